<%--
  ボタンとリンクの画面 (example.ButtonPage): 送信ボタン、送信ラベル、リンクボタン、リンクラベル、
  画像ボタン、画像リンクと、ファイル参照のアップロードです。
--%>
<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="bluedog" uri="http://www.meltenor.co.jp/bluedog" %>
<bluedog:html>
<bluedog:head/>
<bluedog:page>
<bluedog:message id="msgArea"/>
<table>
	<tr><th>SubmitButton</th><td><bluedog:submitButton id="btnSave"/></td></tr>
	<tr><th>SubmitLabel</th><td><bluedog:submitLabel id="slblNext"/></td></tr>
	<tr><th>LinkButton</th><td><bluedog:linkButton id="lbtnMenu"/></td></tr>
	<tr><th>LinkLabel</th><td><bluedog:linkLabel id="llblHome"/></td></tr>
	<tr><th>ImageButton</th><td><bluedog:imageButton id="ibtnSearch"/></td></tr>
	<tr><th>ImageLink</th><td><bluedog:imageLink id="ilnkInfo"/></td></tr>
	<tr><th>FileBrows</th><td><bluedog:fileBrows id="fbAttach"/> <bluedog:submitButton id="btnUpload"/></td></tr>
</table>
<p><bluedog:label id="lblResult"/></p>
</bluedog:page>
</bluedog:html>
