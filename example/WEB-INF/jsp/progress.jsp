<%--
  The progress window of ProgressWindowForward: it shows while the redirect path loads (the page
  tag re-submits to it; here the browser is sent there after a second).
--%>
<%@ page contentType="text/html; charset=UTF-8" trimDirectiveWhitespaces="true" %>
<%@ page import="jp.co.meltenor.bluedog.webapp.ProgressWindowForward" %>
<%
	ProgressWindowForward forward = (ProgressWindowForward) request.getAttribute("jp.co.meltenor.bluedog.webapp.ActionForward");
	String next = forward.getRedirectPath() + "?" + forward.getParameters().toURLEncode();
%>
<html>
<head>
<title>Progress</title>
<meta http-equiv="refresh" content="1;url=<%= next %>">
</head>
<body>
<p id="progress">Loading <%= next %> ...</p>
</body>
</html>
