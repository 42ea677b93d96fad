/*
 * BlueDog クライアントスクリプトライブラリです。
 * PageTag と各コントロールが出力する HTML・スクリプトから呼び出される関数と変数を定義します。
 * page-setting の jscript-file で指定し、PageTag のスクリプトより前に読み込みます。
 * $Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 */

//######################################################################
//        変数
//######################################################################
// 方向キーでリストセル内を移動中か(onkeydownHandler が設定し clearArrowMove が戻す)
var arrowMove = false;
// Enterキーでフォーカスを移動してよいか(非同期ポストバック中は false)
var canEnterkeyFocusMove = true;
// nowColumnNumber が使う列カウンタ
var colCnt = 0;
// プログレスウィンドウを開いてから次の画面の load() までの間 true
var isOnload = false;
// getRowMatrix が使う列数
var max = 0;
// onkeydownHandler が設定する移動元のテーブル
var srcTable = null;
// フォーカス取得時にテキストを選択するか(自動補完中は false)
var isFocusSelect = true;
// 非同期通信中の XMLHttpRequest(通信中でなければ null)
var xmlhttpRequest = null;
// 定期通信のタイマー
var transmissionTimer = null;
// 反転表示中の行とその元の背景色
var highlightRows = new Array();
var highlightColors = new Array();

//######################################################################
//        画面共通
//######################################################################
// element 自身または親をたどって tagName の要素を返します。
// 見つからない場合はたどり着いた最上位の要素を返します。
function getElement( element, tagName )
{
	while ( element != null && element.tagName != tagName && element.parentElement != null )
	{
		element = element.parentElement;
	}
	return element;
}

// ファンクションキー、ショートカットキーのブラウザ動作を抑止します。
// 抑止した場合は false を返します。
function ignoreKeyEvent()
{
	var keyCode = event.keyCode;
	var src = event.srcElement;
	var isText = ( src != null ) && ( src.tagName == "TEXTAREA" ||
		( src.tagName == "INPUT" && ( src.type == "text" || src.type == "password" ) ) );

	// F1～F12、入力欄以外の BackSpace、Alt+←→
	if ( ( 112 <= keyCode && keyCode <= 123 ) ||
		 ( keyCode == 8 && ( !isText || src.readOnly ) ) ||
		 ( event.altKey && ( keyCode == 37 || keyCode == 39 ) ) )
	{
		clearKeyCode();
		return false;
	}
	return true;
}

// ファンクションキーの処理です。
// PageTag は対象のイベントハンドラのソースに "anonymous();" を付けて eval します。
// IE ではハンドラのソースが function anonymous() となりそれが呼ばれますが、
// それ以外のブラウザではこの関数が呼ばれるので、対象の onclick を実行します。
function anonymous()
{
	var targetObj = document.all( targetElement );
	targetObj.onclick( window.event );
}

// ウィンドウがフォーカスを失うと(alert のダイアログを開いたときも)、Chromium などでは
// フォーカスのある入力欄にも blur が通知されます。入力欄を離れたのではないので、コントロールの
// onblur(入力チェック)には渡しません。渡すと、チェックの alert の後でフォーカスを戻した入力欄が
// また blur され、alert が繰り返されます。
document.addEventListener( "blur", function( e )
{
	if ( e.target == document.activeElement && !document.hasFocus() )
	{
		e.stopImmediatePropagation();
	}
}, true );

// 定期通信(クライアントプル)を time ミリ秒後に実行します。
function exceuteTramsmission( time )
{
	if ( transmissionTimer != null )
	{
		clearTimeout( transmissionTimer );
	}
	transmissionTimer = setTimeout( function()
	{
		transmissionTimer = null;
		// 通信中の場合は次の機会に送る
		if ( xmlhttpRequest != null )
		{
			exceuteTramsmission( time );
			return;
		}
		if ( document.all( "__REGULARTANSMISSION" ).value == "true" )
		{
			ajaxPostBack( "page", "clientPull" );
		}
	}, parseInt( time, 10 ) );
}

//######################################################################
//        非同期ポストバック
//######################################################################
// フォームを非同期で送信し、応答の XML で画面を更新します。
// 引数は postBack と同じです。( ターゲット, イベント名, 引数... )
function ajaxPostBack()
{
	var frm  = document.forms[0];
	var args = arguments;
	var eventArgs = "";
	if ( args == null || args.length < 2 )
	{
		return;
	}
	for ( var i = 1; i < args.length ; i++ )
	{
		if ( i != 1 )
		{
			eventArgs += ",";
		}
		eventArgs += args[i];
	}
	// 通信中は送信しない
	if ( xmlhttpRequest != null )
	{
		return;
	}
	if ( !canSend( args[0], eventArgs ) )
	{
		return;
	}
	document.all( "__EVENTTARGET" ).value = args[0];
	document.all( "__EVENTARGS" ).value = eventArgs;

	// フォームの値を送信データにする(ファイルは送信しない)
	var body = httpSyncMode + "=" + httpSyncModeAsync;
	for ( var i = 0; i < frm.elements.length; i++ )
	{
		var element = frm.elements[i];
		var type = ( element.type == null ) ? "" : element.type.toLowerCase();
		if ( element.name == null || element.name == "" || element.disabled )
		{
			continue;
		}
		if ( type == "file" || type == "button" || type == "submit" || type == "reset" || type == "image" )
		{
			continue;
		}
		if ( ( type == "checkbox" || type == "radio" ) && !element.checked )
		{
			continue;
		}
		if ( element.tagName == "SELECT" )
		{
			for ( var j = 0; j < element.options.length; j++ )
			{
				if ( element.options[j].selected )
				{
					body += "&" + encodeURIComponent( element.name ) + "=" + encodeURIComponent( element.options[j].value );
				}
			}
			continue;
		}
		body += "&" + encodeURIComponent( element.name ) + "=" + encodeURIComponent( element.value );
	}

	xmlhttpRequest = new XMLHttpRequest();
	xmlhttpRequest.open( "POST", frm.action, true );
	xmlhttpRequest.setRequestHeader( "Content-Type", "application/x-www-form-urlencoded; charset=UTF-8" );
	xmlhttpRequest.onreadystatechange = ajaxResponse;
	xmlhttpRequest.send( body );
}

// 非同期ポストバックの応答を処理します。
function ajaxResponse()
{
	if ( this.readyState != 4 )
	{
		return;
	}
	xmlhttpRequest = null;
	clearSendFlag();
	canEnterkeyFocusMove = true;

	if ( this.status == 0 )
	{
		alert( communicationTimeOutMessage );
		return;
	}
	var xml = this.responseXML;
	// XML でない応答(エラー画面など)はそのまま表示する
	if ( xml == null || xml.documentElement == null || xml.documentElement.nodeName != "responsexml" )
	{
		document.open();
		document.write( this.responseText );
		document.close();
		return;
	}
	try
	{
		var nodes = xml.documentElement.childNodes;
		for ( var i = 0; i < nodes.length; i++ )
		{
			if ( nodes[i].nodeName == "control" )
			{
				setResponseControl( nodes[i] );
			}
			else if ( nodes[i].nodeName == "page" )
			{
				setResponsePage( nodes[i] );
			}
		}
	}
	catch( e )
	{
		alert( e.message );
	}
	isFocusSelect = true;
}

// 応答の control 要素(XMLResponseCreator)をコントロールに反映します。
function setResponseControl( node )
{
	var id = node.getAttribute( "id" );
	var element = document.getElementById( id );
	if ( element == null )
	{
		element = document.getElementsByName( id )[0];
	}
	var children = node.childNodes;
	for ( var i = 0; i < children.length; i++ )
	{
		var child = children[i];
		if ( child.nodeName == "tag" && element != null )
		{
			var type  = child.getAttribute( "type" );
			var value = unescapeResponse( child.textContent );
			if ( type == "outerHTML" )
			{
				element.outerHTML = value;
			}
			else if ( type == "innerHTML" )
			{
				element.innerHTML = value;
			}
			else if ( type == "value" )
			{
				element.value = value;
			}
		}
		else if ( child.nodeName == "function" )
		{
			window[ child.getAttribute( "target" ) ] = new Function( unescapeResponse( child.getAttribute( "value" ) ) );
		}
		else if ( child.nodeName == "execute" )
		{
			window.eval( unescapeResponse( child.getAttribute( "func" ) ) );
		}
	}
}

// 応答の page 要素(XMLResponseProcessor)を画面に反映します。
function setResponsePage( node )
{
	var children = node.childNodes;
	for ( var i = 0; i < children.length; i++ )
	{
		var child = children[i];
		var name  = child.nodeName;
		if ( name == "viewStateMap" )
		{
			document.all( child.getAttribute( "id" ) ).value = child.textContent;
		}
		else if ( name == "resizeTo" )
		{
			var width  = parseInt( child.getAttribute( "width" ), 10 );
			var height = parseInt( child.getAttribute( "height" ), 10 );
			if ( width > 0 && height > 0 )
			{
				window.resizeTo( width, height );
			}
			if ( child.getAttribute( "moveTo" ) == "true" )
			{
				moveToCenter( window, width, height );
			}
		}
		else if ( name == "onloadscripts" )
		{
			var scripts = child.getElementsByTagName( "onloadscript" );
			for ( var j = 0; j < scripts.length; j++ )
			{
				var script = scripts[j].textContent;
				// setAutoComplete はエンコードされずに返される
				if ( script.indexOf( "setAutoComplete" ) < 0 )
				{
					script = unescapeResponse( script );
				}
				window.eval( script );
			}
		}
		else if ( name == "dispConfirm" )
		{
			dispConfirm( unescapeResponse( child.getAttribute( "msg" ) ), child.getAttribute( "flag" ), child.getAttribute( "async" ) );
		}
		else if ( name == "onloadAlert" )
		{
			alert( unescapeResponse( child.getAttribute( "msg" ) ) );
		}
		else if ( name == "enterKeyFocus" )
		{
			var orders = child.getAttribute( "value" );
			enterOrders = ( orders == "" ) ? new Array() : orders.split( "," );
		}
		else if ( name == "focus" )
		{
			try
			{
				document.getElementById( child.getAttribute( "id" ) ).focus();
			}
			catch( e )
			{
			}
		}
		else if ( name == "ballonmessage" )
		{
			window.eval( unescapeResponse( child.textContent ) );
		}
		else if ( name == "regulartransmission" )
		{
			exceuteTramsmission( child.getAttribute( "time" ) );
		}
	}
}

// 応答の文字列のエスケープ(\\ \" \r \n)を戻します。
function unescapeResponse( text )
{
	return text.replace( /\\([\s\S])/g, function( all, c )
	{
		if ( c == "n" )
		{
			return "\n";
		}
		if ( c == "r" )
		{
			return "\r";
		}
		return c;
	} );
}

//######################################################################
//        テキストボックス
//######################################################################
// コントロールの背景色を変更します。
function changeBackcolor( id, color )
{
	var element = document.getElementById( id );
	if ( element != null )
	{
		element.style.backgroundColor = color;
	}
}

// コントロールを囲む要素の背景色を返します。
function getBgColor( id )
{
	var element = document.getElementById( id );
	if ( element == null )
	{
		return "";
	}
	for ( element = element.parentElement; element != null; element = element.parentElement )
	{
		var color = window.getComputedStyle( element, null ).backgroundColor;
		if ( color != "" && color != "transparent" && color != "rgba(0, 0, 0, 0)" )
		{
			return color;
		}
	}
	return "#FFFFFF";
}

// Shift_JIS でのバイト数を返します。(Validator.isByteCheck と同じ数え方)
function getByte( value )
{
	var count = 0;
	for ( var i = 0; i < value.length; i++ )
	{
		var c = value.charCodeAt( i );
		if ( c <= 0x7F || c == 0xA5 || c == 0x203E || ( 0xFF61 <= c && c <= 0xFF9F ) )
		{
			count += 1;
		}
		else
		{
			count += 2;
		}
	}
	return count;
}

// start 文字目から end 文字目の前までを返します。end が start 以下の場合は最後までです。
function getSubString( value, start, end )
{
	var startIndex = parseInt( start, 10 );
	var endIndex   = parseInt( end, 10 );
	if ( isNaN( startIndex ) || startIndex < 0 )
	{
		startIndex = 0;
	}
	if ( isNaN( endIndex ) || endIndex <= startIndex )
	{
		endIndex = value.length;
	}
	return value.substring( startIndex, endIndex );
}

// 区切り文字を全て取り除きます。(Formatter.getString)
function getString( value, pause )
{
	if ( value == null || value == "" )
	{
		return "";
	}
	return value.split( pause ).join( "" );
}

// フォーマットの区切り位置に区切り文字を挿入します。(Formatter.getFormat)
function getFormat( value, format, pause )
{
	if ( value == null || value == "" )
	{
		return "";
	}
	if ( format == null || format == "" || pause == null || pause == "" )
	{
		return value;
	}
	if ( value.length < format.split( pause ).join( "" ).length )
	{
		return value;
	}
	var ret = "";
	var sidx = 0;
	var eidx = 0;
	var valueSidx = 0;
	var valueEidx = 0;
	var pos = 0;
	while ( ( eidx = format.indexOf( pause, sidx ) ) != -1 )
	{
		valueEidx = eidx - pos;
		ret += value.substring( valueSidx, valueEidx ) + pause;
		sidx = eidx + pause.length;
		valueSidx = valueEidx;
		pos += pause.length;
	}
	return ret + value.substring( valueSidx );
}

// 3桁ごとにカンマを付け、小数部を decimalLength 桁にします。(NumberTextBoxImpl.getCommaFormat)
function getComma( value, decimalLength )
{
	var decLength = parseInt( decimalLength, 10 );
	if ( isNaN( decLength ) )
	{
		decLength = 0;
	}
	value = getString( value, "," );
	if ( value == "" )
	{
		return "";
	}
	var intValue = value;
	var decValue = "";
	if ( value.indexOf( "." ) >= 0 )
	{
		intValue = value.substring( 0, value.indexOf( "." ) );
		decValue = value.substring( value.indexOf( "." ) + 1 );
	}
	if ( intValue == "" )
	{
		intValue = "0";
	}
	var minus = false;
	if ( intValue.indexOf( "-" ) == 0 )
	{
		minus = true;
		intValue = intValue.substring( 1 );
	}
	if ( decValue.length > decLength && decLength > -1 )
	{
		decValue = decValue.substring( 0, decLength );
	}
	var ret = "";
	for ( var i = intValue.length; i > 0; i-- )
	{
		if ( i % 3 == 0 && i < intValue.length )
		{
			ret += ",";
		}
		ret += intValue.charAt( intValue.length - i );
	}
	if ( minus )
	{
		ret = "-" + ret;
	}
	if ( decValue.length > 0 && decLength > 0 )
	{
		ret += "." + decValue;
	}
	if ( decValue.length < decLength )
	{
		if ( decValue.length <= 0 )
		{
			ret += ".";
		}
		for ( var i = 0; i < decLength - decValue.length; i++ )
		{
			ret += "0";
		}
	}
	return ret;
}

// 日付を fromFormat から toFormat に変換します。変換できない場合はそのまま返します。
function changeDateFormat( value, fromFormat, toFormat, separator )
{
	if ( value == null || value == "" || fromFormat == "" || toFormat == "" )
	{
		return value;
	}
	var date = parseDateText( value, fromFormat );
	if ( date == null )
	{
		return value;
	}
	return formatDateText( date, toFormat );
}

// 時間を fromFormat から toFormat に変換します。変換できない場合はそのまま返します。
function changeTimeFormat( value, fromFormat, toFormat, separator )
{
	return changeDateFormat( value, fromFormat, toFormat, separator );
}

// 日付・時間のフォーマットを文字の並びごとに分けます。(例 "yyyy/MM/dd" → yyyy, /, MM, /, dd)
function splitDateFormat( format )
{
	var token = new Array();
	for ( var i = 0; i < format.length; i++ )
	{
		var c = format.charAt( i );
		if ( token.length > 0 && /[A-Za-z]/.test( c ) && token[ token.length - 1 ].charAt( 0 ) == c )
		{
			token[ token.length - 1 ] += c;
		}
		else
		{
			token[ token.length ] = c;
		}
	}
	return token;
}

// 文字列をフォーマットに従って Date にします。(SimpleDateFormat の lenient な解析)
// 解析できない場合は null を返します。
function parseDateText( value, format )
{
	var token = splitDateFormat( format );
	var field = { y : 1970, M : 1, d : 1, H : 0, m : 0, s : 0, S : 0 };
	var pos = 0;
	for ( var i = 0; i < token.length; i++ )
	{
		var letter = token[i].charAt( 0 );
		if ( !/[A-Za-z]/.test( letter ) )
		{
			if ( value.substring( pos, pos + token[i].length ) != token[i] )
			{
				return null;
			}
			pos += token[i].length;
			continue;
		}
		if ( "yMdHmsS".indexOf( letter ) < 0 )
		{
			return null;
		}
		// 区切りなしで次の項目が続く場合は桁数分、それ以外は数字の続く限り
		var end = pos;
		if ( i + 1 < token.length && /[A-Za-z]/.test( token[ i + 1 ].charAt( 0 ) ) )
		{
			end = pos + token[i].length;
		}
		else
		{
			while ( end < value.length && "0123456789".indexOf( value.charAt( end ) ) >= 0 )
			{
				end++;
			}
		}
		var digits = value.substring( pos, end );
		if ( !/^[0-9]+$/.test( digits ) )
		{
			return null;
		}
		var number = parseInt( digits, 10 );
		// 2桁の年は現在から80年前～20年後の範囲とする
		if ( letter == "y" && token[i].length <= 2 && digits.length == 2 )
		{
			var startYear = new Date().getFullYear() - 80;
			number += Math.floor( startYear / 100 ) * 100;
			if ( number < startYear )
			{
				number += 100;
			}
		}
		field[ letter ] = number;
		pos = end;
	}
	if ( pos != value.length )
	{
		return null;
	}
	var date = new Date( 1970, 0, 1 );
	date.setFullYear( field.y, field.M - 1, field.d );
	date.setHours( field.H, field.m, field.s, field.S );
	return date;
}

// Date をフォーマットに従って文字列にします。
function formatDateText( date, format )
{
	var token = splitDateFormat( format );
	var ret = "";
	for ( var i = 0; i < token.length; i++ )
	{
		var letter = token[i].charAt( 0 );
		var number;
		if ( letter == "y" )
		{
			number = ( token[i].length == 2 ) ? date.getFullYear() % 100 : date.getFullYear();
		}
		else if ( letter == "M" )
		{
			number = date.getMonth() + 1;
		}
		else if ( letter == "d" )
		{
			number = date.getDate();
		}
		else if ( letter == "H" )
		{
			number = date.getHours();
		}
		else if ( letter == "m" )
		{
			number = date.getMinutes();
		}
		else if ( letter == "s" )
		{
			number = date.getSeconds();
		}
		else if ( letter == "S" )
		{
			number = date.getMilliseconds();
		}
		else
		{
			ret += token[i];
			continue;
		}
		var text = String( number );
		while ( text.length < token[i].length )
		{
			text = "0" + text;
		}
		ret += text;
	}
	return ret;
}

// 数字(0-9)だけかをチェックします。空の場合は true です。
function isNumberCheck( value )
{
	if ( value == null || value == "" )
	{
		return true;
	}
	return /^[0-9]+$/.test( value );
}

// 日付チェックです。フォーマット通りの実在する日付で 1970/01/01～2049/12/31 の範囲か。
// (Validator.isDate、Validator.isDateCheck)
function isDateCheck( value, format )
{
	if ( value == null || value == "" )
	{
		return true;
	}
	var date = parseDateText( value, format );
	if ( date == null || formatDateText( date, format ) != value )
	{
		return false;
	}
	var ymd = date.getFullYear() * 10000 + ( date.getMonth() + 1 ) * 100 + date.getDate();
	return ( 19700101 <= ymd && ymd <= 20491231 );
}

// 時間チェックです。フォーマット通りの実在する時間(00:00:00～23:59:59)か。
// (Validator.isDate、Validator.isTimeCheck)
function isTimeCheck( value, format )
{
	if ( value == null || value == "" )
	{
		return true;
	}
	var date = parseDateText( value, format );
	return ( date != null && formatDateText( date, format ) == value );
}

// 文字数チェックです。Shift_JIS で maxLength バイト以内か。(Validator.isByteCheck)
// 値または maxLength が空の場合は true です。
function isByteCheck( value, maxLength )
{
	var length = parseInt( maxLength, 10 );
	if ( value == null || value == "" || isNaN( length ) )
	{
		return true;
	}
	return ( getByte( value ) <= length );
}

// 禁則文字が含まれているかをチェックします。含まれている場合は true です。
// taboo は Validator.changeProhibitString の正規表現(例 ^40$|^5E$)で、
// 各文字のコードの下位8ビットの16進2桁と照合します。
function isProhibitedCharacter( value, taboo )
{
	if ( value == null || value == "" || taboo == null || taboo == "" )
	{
		return false;
	}
	var pattern = new RegExp( taboo );
	for ( var i = 0; i < value.length; i++ )
	{
		var hex = ( value.charCodeAt( i ) & 0xFF ).toString( 16 ).toUpperCase();
		if ( hex.length < 2 )
		{
			hex = "0" + hex;
		}
		if ( pattern.test( hex ) )
		{
			return true;
		}
	}
	return false;
}

// 入力モードの文字種チェックです。(Validator.isCharacterCheck)
// inputMode 1=全角, 2=カナ, 3=英字, 4=数字, 5=記号, 6=スペース, 7=禁則文字
function isCharacterCheck( value, inputMode, taboo )
{
	if ( value == null || value == "" || inputMode == null || inputMode == "" )
	{
		return true;
	}
	if ( inputMode.indexOf( "7" ) >= 0 && isProhibitedCharacter( value, taboo ) )
	{
		return false;
	}
	if ( inputMode.indexOf( "1" ) >= 0 )
	{
		return true;
	}
	// 半角文字だけか
	if ( getByte( value ) != value.length )
	{
		return false;
	}
	for ( var i = 0; i < value.length; i++ )
	{
		var c = value.charCodeAt( i );
		var isKana = ( 0xFF61 <= c && c <= 0xFF9F );
		// 許容文字(' '～'_'、'a'～'~'、半角カナ)以外
		if ( !( 0x20 <= c && c <= 0x5F ) && !( 0x61 <= c && c <= 0x7E ) && !isKana )
		{
			return false;
		}
		if ( isKana && inputMode.indexOf( "2" ) < 0 )
		{
			return false;
		}
		if ( c != 0x60 && 64 <= c && c <= 126 && inputMode.indexOf( "3" ) < 0 )
		{
			return false;
		}
		if ( 0x30 <= c && c <= 0x39 && inputMode.indexOf( "4" ) < 0 )
		{
			return false;
		}
		if ( ( ( 0x21 <= c && c <= 0x2F ) || ( 0x3A <= c && c <= 0x3F ) ) && inputMode.indexOf( "5" ) < 0 )
		{
			return false;
		}
		if ( c == 0x20 && inputMode.indexOf( "6" ) < 0 )
		{
			return false;
		}
	}
	return true;
}

// バーコードのチェックです。半角文字だけか。(Validator.isHalfWidthCharacter)
function isBarCodeTextBoxCheck( value )
{
	return ( getByte( value ) == value.length );
}

// 数値の文字チェックです。0-9 . - , だけか。(Validator.isNumberTextCheck)
function isNumberTextBoxCheck( value, decimalLength )
{
	if ( value == null || value == "" )
	{
		return true;
	}
	return /^[0-9.,\-]+$/.test( value );
}

// 桁数チェックです。(Validator.isNumberOfDigitCheck)
// length、decimalLength が -1 の場合はその部分をチェックしません。
function isNumberOfDigitCheck( value, length, decimalLength )
{
	var intLength = parseInt( length, 10 );
	var decLength = parseInt( decimalLength, 10 );
	if ( value == null || value == "" )
	{
		return true;
	}
	if ( !isNumberTextBoxCheck( value ) )
	{
		return false;
	}
	// マイナス記号は一つだけ、先頭か末尾に置けます。
	var minus = value.indexOf( "-" );
	if ( minus >= 0 && ( value.indexOf( "-", minus + 1 ) >= 0 || ( minus != 0 && minus != value.length - 1 ) ) )
	{
		return false;
	}
	if ( value.indexOf( "." ) >= 0 && value.indexOf( ".", value.indexOf( "." ) + 1 ) >= 0 )
	{
		return false;
	}
	var number = getString( getString( value, "," ), "-" );
	var pos = number.indexOf( "." );
	if ( intLength >= 0 )
	{
		if ( ( pos < 0 && number.length > intLength ) || pos > intLength )
		{
			return false;
		}
	}
	if ( pos < 0 || !( decLength >= 0 ) )
	{
		return true;
	}
	return ( number.length - ( pos + 1 ) <= decLength );
}

// 数値の範囲チェックです。min、max が空の場合はその側をチェックしません。
function isNumberCheckRange( value, min, max )
{
	if ( value == null || value == "" )
	{
		return true;
	}
	var number = Number( getString( value, "," ) );
	if ( isNaN( number ) )
	{
		return false;
	}
	if ( min != "" && number < Number( min ) )
	{
		return false;
	}
	if ( max != "" && number > Number( max ) )
	{
		return false;
	}
	return true;
}

//######################################################################
//        自動補完(フリーテキストボックス)
//######################################################################
// 自動補完の対象となるキー(文字の入力・削除)か。
function isEffective( keyCode )
{
	// Tab, Enter, Shift, Ctrl, Alt, Pause, CapsLock, Esc, PageUp～↓, Insert, F1～F12, NumLock, IME
	if ( keyCode == 9 || keyCode == 13 || ( 16 <= keyCode && keyCode <= 20 ) || keyCode == 27 ||
		 ( 33 <= keyCode && keyCode <= 40 ) || keyCode == 45 || ( 112 <= keyCode && keyCode <= 123 ) ||
		 keyCode == 144 || keyCode == 229 )
	{
		return false;
	}
	return true;
}

// 自動補完リストを要求します。
function autoCompleteEvent( id, eventName, listId )
{
	delList( listId );
	ajaxPostBack( id, eventName );
}

// 自動補完リストを表示します。
// items は AutoCompleteItem を __ITEM_DELEM__ で連結したもの(コード__PARAM_DELEM__名称__PARAM_DELEM__値)です。
// 名称を一覧に出し、選んだ名称を入力欄に設定します。コードが空の項目(and More...)は選べません。
function setAutoComplete( listId, items )
{
	var list = document.getElementById( listId );
	var text = document.getElementById( listId.substring( 0, listId.lastIndexOf( "__AUTO_COMPLETE_" ) ) );
	if ( list == null || text == null )
	{
		return;
	}
	delList( listId );
	var item = items.split( "__ITEM_DELEM__" );
	for ( var i = 0; i < item.length; i++ )
	{
		if ( item[i] == "" )
		{
			continue;
		}
		var param = item[i].split( "__PARAM_DELEM__" );
		var row = document.createElement( "div" );
		row.innerHTML = param[1];
		if ( param[0] != "" )
		{
			row.onmouseover = function()
			{
				selectList( listId, this );
			};
			row.onclick = function()
			{
				selectList( listId, this );
				enterList( listId );
			};
		}
		list.appendChild( row );
	}
	if ( list.childNodes.length == 0 )
	{
		return;
	}
	// 入力欄の下に表示する
	var x = 0;
	var y = text.offsetHeight;
	for ( var element = text; element != null; element = element.offsetParent )
	{
		x += element.offsetLeft;
		y += element.offsetTop;
	}
	list.style.left = x + "px";
	list.style.top  = y + "px";
	list.style.visibility = "visible";
}

// 自動補完リストの項目を選択状態にします。
function selectList( listId, row )
{
	var list = document.getElementById( listId );
	for ( var i = 0; i < list.childNodes.length; i++ )
	{
		list.childNodes[i].style.backgroundColor = "";
	}
	row.style.backgroundColor = "#CEF7EF";
	list.selectedItem = row;
}

// 自動補完リストが表示されているか。
function isActiveList( listId )
{
	var list = document.getElementById( listId );
	return ( list != null && list.style.visibility != "hidden" && list.childNodes.length > 0 );
}

// 選択されている項目を入力欄に設定してリストを閉じます。選択されていない場合は false を返します。
function enterList( listId )
{
	var list = document.getElementById( listId );
	if ( list == null || list.selectedItem == null )
	{
		return false;
	}
	var text = document.getElementById( listId.substring( 0, listId.lastIndexOf( "__AUTO_COMPLETE_" ) ) );
	text.value = list.selectedItem.textContent;
	delList( listId );
	text.focus();
	return true;
}

// 自動補完リストを消去します。
function delList( listId )
{
	var list = document.getElementById( listId );
	if ( list == null )
	{
		return;
	}
	while ( list.firstChild != null )
	{
		list.removeChild( list.firstChild );
	}
	list.selectedItem = null;
	list.style.visibility = "hidden";
}

//######################################################################
//        ボタン・ファイルブラウズ
//######################################################################
// 確認ダイアログでキャンセルされたときに、プログレスメッセージを消去します。
function clearMessage()
{
	__PROGRESS_MESSAGE = "";
}

// クリック後にフォーカスを外します。(編集不可のファイルブラウズ)
function timeoutBlur( id )
{
	setTimeout( function()
	{
		var element = document.getElementById( id );
		if ( element != null )
		{
			element.blur();
		}
	}, 1 );
}

//######################################################################
//        メッセージ(ふきだし)
//######################################################################
// 表示中のふきだしを消去します。
function clearExistingBdMsg()
{
	var balloon = document.getElementById( "__BD_MSG" );
	if ( balloon != null )
	{
		balloon.parentNode.removeChild( balloon );
	}
}

// メッセージをふきだしで表示します。フォーカスのあるコントロールの下、なければ画面左上に出します。
// クリックすると消えます。
function bdMsg( msg, cssClass, fontCssClass )
{
	clearExistingBdMsg();
	var balloon = document.createElement( "div" );
	balloon.id = "__BD_MSG";
	balloon.className = cssClass;
	var font = document.createElement( "span" );
	font.className = fontCssClass;
	font.innerHTML = msg;
	balloon.appendChild( font );

	var x = 0;
	var y = 0;
	var target = document.activeElement;
	if ( target != null && target != document.body )
	{
		y = target.offsetHeight;
		for ( var element = target; element != null; element = element.offsetParent )
		{
			x += element.offsetLeft;
			y += element.offsetTop;
		}
	}
	balloon.style.left = x + "px";
	balloon.style.top  = y + "px";
	balloon.onclick = clearExistingBdMsg;
	document.body.appendChild( balloon );
}

//######################################################################
//        ページャー
//######################################################################
// ページャーのボタン画像を状態に合わせて切り替えます。(tbtn_種類_状態.gif)
// action: over, up → mo、down, click → oc、out → rglr
function change_PageBtn( action, imgId, type, contextPath )
{
	var img = document.getElementById( imgId );
	if ( img == null )
	{
		return;
	}
	var state = "rglr";
	if ( action == "over" || action == "up" )
	{
		state = "mo";
	}
	else if ( action == "down" || action == "click" )
	{
		state = "oc";
	}
	img.src = img.src.replace( /tbtn_[a-z]+_[a-z]+\.gif$/, "tbtn_" + type + "_" + state + ".gif" );
}

//######################################################################
//        リストセル
//######################################################################
// 固定列だけの表示と全列の表示を切り替えます。表示状態は listcellId__EXPAND に保持します。
function expandTable( listcellId, divId, fixedBank )
{
	var hidden = document.getElementById( listcellId + "__EXPAND" );
	var div    = document.getElementById( divId );
	var table  = document.getElementById( listcellId );
	if ( hidden == null || div == null || table == null )
	{
		return;
	}
	var expand = ( hidden.value != "true" );
	hidden.value = String( expand );

	var left  = document.getElementById( listcellId + "__left" );
	var right = document.getElementById( listcellId + "__right" );
	if ( left != null )
	{
		left.src = left.src.replace( /1_[12]\.gif$/, expand ? "1_1.gif" : "1_2.gif" );
	}
	if ( right != null )
	{
		right.style.visibility = expand ? "" : "hidden";
	}

	if ( expand )
	{
		div.style.width = "";
		return;
	}
	// 先頭から fixedBank 列目の右端までを表示する
	var row = ( table.tBodies.length > 0 ) ? table.tBodies[0].rows[0] : table.rows[0];
	if ( row == null || fixedBank <= 0 )
	{
		return;
	}
	var cell = row.cells[ Math.min( fixedBank, row.cells.length ) - 1 ];
	if ( cell != null )
	{
		div.style.width = ( cell.offsetLeft + cell.offsetWidth ) + "px";
	}
}

// マウスのある行を反転表示します。tableId のテーブルの同じ行も反転します。
function checkHighlight( flag, tableId, scrollFlag )
{
	if ( !flag || arrowMove )
	{
		return;
	}
	setHighlight( getElement( event.srcElement, "TR" ), tableId );
}

// フォーカスのあるコントロールの行を反転表示します。table の同じ行も反転します。
function focusHighlight( element, table, scrollFlag )
{
	setHighlight( getElement( element, "TR" ), table );
}

// 反転表示を元に戻します。方向キーで移動中はマウスによる呼び出し(flag=false)を無視します。
function restoreHighlight( flag, tableId, scrollFlag, listcellId )
{
	if ( !flag && arrowMove )
	{
		return;
	}
	for ( var i = 0; i < highlightRows.length; i++ )
	{
		highlightRows[i].style.backgroundColor = highlightColors[i];
	}
	highlightRows   = new Array();
	highlightColors = new Array();
}

// 行(明細部 TBODY の行のみ)と、table(id または要素)の同じ位置の行を反転表示します。
function setHighlight( row, table )
{
	if ( row == null || row.tagName != "TR" || row.parentElement.tagName != "TBODY" )
	{
		return;
	}
	var rows = new Array();
	rows[0] = row;
	if ( typeof table == "string" )
	{
		table = document.getElementById( table );
	}
	if ( table != null && table.rows != null && table.rows[ row.rowIndex ] != null )
	{
		rows[1] = table.rows[ row.rowIndex ];
	}
	for ( var i = 0; i < rows.length; i++ )
	{
		for ( var j = 0; j < highlightRows.length; j++ )
		{
			if ( highlightRows[j] == rows[i] )
			{
				break;
			}
		}
		if ( j == highlightRows.length )
		{
			highlightRows[ highlightRows.length ] = rows[i];
			highlightColors[ highlightColors.length ] = rows[i].style.backgroundColor;
			rows[i].style.backgroundColor = "#CEF7EF";
		}
	}
}

// 方向キーによる移動の終了です。
function clearArrowMove()
{
	arrowMove = false;
}

// スクロールリストセルの固定部とスクロール部の行の高さをそろえ、
// スクロールバーの分だけヘッダーの幅と固定部の高さを詰めます。
function synchronizedScrollBarSizeScrollSide( leftHeaderId, leftDetailId, mainHeaderId, mainDetailId,
		leftHeaderDivId, leftDetailDivId, mainHeaderDivId, mainDetailDivId, fixedBank, displayWidth, displayHeight )
{
	var leftDetail    = document.getElementById( leftDetailId );
	var mainDetail    = document.getElementById( mainDetailId );
	var leftDetailDiv = document.getElementById( leftDetailDivId );
	var mainHeaderDiv = document.getElementById( mainHeaderDivId );
	var mainDetailDiv = document.getElementById( mainDetailDivId );
	if ( mainDetailDiv == null )
	{
		return;
	}
	if ( leftDetail != null && mainDetail != null && leftDetail.rows.length == mainDetail.rows.length )
	{
		for ( var i = 0; i < leftDetail.rows.length; i++ )
		{
			var height = Math.max( leftDetail.rows[i].offsetHeight, mainDetail.rows[i].offsetHeight );
			leftDetail.rows[i].style.height = height + "px";
			mainDetail.rows[i].style.height = height + "px";
		}
	}
	if ( mainHeaderDiv != null )
	{
		mainHeaderDiv.style.width = mainDetailDiv.clientWidth + "px";
	}
	if ( leftDetailDiv != null )
	{
		leftDetailDiv.style.height = mainDetailDiv.clientHeight + "px";
	}
}
