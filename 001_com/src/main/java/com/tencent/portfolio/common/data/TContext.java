/*
 * Reads a string piece by piece through a cursor that only moves forward. Each get call first
 * skips any chars set by setSkipedChars, then reads a number, a char or a field at the cursor and
 * leaves the cursor after it. The variants that take a separator also consume it when it comes
 * next, so "12,3.5,abc" is read by getLong(",", 0), getDouble(",", 0) and getString(",") in that
 * order. All calls share the one cursor, so they must follow the layout of the string.
 */
package com.tencent.portfolio.common.data;

import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;

import org.json.JSONException;
import org.json.JSONObject;

//------------------------------------------------------------------
// 一个字符串可解析对象
//------------------------------------------------------------------
public class TContext
{
    // 成员定义
    private int startIndex = 0;
    private String srcString = "";
    /**
     * Each char in this string is skipped before a read; null, the default, skips nothing.
     */
    private String skipChars = null;

    // 服务函数
    public TContext(String strValue) {
        QLog.Assert( strValue != null );
        srcString = strValue;
    }
    public String getSrcString() { return srcString; }
    /**
     * Parses the whole string, not just the unread part, and does not move the cursor.
     */
    public JSONObject getJSONObject() throws JSONException {
        return new JSONObject(srcString);
    }

    public void setSkipedChars(String str) { skipChars = str; }
    /**
     * Skips skip chars as a side effect, so trailing chars in that set count as the end.
     */
    public boolean isAtEnd() {
        if ( srcString == null )
            return true;
        skipChars();
        return (startIndex >= srcString.length());
    }
    /**
     * Takes digits and one sign; with skip chars " " and text " -42,7" it returns -42 and leaves
     * the cursor on the comma. If nothing is scanned the default comes back with the cursor
     * unmoved; a scanned run that Long.parseLong rejects, such as a lone "-", throws
     * NumberFormatException.
     */
    public long getLong(long nDefault) {
        long ret = nDefault;
        skipChars();
        int i = startIndex;
        boolean isSets = false;
        while (i < srcString.length()) {
            char ch = srcString.charAt(i);
            if (Character.isDigit(ch)) {
                ++i;
                continue;
            }

            if (!isSets && (ch == '+' || ch == '-')) {
                ++i;
                isSets = true;
                continue;
            }
            break;
        }
        if (startIndex < i) {
            ret = Long.parseLong(srcString.substring(startIndex, i));
            startIndex = i;
        }
        return ret;
    }

    /**
     * Like getLong, but also takes one '.' and one 'e' or 'E', after which a second sign is
     * allowed; "1.5e-3,x" scans "1.5e-3", hands it to TPDouble.parseDouble and stops at the comma.
     */
    public double getDouble(double dDefault) {
        double ret = dDefault;
        skipChars();
        int i = startIndex;
        boolean isSets = false;
        boolean isDotSets = false;
        boolean isEx = false;
        while (i < srcString.length()) {
            char ch = srcString.charAt(i);
            if (Character.isDigit(ch)) {
                ++i;
                continue;
            }

            if ((!isSets && (ch == '+' || ch == '-'))) {
                ++i;
                isSets = true;
                continue;
            }
            else if (!isDotSets && ch == '.') {
                ++i;
                isDotSets = true;
                continue;
            }
            else if (!isEx && (ch == 'e' || ch == 'E')) {
                ++i;
                isSets = false;
                isEx = true;
                continue;
            }
            break;
        }
        if (startIndex < i) {
            ret = TPDouble.parseDouble(srcString.substring(startIndex, i));
            startIndex = i;
        }
        return ret;
    }

    /**
     * Besides the value, counts digits left and right of the point. An exponent moves digits
     * across, e.g. "1.25e1" gives lLength 2 and rLength 1; both are floored at 0.
     */
    public TNumber getNumber(double dDefaultFatherNum) {
        skipChars();
        // 记录初始化
        TNumber ret = new TNumber();
        ret.doubleValue = dDefaultFatherNum;
        ret.lLength = 0;
        ret.rLength = 0;

        try {
            int i = startIndex;
            // 已出现符号或数字后，不再接受正负号
            boolean isSets = false;
            boolean isDotSets = false;
            boolean isEx = false;
            boolean isInLeft = true;
            int ex = 0;
            boolean isExNeg = false;
            while (i < srcString.length()) {
                char ch = srcString.charAt(i);
                if (Character.isDigit(ch)) {
                    ++i;
                    isSets = true;
                    if (isEx) {
                        // Exponent digits build ex and are not counted in either length.
                        ex = ex * 10 + (ch - '0');
                        continue;
                    }

                    if (isInLeft) {
                        ++ret.lLength;
                    } else {
                        ++ret.rLength;
                    }
                    continue;
                }

                if (!isSets && (ch == '+' || ch == '-')) {
                    ++i;
                    // A sign before the digits sets pnz, 1 for '+' and 2 for '-'; a sign right
                    // after 'e' sets only the exponent's sign, e.g. "-3e-2" gives pnz 2 and ex 2
                    // with isExNeg set.
                    if (isEx) isExNeg = (ch == '-');
                    else if (ch == '+') ret.pnz = 1;
                    else if (ch == '-') ret.pnz = 2;
                    isSets = true;
                    continue;
                }
                else if (!isDotSets && ch == '.') {
                    ++i;
                    isDotSets = true;
                    isInLeft = false;
                    continue;
                }
                else if (!isEx && (ch == 'e' || ch == 'E')) {
                    ++i;
                    isSets = false;
                    isEx = true;
                    continue;
                }
                break;
            }
            if (startIndex < i) {
                ret.doubleValue = Double.parseDouble(srcString.substring(startIndex, i));
                if (isEx) {
                    if (isExNeg) ex = -ex;
                    // For "-3e-2" the lengths go from 1 and 0 to -1 and 2, and the floor below
                    // then makes lLength 0.
                    ret.lLength = (byte) (ret.lLength + ex);
                    ret.rLength = (byte) (ret.rLength - ex);
                    ret.rLength = ret.rLength < 0 ? 0 : ret.rLength;
                    ret.lLength = ret.lLength < 0 ? 0 : ret.lLength;
                }
                startIndex = i;
                return ret;
            }
            else {
                // Nothing scanned: the result is 0 with both lengths 1, not the passed default,
                // and the cursor stays where it was.
                ret.doubleValue = 0; //默认失败
                ret.lLength = 1;
                ret.rLength = 1;
            }
        }
        catch (Exception e) {
            // Reached when Double.parseDouble rejects a run such as "-" or "."; the result is
            // reset by clean and the cursor does not move.
            ret.clean();
        }
        return ret;
    }

    /**
     * Consumes strSep only when it starts exactly at the cursor after skip chars; otherwise
     * returns false and leaves the cursor.
     */
    public boolean skip(String strSkip) {
        boolean ret = false;
        skipChars();
        if ( (srcString.startsWith(strSkip, startIndex)) ) {
            startIndex += strSkip.length();
            ret = true;
        }
        return ret;
    }

    /**
     * A missing separator is not an error: the value is returned and the cursor stays after the
     * number.
     */
    public long getLong(String strSep, int nDefault) {
        long ret = nDefault;
        ret = getLong(ret);
        skip(strSep);
        return ret;
    }

    public double getDouble(String strSep, double dDefault) {
        double ret = dDefault;
        ret = getDouble(ret);
        skip(strSep);
        return ret;
    }

    public TNumber getNumber(String strSep, double defaultValue) {
        TNumber ret = getNumber(defaultValue);
        skip(strSep);
        return ret;
    }

    /**
     * Returns the text up to strSep and moves past it, "" when strSep is at the cursor, or the
     * rest of the string when strSep does not appear, leaving the cursor at the end; at the end it
     * keeps returning "".
     */
    public String getString(String strSep) {
        String ret = null;
        skipChars();
        int idx = srcString.indexOf(strSep, startIndex);
        if ( startIndex < idx ) {
            ret = srcString.substring( startIndex, idx );
            startIndex = idx + strSep.length();
        } else if (startIndex == idx) {
            startIndex += strSep.length();
            ret = "";
        }
        else {
            ret = srcString.substring( startIndex );
            startIndex += ret.length();
        }
        return ret;
    }

    /**
     * Returns the first char of the field up to strSep, or the default when that field is empty;
     * with no strSep ahead it returns the char at the cursor, or the default at the end, and moves
     * to the end. "AB|C" gives 'A' and leaves the cursor on 'C'.
     */
    public char getChar(String strSep, int nDefault) {
        char ret = (char)nDefault;
        skipChars();
        int idx  = srcString.indexOf(strSep, startIndex);
        if (startIndex < idx) {
            String key = srcString.substring( startIndex, idx );
            ret = key.charAt(0);
            startIndex = idx + strSep.length();
        } else if (idx < 0) {
            if (startIndex < srcString.length()) ret = srcString.charAt(startIndex);
            startIndex = srcString.length();
        } else {
            startIndex  += strSep.length();
        }
        return ret;
    }

    /**
     * The format argument is the separator for getString; the text read goes to TTime.stringToDate
     * with nStartYear.
     */
    public TTime getTime(String format, int nStartYear) {
        return TTime.stringToDate(getString(format),nStartYear);
    }

    // 辅助函数
    private void skipChars() {
        // Moves the cursor over any chars found in skipChars and stops at the first char not in it
        // or at the end.
        int cnt = srcString.length();
        if (skipChars != null) {
            while (startIndex < cnt && skipChars.indexOf(srcString.charAt(startIndex)) >= 0)
                ++startIndex;
        }
    }
}
