<%--
  選択のコントロールの画面 (example.ChoicePage): チェックボックス、ラジオボタン、プルダウン、
  連動プルダウン、リストボックス、自動補完のテキストボックスと、設定・検査・非同期のボタンです。
--%>
<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="bluedog" uri="http://www.meltenor.co.jp/bluedog" %>
<bluedog:html>
<bluedog:head/>
<bluedog:page>
<bluedog:message id="msgArea"/>
<table>
	<tr><th>CheckBox</th><td><bluedog:checkBox id="chkAgree"/></td></tr>
	<tr><th>RadioButton</th><td><bluedog:radioButton id="rdoSmall"/> <bluedog:radioButton id="rdoLarge"/></td></tr>
	<tr><th>PullDown</th><td><bluedog:pullDown id="pdColor"/></td></tr>
	<tr><th>LinkedPullDown</th><td><bluedog:pullDown id="pdArea"/> <bluedog:linkedPullDown id="lpdCity"/></td></tr>
	<tr><th>ListBox</th><td><bluedog:listBox id="lstFruit"/></td></tr>
	<tr><th>FreeTextBox</th><td><bluedog:freeTextBox id="txtCity"/></td></tr>
</table>
<p>
<bluedog:submitButton id="btnSet"/>
<bluedog:submitButton id="btnCheck"/>
<bluedog:submitButton id="btnAsync"/>
<bluedog:label id="lblResult"/>
</p>
</bluedog:page>
</bluedog:html>
