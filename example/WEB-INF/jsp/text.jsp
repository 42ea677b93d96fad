<%--
  The text boxes of the example (text.do, example.TextPage), built from the tag library only: the page
  tag writes the body, the form, the hidden fields and the script; each control tag writes its control.
--%>
<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="bluedog" uri="http://www.meltenor.co.jp/bluedog" %>
<bluedog:html>
<bluedog:head/>
<bluedog:page>
<p><bluedog:message id="msgText"/></p>
<table>
	<tr><td>Name</td><td><bluedog:freeTextBox id="txtName"/></td></tr>
	<tr><td>Age</td><td><bluedog:numberTextBox id="numAge"/></td></tr>
	<tr><td>Birthday</td><td><bluedog:dateTextBox id="dateBirth"/></td></tr>
	<tr><td>Start time</td><td><bluedog:timeTextBox id="timeStart"/></td></tr>
	<tr><td>Postal code</td><td><bluedog:formatTextBox id="fmtZip"/></td></tr>
	<tr><td>Item code</td><td><bluedog:barCodeTextBox id="barItem"/></td></tr>
	<tr><td>PIN</td><td><bluedog:passwordTextBox id="pwdPin"/></td></tr>
	<tr><td>Note</td><td><bluedog:textArea id="txaNote"/></td></tr>
</table>
<bluedog:submitButton id="btnCheck"/>
<input type="button" value="lock" onclick="postBack('page','lock');">
<input type="button" value="unlock" onclick="postBack('page','unlock');">
</bluedog:page>
</bluedog:html>
