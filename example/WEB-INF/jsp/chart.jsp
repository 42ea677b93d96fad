<%--
  グラフの画面 (example.ChartPage): ガントチャート、汎用グラフ、横棒グラフ、円グラフ、
  縦棒・折れ線グラフです。画像は imgtemp/<セッションID>/ に描画されます。
--%>
<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="bluedog" uri="http://www.meltenor.co.jp/bluedog" %>
<bluedog:html>
<bluedog:head/>
<bluedog:page>
<p><bluedog:label id="lblResult"/></p>
<bluedog:ganttChart id="gantt"/>
<bluedog:generalChart id="general"/>
<bluedog:horizontalBarChart id="hbar"/>
<bluedog:pieChart id="pie"/>
<bluedog:verticalBarLineChart id="vbl"/>
</bluedog:page>
</bluedog:html>
