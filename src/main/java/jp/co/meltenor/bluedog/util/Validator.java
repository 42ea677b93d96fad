/*
 * Static checks for user-entered strings: byte length, numeric digit layout, allowed character
 * classes, prohibited characters, date and time text, format and range, and decimal ranges. Most
 * checks return true for null or "" so that an empty field passes. isString and isDecimal instead
 * return false on empty input, and the prohibited-character checks return false there, meaning
 * nothing was found. Prohibited characters come from ApplicationConfig twice over: once at class
 * load into the pattern that changeProhibitString returns, and again on every call to
 * isProhibitedCharacter(String). The text checks feed allowed-character sets to isString, the date
 * and time checks end in compareDate, and isCharacterCheck chains the isContain* helpers.
 */
package jp.co.meltenor.bluedog.util;

import java.math.BigDecimal;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import jp.co.meltenor.bluedog.webapp.ApplicationConfig;

/**
 *<p>
 * 各種バリデータークラスです。<br>
 *</p>
 *
 */
public class Validator {

	/**
	 * リビジョン情報を取得します。
	 *
	 * @return リビジョン情報
	 */
	public static String getVersion() {
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

    /**
     * 禁則文字の定義です。
     */
	private static String PROHIBIT_STRING = null;

    /**
     * 禁則文字の正規表現パターンを生成します。
     */
    static {
    	// Runs once when the class is loaded, so the pattern reflects the configured prohibitions
    	// at that moment only. Each entry is cast to String, so an entry of another type throws
    	// ClassCastException during class initialization.
    	List listTaboo = ApplicationConfig.getInstance().getProhibitions();
    	
    	// With no configured list the pattern is the empty string rather than null.
    	if(listTaboo == null) {
    		PROHIBIT_STRING = "";
    	} else {
    	//複数の禁則文字を「|」区切りで連結する。
    	//ex.  ^EB$|^EC$|^ED$|^40$
    	StringBuffer ret = new StringBuffer("");
    	for (Iterator ite0 = listTaboo.iterator(); ite0.hasNext();) {
			// Only the first character of each entry is used here, and an empty entry would throw
			// from charAt(0) during class initialization.
			char chr = ((String)ite0.next()).charAt(0);
			// intToHex2 keeps only the low byte of the character, so 'A' (65, 0x41) yields "^41$"
			// and a character above 0xFF shows only its last two hex digits.
			ret.append ("^").append(intToHex2(chr)).append("$");
			// The separator is added only between entries, so there is no trailing "|"; two
			// entries "A" and "B" give "^41$|^42$".
			if(ite0.hasNext()){
				ret.append("|");
			}
		}
    	// Stored once and handed out unchanged by changeProhibitString.
    	PROHIBIT_STRING = ret.toString();
    	}
    }

    /**
     *エンコーディング
     */
    private static final String ENCODING = "Shift_JIS";
    /**
     *キー種別
     */
    public static final String CHARACTER_KIND_FULL   = "1";
    /**
     * Each kind is one digit, and isCharacterCheck finds them with indexOf on its kind argument,
     * so several kinds are passed together as one string such as "345".
     */
    public static final String CHARACTER_KIND_KANA   = "2";
    public static final String CHARACTER_KIND_ALPHA  = "3";
    public static final String CHARACTER_KIND_NUMBER = "4";
    public static final String CHARACTER_KIND_SIGN   = "5";
    public static final String CHARACTER_KIND_SPACE   = "6";
    public static final String CHARACTER_KIND_TABOO  = "7";


    /*****************************************************************************
     * 文字数チェックです。
     *****************************************************************************
     * @param argValue  [String]値
     * @param argByte   [Integer]バイト数
     * @return          [boolean]true/false(正常/異常)
     *****************************************************************************
     */
    public static boolean isByteCheck(String argValue, int argByte) {

        // 値が空の場合は桁数チェックをしない。
        if (isEmptyCheck(argValue)) {

            // Null and "" pass; the length limit only applies to entered values.
            return true;
        }

        // バイト数チェック
        int digitValue = 0;
        try {
            // Counts bytes in Shift_JIS, so a full-width character counts 2 and an ASCII character
            // counts 1; "あa" is 3 bytes.
            byte[] sjisByte = argValue.toString().getBytes("Shift_JIS");
            digitValue = sjisByte.length;
        } catch (Exception e) {
            // An encoding failure is treated as a failed check rather than propagated.
            return false;
        }

        // The limit is inclusive: a 10-byte value passes argByte 10.
        if (digitValue <= argByte) {
            return true;
        } else {
            return false;
        }

    }


    /*****************************************************************************
     * 桁数チェック２を実行します。
     *****************************************************************************
     * @param argValue          [String]値
     * @param argLength         [Integer]桁数
     * @param argDecimalLength  [Integer]小数部桁数
     * @return                  [boolean]true/false(正常/異常)
     *****************************************************************************
     */
    public static boolean isNumberOfDigitCheck(String argValue, int argLength, int argDecimalLength) {

        // 値が空の場合は桁数チェックをしない。
        if (isEmptyCheck(argValue)) {

            // Empty input skips every digit rule below.
            return true;
        }

        // 数値文字チェック
        if (!isNumberTextCheck(argValue)) {

            // Only digits, '.', '-' and ',' may appear; anything else fails before the sign and
            // digit counts are examined.
            return false;
        }

        // マイナス記号チェック 複数マイナス禁止
        int minusFlag = 0;
        // At most one minus sign is accepted, at the start or the end.
        if (argValue.indexOf("-") >= 0) {
            // Marks that a minus sign is present so its position can be checked below.
            minusFlag = 1;

            // A second '-' anywhere after the first fails the value, so "--1" and "1-2-" are both
            // rejected.
            if (argValue.indexOf("-", argValue.indexOf("-") + 1) >= 0) {

                return false;
            }
        }

        // 整数部にマイナス以外にマイナス記号があれば禁止
        if (minusFlag > 0) {
            // The single minus must be the first character or the last one: "-12" and "12-" pass,
            // "1-2" fails.
            if (argValue.indexOf("-") != 0) {
                if (argValue.indexOf("-") != argValue.length() - 1) {

                    return false;
                }
            }
        }

        // 小数部記号チェック 複数小数部表示記号禁止
        if (argValue.indexOf(".") >= 0) {
            // More than one decimal point fails, e.g. "1.2.3".
            if (argValue.indexOf(".", argValue.indexOf(".") + 1) >= 0) {

                return false;
            }
        }

        // 桁数チェック
        // "," "-"を削除する
        String value = Formatter.getString( argValue, "," );
        // The digit counts below are taken on the value without commas or the minus sign, so
        // neither counts toward argLength.
        value = Formatter.getString( value, "-" );

        // 整数部桁数と小数部桁数に分ける
        int pos = value.indexOf( "." );

        // A negative argLength turns off the integer-digit limit.
        if( argLength >= 0 ) {
            if( pos < 0 ) {
                // Without a decimal point the whole stripped value is the integer part; "12345"
                // fails argLength 4.
                if (value.length() > argLength) {

                    return false;
                }
            } else {
                // pos is the number of characters before '.', i.e. the integer digit count; for a
                // stripped value "1234.56" pos is 4, which passes argLength 4.
                if (pos > argLength) {

                    return false;
                }
            }
        }

        // A value with no decimal point has no fractional digits to limit.
        if( pos < 0 ) {

            return true;
        } else {
            // A negative argDecimalLength turns off the fractional-digit limit.
            if( argDecimalLength >= 0 ) {
                // Counts characters after the point; for "1234.56" that is 7 - 5 = 2, so
                // argDecimalLength 1 fails and 2 passes.
                if( (value.length() - (pos + 1)) > argDecimalLength ) {

                    return false;

                } else {

                    return true;
                }
            } else {

                return true;
            }
        }
    }


    /*****************************************************************************
     * 禁則文字チェックを実行します。
     *****************************************************************************
     * @param argValue      [String]値
     * @param argProhibition[String]禁則文字
     * @return              [boolean]true/false(正常/異常)
     *****************************************************************************
     */
    public static boolean isProhibitedCharacter(String argValue, String argProhibition) {

        // 入力項目が空の場合はＯＫ
        if (isEmptyCheck(argValue)) {

            // Returns false for empty input, meaning no prohibited character was found.
            return false;
        }

        // 全角禁則文字チェック
        for (int i = 0; i < argProhibition.length(); i++) {
            // Each character of argProhibition is searched on its own, so true means at least one
            // of them occurs anywhere in argValue.
            if (argValue.indexOf((argProhibition.charAt(i))) > -1) {

                return true;
            }
        }

        return false;
    }

    /*****************************************************************************
     * 禁則文字チェック２を実行します。
     *****************************************************************************
     * @param argValue  [String]値
     * @return          [boolean]true/false(正常/異常)
     *****************************************************************************
     */
    public static boolean isProhibitedCharacter(String argValue) {
        // 入力項目が空の場合はＯＫ
        if (isEmptyCheck(argValue)) {
            // Empty input contains nothing prohibited, so the result is false.
            return false;
        }

                // 禁則文字取得
        List listTaboo = ApplicationConfig.getInstance().getProhibitions();

        // The configured list is reread on every call, so changes to the configuration show up
        // here but not in changeProhibitString.
        String argProhibition = "";
            // Whole entries are concatenated, so an entry "ab" forbids both 'a' and 'b' here,
            // while the class-load pattern uses only 'a'. A null list leaves the string empty, and
            // nothing is then prohibited.
            for(int i = 0; listTaboo != null && i < listTaboo.size(); i++){
                argProhibition = argProhibition + listTaboo.get(i).toString();
            }

        // The two-argument overload treats every concatenated character as a prohibited character.
        return isProhibitedCharacter(argValue, argProhibition);
    }


    /*****************************************************************************
     * 数値チェックです。
     *****************************************************************************
     * @param argValue  [String]値
     * @return          [boolean]true/false(正常/異常)
     *****************************************************************************
     */
    public static boolean isNumberTextCheck(String argValue) {

        // 入力項目が空の場合はＯＫ
        if (isEmptyCheck(argValue)) {

            // Empty input passes here even though isString itself returns false for "".
            return true;
        }

        // 引数パラメータの評価(数値)
        return isString(argValue, "0123456789.-,");
    }
    /*****************************************************************************
     * 数値チェックです。
     *****************************************************************************
     * @param argValue  [String]値
     * @return          [boolean]true/false(正常/異常)
     *****************************************************************************
     */
    public static boolean isFormatTextCheck(String argValue) {

        // 入力項目が空の場合はＯＫ
        if (isEmptyCheck(argValue)) {

            // Unlike isNumberTextCheck, neither '.' nor ',' is allowed; only digits and '-'.
            return true;
        }

        // 引数パラメータの評価(数値)
        return isString(argValue, "0123456789-");
    }
    /*****************************************************************************
     * 日付チェックです。
     *****************************************************************************
     * @param argValue  [String]値
     * @param dateFormat
     * @return          [boolean]true/false(正常/異常)
     *****************************************************************************
     */
    public static boolean isDateTextCheck(String argValue, String dateFormat) {

        // 入力項目が空の場合はＯＫ
        if (isEmptyCheck(argValue)) {

            // Empty input passes before the format is examined.
            return true;
        }


        // The allowed set is the digits plus whatever getSeparator leaves in the format;
        // "yyyy/MM/dd" leaves "//", so only digits and '/' pass. Digit counts and positions are
        // not checked here.
        return isString(argValue, "0123456789" + getSeparator(dateFormat));
    }

    /*****************************************************************************
     * 時間チェックです。
     *****************************************************************************
     * @param argValue  [String]値
     * @param timeFormat
     * @return          [boolean]true/false(正常/異常)
     *****************************************************************************
     */
    public static boolean isTimeTextCheck(String argValue, String timeFormat) {

        // 入力項目が空の場合はＯＫ
        if (isEmptyCheck(argValue)) {

            // Empty input passes before the format is examined.
            return true;
        }


        // For "HH:mm:ss" the separator set is "::", so only digits and ':' may appear.
        return isString(argValue, "0123456789" + getSeparator(timeFormat));
    }


    /*****************************************************************************
     * 入力値の整合チェックを実行します。
     *****************************************************************************
     * @param argValue  [String]値
     * @param argFormat [String]フォーマット
     * @param argPause  [String]区切り文字
     * @return          [boolean]true/false(正常/異常)
     *****************************************************************************
     */
    public static boolean isFormatCheck(String argValue, String argFormat, String argPause) {

        // 入力項目が空の場合はＯＫ
        if (isEmptyCheck(argValue)) {

            // Empty input passes without comparing it to the format.
            return true;
        }

        // 入力文字とパラメータ文字数不一致の場合エラー
        if (argValue.length() != argFormat.length()) {

            // The value must have exactly as many characters as the format; "12:3" fails against
            // "HH:mm" (4 against 5).
            return false;
        }

        // 区切り文字がない場合は存在チェックまで済んでいるのでここで終了
        if (isEmptyCheck(argPause)) {

            // With no separator, the length comparison above is the whole check.
            return true;
        }

        // 区切り文字を使用した場合は区切り文字数が一致しないとエラー
        String[] valuelist = Formatter.getArrangement(argValue, argPause);
        // Both strings are split on argPause with Formatter.getArrangement so that each segment
        // can be compared.
        String[] formatlist = Formatter.getArrangement(argFormat, argPause);
        // Differing segment counts fail before any segment lengths are compared.
        if (valuelist.length != formatlist.length) {

            return false;
        }


        // Segments are compared by position, so equal total lengths can still fail; "1:234" and
        // "HH:mm" are both 5 characters, but their first segments have lengths 1 and 2.
        for (int i = 0; i < formatlist.length; i++) {

            // 文字数不一致チェック
            if (valuelist[i].length() != formatlist[i].length()) {

                return false;
            }
        }

        return true;
    }


    /*****************************************************************************
     * 入力値に許容する文字が存在するかチェックします。
     *****************************************************************************
     * @param argValue  [String]値
     * @param argKind   [String]許容する文字定数([1=全角,2=カナ,3=英字,4=数字,5=記号,6=スペース,7=禁則語句])
     * @return          [boolean]true/false(正常/異常)
     *****************************************************************************
     */
    public static boolean isCharacterCheck(String argValue, String argKind) {

        // 入力項目が空の場合はＯＫ
        if (isEmptyCheck(argValue)) {

            // Empty input passes without any kind being applied.
            return true;
        }

        // 入力項目が空の場合はＯＫ
        if (isEmptyCheck(argKind)) {

            // An empty kind string places no restriction, so any value passes.
            return true;
        }

        // 禁則語句が使用されているかチェック
        if (argKind.indexOf(CHARACTER_KIND_TABOO) >= 0) {

            // The prohibited check runs before the full-width shortcut, so kind "17" still rejects
            // configured characters.
            if (isProhibitedCharacter(argValue) == true) {

                return false;
            }
        }

        // 全角文字チェック
        if (argKind.indexOf(CHARACTER_KIND_FULL) >= 0) {

            // When kind 1 is present, everything after this point is skipped and any characters
            // pass.
            return true;
        }

        // 半角チェック
        if (!isHalfWidthCharacter(argValue)) {

            // Without kind 1, every character must encode to one Shift_JIS byte.
            return false;
        }

        // 許容文字以外チェック
        if (isContainInvalidCharacter(argValue)) {

            // Characters outside the accepted single-byte ranges of isContainInvalidCharacter fail
            // regardless of the kinds given.
            return false;
        }

        // カナチェック
        if (argKind.indexOf(CHARACTER_KIND_KANA) < 0) {

            // Each class below is checked only when its kind digit is missing from argKind, and
            // the value must then contain none of that class. With argKind "34", "a-1" passes the
            // letter and digit checks but fails at the sign check on '-'.
            if (isContainHalfWidthKANA(argValue)) {

                return false;
            }
        }

        // アルファベットチェック
        if (argKind.indexOf(CHARACTER_KIND_ALPHA) < 0) {

            // For this check a letter is any char from 64 through 126 except the backquote, so
            // '@', '[', '_', '{' and '~' also need kind 3.
            if (isContainAlphabet(argValue)) {

                return false;
            }
        }

        // 数値チェック
        if (argKind.indexOf(CHARACTER_KIND_NUMBER) < 0) {

            // Only ASCII '0' to '9' count here; full-width digits were already rejected by the
            // single-byte check.
            if (isContainHalfWidthNumber(argValue)) {

                return false;
            }
        }

        // 記号チェック
        if (argKind.indexOf(CHARACTER_KIND_SIGN) < 0) {

            // Only '!' to '/' and ':' to '?' count as signs; '@' and the brackets fall under the
            // letter check instead.
            if (isContainHalfWidthSign(argValue)) {

                return false;
            }
        }

        // スペースチェック
        if (argKind.indexOf(CHARACTER_KIND_SPACE) < 0) {

            // Only the ASCII space counts; tabs and other whitespace are caught earlier by
            // isContainInvalidCharacter.
            if (isContainHalfWidthSpace(argValue)) {

                return false;
            }
        }

        // Reached only when every class present in the value is one listed in argKind.
        return true;
    }


    /*****************************************************************************
     * 日付チェックです。
     *****************************************************************************
     * @param argValue  [String]日付
     * @param argFormat [String]フォーマット
     *****************************************************************************
     */
    public static boolean isDateCheck(String argValue, String argFormat) {

        // スペースの場合はＯＫ
        if (isEmptyCheck(argValue)) {

            // Only null and "" pass here; isEmptyCheck does not treat a string of spaces as empty.
            return true;
        }

        // 入力された日付をフォーマット修正
        String valueDate = Formatter.getDateFormat(Formatter.getDate(argValue, argFormat), "yyyy/MM/dd");

        // 許容する日付範囲を設定(1970/01/01 〜 2049/12/31)
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        // GregorianCalendar months are zero-based, so month 0 here and month 11 below are the
        // first and last months of the year.
        GregorianCalendar calendar = null;
        calendar = new GregorianCalendar(1970, 0, 1);
        calendar.setLenient(false);
        // Both bounds are rendered as "yyyy/MM/dd" text so that compareDate parses them the same
        // way as valueDate.
        String startDate = formatter.format(calendar.getTime());
        calendar = new GregorianCalendar(2049, 11, 31);
        calendar.setLenient(false);
        String endDate = formatter.format(calendar.getTime());

        // 日付範囲をチェック
        if (compareDate(valueDate, startDate, "yyyy/MM/dd") >= 0) {

            // エラーチェック
            int reFlg = compareDate(valueDate, endDate, "yyyy/MM/dd");
            // 1 means after the upper bound and -2 means unparsable; 0 and -1 (on or before the
            // bound) pass.
            if (reFlg == 1 || reFlg == -2) {

                return false;

            } else {

                return true;
            }

        } else {

            // Reached for values before the lower bound or values that compareDate could not
            // convert.
            return false;
        }
    }


    /*****************************************************************************
     * 時間チェックです。
     *****************************************************************************
     * @param argValue  [String]時間
     * @param argFormat [String]フォーマット
     *****************************************************************************
     */
    public static boolean isTimeCheck(String argValue, String argFormat) {

        // スペースの場合はＯＫ
        if (isEmptyCheck(argValue)) {

            // Only null and "" pass here.
            return true;
        }

        // 入力された時間をフォーマット修正
        String valueTime = Formatter.getDateFormat(Formatter.getDate(argValue, argFormat), "HH:mm:ss");

        // 許容する時間範囲を設定( 00:00:00 〜 23:59:59 )
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        GregorianCalendar calendar = null;
        // Both bounds use the same calendar day, so only the time of day affects the comparison
        // once all three strings are parsed with "HH:mm:ss".
        calendar = new GregorianCalendar(1970, 0, 1,0,0,0);
        calendar.setLenient(false);
        String startTime = formatter.format(calendar.getTime());
        calendar = new GregorianCalendar(1970, 0, 1,23,59,59);
        calendar.setLenient(false);
        String endTime = formatter.format(calendar.getTime());

        // 時間範囲をチェック
        if (compareDate(valueTime, startTime, "HH:mm:ss") >= 0) {

            // エラーチェック
            int reFlg = compareDate(valueTime, endTime, "HH:mm:ss");
            // As in isDateCheck, 1 (after the upper bound) and -2 (unparsable) fail, while 0 and
            // -1 pass.
            if (reFlg == 1 || reFlg == -2) {

                return false;

            } else {

                return true;
            }

        } else {

            // Reached for times before the lower bound or values compareDate could not convert.
            return false;
        }
    }


    /*****************************************************************************
     * 未入力チェックです。
     *****************************************************************************
     * @param argValue  [String]値
     * @return          [boolean]true/false(正常/異常)
     *****************************************************************************
     */
    public static boolean isEmptyCheck(String argValue) {

        // Only null and the empty string count as empty; " " does not.
        if (argValue == null || argValue.equals("")) {

            return true;
        }
        return false;
    }

    /**
     * 入力値が半角文字ではないことを共通部品(static)より検証します。
     *
     * @param value 検証対象の文字列
     * @return コンバート結果( true:半角文字でない false:半角文字)
     *
     */

    public static  boolean isFullWidthCharacter(Object value) {
        // Null is treated as "", which gives 0 == 0 and returns true.
        try {
            if (value == null) {
                value = "";
            }
            String val = value.toString();

            byte[] sjisValue = val.getBytes("Shift_JIS");
            // A Shift_JIS character takes one or two bytes, so the byte count equals twice the
            // length only when every character is double-byte; "あい" is 4 bytes for 2 chars and
            // passes, "あa" is 3 and fails.
            return (val.length() * 2 == sjisValue.length);
        } catch (Exception ex) {
            // An encoding failure reports the value as not double-byte.
            return false;
        }
    }


    /*****************************************************************************
     * 入力値が半角文字であることを共通部品(static)より検証します。
     *****************************************************************************
     * @param value 検証対象の文字列
     * @return コンバート結果( true:半角文字 false:半角文字でない)
     *****************************************************************************
     */

    public static  boolean isHalfWidthCharacter(String value) {
        try {
            if (value == null) {
                value = "";
            }
            // Null has already been replaced by "", so the empty string passes as single-byte.
            String val = value.toString();

            byte[] sjisValue = val.getBytes("Shift_JIS");
            // True when every character encodes to one byte; half-width kana are single-byte in
            // Shift_JIS and pass.
            return (val.length() == sjisValue.length);
        } catch (Exception ex) {
            // An encoding failure reports the value as not single-byte.
            return false;
        }
    }


    /*****************************************************************************
     * 入力値に半角カナが含まれているか共通部品(static)より検証します。
     *****************************************************************************
     * @param value 検証対象の文字列
     * @return コンバート結果( true:半角カナあり false:半角カナなし)
     *****************************************************************************
     */
    public static  boolean isContainHalfWidthKANA(Object value) {
        if (value == null) {
            value = "";
        }
        String val = value.toString();

        for (int i = 0; i < val.length(); i++) {
            char value0 = val.charAt(i);
            // A char whose code lies in 65377 to 65439 inclusive counts as a hit, and the first
            // hit ends the scan.
            if ((value0 >= (char) 65377) && (value0 <= (char) 65439)) {
                return true;
            }

        }

        return false;
    }


    /*****************************************************************************
     * 入力値にアルファベットが含まれているか共通部品(static)より検証します。
     *****************************************************************************
     * @param value 検証対象の文字列
     * @return コンバート結果( true:アルファベットあり false:アルファベットなし)
     *****************************************************************************
     */
    public static  boolean isContainAlphabet(Object value) {
        if (value == null) {
            value = "";
        }
        String val = value.toString();

        for (int i = 0; i < val.length(); i++) {
            char value0 = val.charAt(i);

            // 判定文字が @ または アルファベットの場合
            if ((value0 != '`') && (value0 >= 64) && (value0 <= 126)) {

                return true;
            }
        }
        return false;
    }


    /*****************************************************************************
     * 入力値に半角数字が含まれるか共通部品(static)より検証します。
     *****************************************************************************
     * @param value 検証対象の文字列
     * @return コンバート結果( true:半角数字あり false:半角数字なし)
     *****************************************************************************
     */
    public static  boolean isContainHalfWidthNumber(Object value) {
        if (value == null) {
            value = "";
        }
        String val = value.toString();
        for (int i = 0; i < val.length(); i++) {
            char value0 = val.charAt(i);
            // Only ASCII digits match; full-width digits are not counted.
            if ((value0 >= '0') && (value0 <= '9')) {
                return true;
            }
        }
        return false;
    }


    /*****************************************************************************
     * 入力値に記号が含まれているか共通部品(static)より検証します。
     *****************************************************************************
     * @param value 検証対象の文字列
     * @return コンバート結果( true:記号あり false:記号なし)
     *****************************************************************************
     */
    public static  boolean isContainHalfWidthSign(Object value) {
        if (value == null) {
            value = "";
        }
        String val = value.toString();
        for (int i = 0; i < val.length(); i++) {
            char value0 = val.charAt(i);
            // Covers 33 to 47 and 58 to 63; characters such as '@', '[' or '~' are not counted
            // here.
            if (((value0 >= '!') && (value0 <= '/')) || ((value0 >= ':') && (value0 <= '?'))) {
                return true;
            }
        }

        return false;
    }


    /*****************************************************************************
     * 入力値にスペースが含まれているか共通部品(static)より検証します。
     *****************************************************************************
     * @param value 検証対象の文字列
     * @return コンバート結果( true:スペースあり false:スペースなし)
     *****************************************************************************
     */
    public static  boolean isContainHalfWidthSpace(Object value) {
        if (value == null) {
            value = "";
        }
        String val = value.toString();
        for (int i = 0; i < val.length(); i++) {
            char value0 = val.charAt(i);
            // Tabs and the full-width space are not counted.
            if (value0 == ' ') {
                return true;
            }
        }

        return false;
    }


    /*****************************************************************************
     * 入力値に半角英数以外の文字が含まれているか共通部品(static)より検証します。
     *****************************************************************************
     * @param value 検証対象の文字列
     * @return コンバート結果( true:半角英数以外あり false:半角英数以外なし)
     *****************************************************************************
     */
    public static  boolean isContainInvalidCharacter(Object value) {
        if (value == null) {
            value = "";
        }
        String val = value.toString();

        for (int i = 0; i < val.length(); i++) {
            char value0 = val.charAt(i);
            // A char is accepted when it lies in ' ' to '_' (32 to 95) or 'a' to '~' (97 to 126).
            // This leaves control characters such as tab and the backquote (96) outside both
            // ranges.
            if (!(value0 >= ' ') || !(value0 <= '_')) {
                if (!(value0 >= 'a') || !(value0 <= '~')) {
                    // Chars in the range 65377 to 65439 are accepted as well, so they reach the
                    // separate kana check in isCharacterCheck instead of failing here.
                    if ((value0 >= (char) 65377) && (value0 <= (char) 65439)) {
                        continue;
                    }

                    // The first character outside every accepted range makes the result true;
                    // "ab\t" returns true at the tab.
                    return true;
                }
            }
        }

        return false;
    }


    /*****************************************************************************
     * 入力値が半角英数であるかをを共通部品より検証します。<br>
     *****************************************************************************
     * @param value 検証対象の文字列
     * @param inspections   検証条件<br>
     * <li>0～9     ：半角英数のみ<br>
     * <li>0～9,0～ｚ：半角英数と半角英字のみ可<br>
     * <li>0～9.     ：カンマが含まれている場合に検証。<br>
     * @return コンバート結果(true: 検証値が0～9,0～ｚの範囲内の場合<br>
     *                 false:検証値が0～9,0～ｚの範囲外の場合 )
     *****************************************************************************
     */
    public static  boolean isString(Object value, String inspections) {
       if (value == null) {
            value = "";
        }
        String val = value.toString();
        // Unlike most callers, which pass empty input before getting here, an empty value returns
        // false.
        if( val.length() == 0) {

            return false;
        }

        // Every allowed character is used as a delimiter, so the tokenizer finds no token exactly
        // when the value consists only of allowed characters. "12.5" with "0123456789.-," gives no
        // tokens (true), while "12a" leaves the token "a" (false). The value is lowercased first,
        // so uppercase letters match lowercase allowed characters.
        java.util.StringTokenizer token = new java.util.StringTokenizer(val.toLowerCase(), inspections);
        return !token.hasMoreTokens();
    }


    /*****************************************************************************
     * フォーマットを指定して日付チェックを共通部品(static)より検証します。<br>
     *****************************************************************************
     * @param value 検証対象の文字列
     * @param format 例：yyyyMMdd
     * @return 入力値が日付形式の場合:true ,日付形式でない場合:false
     *****************************************************************************
     */
    public static  boolean isDate(Object value, String format) {
        if (value == null) {
            value = "";
        }
        String date = null;
        // An array of parts is joined with no separator before parsing.
        if (value instanceof String[]) {
            date = StringUtils.join(value, "");
        } else {
            date = value.toString();
        }

        SimpleDateFormat fmt = new SimpleDateFormat(format);
        // Lenient parsing accepts out-of-range fields by rolling them over; the format-back
        // comparison below is what rejects them.
        fmt.setLenient(true);
        Date d = null;

        try {
            // The ParsePosition overload returns null instead of throwing on failure and ignores
            // trailing text; a null then makes format throw, which is caught below.
            d = fmt.parse(date, new ParsePosition(0));
        } catch (Exception ex) {
            return false;
        }

        fmt = new SimpleDateFormat(format);
        fmt.setLenient(true);

        try {
            // The value passes only when formatting the parsed date gives back the identical
            // string. A rolled-over field such as day 32, missing zero padding and trailing
            // characters all change the text and fail.
            return fmt.format(d).equals(date);
        } catch (Exception ex) {
            return false;
        }
    }


    /******************************************************************************
     * 共通部品（static)より日付の大小チェックをします。<br>
     ******************************************************************************
     * @param val1   日付１
     * @param val2   日付２
     * @param  format 例:yyyyMMdd(ただし、val1がDate型の場合系は指定されないためnullを指定)
     * @return      0(同じ日付), 1(val1はval2より未来日付の場合)
     *              -1(val1はval2より過去の日付の場合), -2(パラメータ異常)
     ******************************************************************************
     */

    public static  int compareDate(Object val1, Object val2, String format) {

        Date dtm1 = null;
        // Anything that is not a Date is converted with Converter.toDate using format; a Date is
        // used as is and format is ignored for it.
        if (!(val1 instanceof Date)) {

            dtm1 = Converter.toDate(val1, format);
        } else {
            dtm1 = (Date) val1;
        }
        if (dtm1 == null) {

            // -2 means a side could not be converted; val1 is checked before val2 is converted.
            return  -2;
        }

        Date dtm2 = null;
        if (!(val2 instanceof Date)) {
            dtm2 = Converter.toDate(val2, format);
        } else {
            dtm2 = (Date) val2;
        }

        if (dtm2 == null) {

            return  -2;
        }
        // Date.equals compares exact millisecond values.
        if (dtm1.equals(dtm2)) {

            return  0;
        } else if (dtm1.after(dtm2)) {

            return  1;
        } else {

            return  -1;
        }
    }


    /*****************************************************************************
     * 入力された値に少数部(0-9)のみ使用されているかを共通部品(static)より検証します。
     *****************************************************************************
     * @param value 数値に変換する文字列
     * @return コンバート結果( true:少数部(0-9)のみ false:数値以外混在)
     *****************************************************************************
     */
    public static  boolean isDecimal(Object value) {
        if (value == null) {
            value = "";
        }
        String val = value.toString();

        // Empty input is not a decimal.
        if (val.length() == 0) {

            return false;
        }
        //少数点の数が１以上の時エラー
        int j = 0;
        // The scan counts decimal points and stops at the second one.
        for( int i = 0; i < val.length(); i++ ) {
            char converCheck = val.charAt(i);
            if (converCheck == '.') {
                ++j;
                if (j > 1) {

                    return false;
                }
            }
        }
        //一文字目または最終文字が小数点の時はエラー。
        if (val.charAt(0) != '.' && val.charAt(val.length() -1) != '.') {
            //マイナス符号は取り除く
            if (val.startsWith("-")) {
                // Only a leading minus is removed; a minus anywhere else stays and fails the
                // tokenizer check below.
                val = val.substring(1, val.length());
            }
            // A lone "-" becomes empty after stripping and is rejected.
            if (val.length() == 0) {

                return false;
            }

            // Digits and '.' are the delimiters, so any other character survives as a token;
            // "12.30" gives no tokens (true), "1,000" leaves "," (false).
            java.util.StringTokenizer token = new java.util.StringTokenizer(val, "0123456789.", false);
            return !token.hasMoreTokens();
        } else {
            // A leading or trailing point fails, e.g. ".5" or "1.".
            return false ;
        }
    }


    /*****************************************************************************
     * 検証対象値が小数検証対象値が指定範囲であるかをチェックします。
     *****************************************************************************
     * @param value 検証対象の数値を指定します。
     * @param min   検証対象の最小値を指定します（含む）。
     * @param max   検証対象の最大値を指定します（含む）。
     * @return      true:範囲内の場合   false:範囲外
     *****************************************************************************
     */
    public static  boolean isDecimalComp(Object value, String min, String max) {

        // The value must pass isDecimal before any range work, which also keeps BigDecimal parsing
        // below from failing on the value.
        if (!isDecimal(value)) {

            return false;
        }

        int decimalLen = 0;
        int minLen = 0;
        int maxLen = 0;
        int temp = 0;
        String str = value.toString();

        // The fractional digit count of min is the number of characters after its '.', or 0 when
        // it has none.
        temp = min.indexOf( "." );
        if( temp >= 0 ) {
            minLen = min.length() - (temp + 1);
        }
        temp = max.indexOf( "." );
        if( temp >= 0 ) {

            maxLen = max.length() - (temp + 1);
        }
        // The allowed fractional length is the larger of the two bounds' counts; min "0.5" and max
        // "10.25" allow 2 digits.
        if( minLen > maxLen ) {

            decimalLen = minLen;
        } else {
            decimalLen = maxLen;
        }
        temp = str.indexOf( "." );
        if( temp >=0 ) {
            // A value with more fractional digits than allowed fails before the numeric
            // comparison; with 2 allowed, "3.141" fails even though it lies in range.
            if( str.length() - (temp + 1) > decimalLen ) {

                return false;
            }
        }
        // min and max are parsed as BigDecimal here, so each must be valid BigDecimal text or a
        // NumberFormatException is thrown.
        BigDecimal val = new BigDecimal(str);
        // BigDecimal.compareTo returns -1, 0 or 1, so this rejects values below min while min
        // itself passes.
        if( val.compareTo( new BigDecimal(min) ) == -1 ) {

            return false;
        }
        // Values above max fail; max itself passes, so both bounds are inclusive.
        if( val.compareTo( new BigDecimal(max) ) == 1 ) {

            return false;
        }

        return true;
    }

    /*****************************************************************************
     * 禁則文字を返します。
     *****************************************************************************
     * @return [String  ]正規表現のパターン文字列
     *****************************************************************************
     */
    public static String changeProhibitString()
    {
        // Returns the pattern built by the static block, which is never rebuilt while the class
        // stays loaded.
        return PROHIBIT_STRING;
    }

    /**
     * 10進数→16進数に変換。<br/>
     * @param Value 10進数
     * @return 16進数
     */
    private static String intToHex2(int Value) {

        // Takes the high and low nibble of the lowest byte only, so a char above 0xFF loses its
        // upper bits; 0x3042 gives "42".
        char[] HEX2 = { Character.forDigit((Value >> 4) & 0x0F, 16),
                        Character.forDigit(Value & 0x0F, 16) };
        String Hex2Str = new String(HEX2);

        // Character.forDigit produces lowercase letters, so "5a" becomes "5A" to match the
        // uppercase pattern form.
        return Hex2Str.toUpperCase();
    }

    /**
     * フォーマットより、区切り文字のみを抜き出します。<br/>
     * @param format String
     * @return String
     */
    private static String getSeparator(String format) {
        // The class lists SimpleDateFormat pattern letters; removing them leaves only the
        // separators, so "yyyy/MM/dd" gives "//" and "HH:mm:ss" gives "::".
        String formatchar = "[GyMwWDdFEaHkKhmsSzZ]";
        String ret = format.replaceAll(formatchar, "");
        return ret;
    }

    /**
     * コンストラクタを閉じるために使用します。
     */
    private Validator() {
    }
}
