<%--
  ページャーとタブの画面 (example.PagerPage): タブ、ラベル、名前の一覧 (一覧セル) とそれをめくるページャーです。
--%>
<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="bluedog" uri="http://www.meltenor.co.jp/bluedog" %>
<bluedog:html>
<bluedog:head/>
<bluedog:page>
<bluedog:tab id="tabKind"/>
<p><bluedog:label id="lblKind"/></p>
<bluedog:listCell id="lstNames"/>
<bluedog:pager id="pgrNames"/>
</bluedog:page>
</bluedog:html>
