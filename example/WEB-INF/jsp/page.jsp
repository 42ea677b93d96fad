<%--
  The JSP of every example page until the tag library renders them: it shows what the page left in
  the request (its view state, alert, confirm, validation error, exception) and posts events back
  with the hidden __VIEWSTATE, as the page tag will.
--%>
<%@ page contentType="text/html; charset=UTF-8" trimDirectiveWhitespaces="true" %>
<%@ page import="jp.co.meltenor.bluedog.exception.ValidateException" %>
<%@ page import="jp.co.meltenor.bluedog.ui.control.Page" %>
<%@ page import="jp.co.meltenor.bluedog.util.DispResources" %>
<%@ page import="jp.co.meltenor.bluedog.util.MessageResources" %>
<%@ page import="jp.co.meltenor.bluedog.webapp.PageConfig" %>
<%@ page import="jp.co.meltenor.bluedog.webapp.ViewStateMap" %>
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
	Page bdPage = (Page) request.getAttribute("jp.co.meltenor.bluedog.ui.control.Page");
	ViewStateMap viewStateMap = (ViewStateMap) request.getAttribute("jp.co.meltenor.bluedog.webapp.ViewStateMap");
	String path = (String) request.getAttribute("jp.co.meltenor.bluedog.REQUEST_PATH");
	String title = DispResources.getText(PageConfig.getInstance().findPageParameters(path).getResourceKey());
	String alert = (String) request.getAttribute("jp.co.meltenor.bluedog.ALERT");
	String confirm = (String) request.getAttribute("jp.co.meltenor.bluedog.CONFIRM");
	ValidateException invalid = (ValidateException) request.getAttribute(ValidateException.class.getName());
	Throwable exception = (Throwable) request.getAttribute(Throwable.class.getName());
	boolean upload = "/data".equals(path);
%>
<html>
<head><title><%= h(title) %></title></head>
<body>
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
<form method="post" action="<%= h(request.getContextPath() + path) %>.do"<%= upload ? " enctype=\"multipart/form-data\"" : "" %>>
	target <input type="text" name="__EVENTTARGET" value="page">
	arguments <input type="text" name="__EVENTARGS" value="">
	name <input type="text" name="name" value="">
<% if (upload) { %>
	file <input type="file" name="attachment">
<% } %>
	<input type="hidden" name="__VIEWSTATE" value="<%= viewStateMap.encode() %>">
	<input type="submit" value="post">
</form>
</body>
</html>
