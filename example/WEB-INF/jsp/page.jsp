<%--
  The JSP of the example pages login, menu, navi, dialog, data and error, built from the tag library:
  the page tag writes the form with the hidden __VIEWSTATE, __EVENTTARGET and __EVENTARGS and the
  script, and the alert and confirm of the page. The JSP shows what the page left in the request
  (its view state, alert, confirm, validation error, exception) and posts the event typed into
  "target" and "arguments" with the page's postBack.
--%>
<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="bluedog" uri="http://www.meltenor.co.jp/bluedog" %>
<%@ page import="jp.co.meltenor.bluedog.exception.ValidateException" %>
<%@ page import="jp.co.meltenor.bluedog.ui.control.Page" %>
<%@ page import="jp.co.meltenor.bluedog.util.DispResources" %>
<%@ page import="jp.co.meltenor.bluedog.util.MessageResources" %>
<%@ page import="jp.co.meltenor.bluedog.webapp.PageConfig" %>
<%!
	/** HTML の文字をエスケープします。 */
	private static String h(Object value)
	{
		if (value == null)
			return "";
		return value.toString().replaceAll("&", "&amp;").replaceAll("<", "&lt;")
			.replaceAll(">", "&gt;").replaceAll("\"", "&quot;");
	}
%>
<%
	// read before the tags: the first tag that ends turns the alert and the confirm into the page's script
	Page bdPage = (Page) request.getAttribute("jp.co.meltenor.bluedog.ui.control.Page");
	String path = (String) request.getAttribute("jp.co.meltenor.bluedog.REQUEST_PATH");
	String title = DispResources.getText(PageConfig.getInstance().findPageParameters(path).getResourceKey());
	String alert = (String) request.getAttribute("jp.co.meltenor.bluedog.ALERT");
	String confirm = (String) request.getAttribute("jp.co.meltenor.bluedog.CONFIRM");
	ValidateException invalid = (ValidateException) request.getAttribute(ValidateException.class.getName());
	Throwable exception = (Throwable) request.getAttribute(Throwable.class.getName());
%>
<bluedog:html>
<bluedog:head/>
<bluedog:page>
<h1><%= h(title) %></h1>
<p id="page"><%= h(bdPage.getClass().getName()) %></p>
<pre id="viewState"><%= h(bdPage.getViewState()) %></pre>
<% if (alert != null) { %>
<p id="alert"><%= h(DispResources.getText(alert)) %></p>
<% } %>
<% if (confirm != null) { %>
<p id="confirm"><%= h(DispResources.getText(confirm)) %></p>
<% } %>
<% if (invalid != null) { %>
<p id="error"><%= h(request.getAttribute("jp.co.meltenor.bluedog.ERRID")) %>: <%= h(MessageResources.getText(invalid.getErrorNo(), invalid.getBinds().toArray())) %></p>
<% } %>
<% if (exception != null) { %>
<p id="exception"><%= h(exception) %></p>
<% } %>
<p>
	target <input type="text" id="target" value="page">
	arguments <input type="text" id="arguments" value="">
	name <input type="text" id="name" name="name" value="">
<% if ("/data".equals(path)) { %>
	file <bluedog:fileBrows id="attachment"/>
<% } %>
<% if ("/navi".equals(path)) { %>
	<bluedog:submitButton id="btnDialog"/>
<% } %>
	<input type="button" value="post" onclick="postBack(document.getElementById('target').value, document.getElementById('arguments').value);">
</p>
</bluedog:page>
</bluedog:html>
