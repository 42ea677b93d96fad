<%--
  一覧セルの画面 (example.ListPage): 一覧セル、スクロール一覧セル、固定一覧セルと、行の追加・削除・検査のボタンです。
--%>
<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="bluedog" uri="http://www.meltenor.co.jp/bluedog" %>
<bluedog:html>
<bluedog:head/>
<bluedog:page>
<bluedog:message id="msgList"/>
<h3>ListCell</h3>
<bluedog:listCell id="lstItems"/>
<h3>ScrollListCell</h3>
<bluedog:scrollListCell id="lstScroll"/>
<h3>FixedListCell</h3>
<bluedog:fixedListCell id="lstFixed"/>
<p>
<bluedog:submitButton id="btnAdd"/>
<bluedog:submitButton id="btnRemove"/>
<bluedog:submitButton id="btnCheck"/>
</p>
</bluedog:page>
</bluedog:html>
