package com.tencent.portfolio.common.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Locale;

public class TNumber implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public double doubleValue = 0;

    public byte lLength = 1;

    public byte rLength = 2;

    /**
     * Sign mode for the P string forms: 1 forces a leading '+', 2 forces a leading '-', and any
     * other value keeps the natural sign.
     */
    public byte pnz = 0;

    /**
     * Cleared by stringToNumber on null, empty or unparsable text; clean and setDefault do not
     * touch it.
     */
    public boolean isNormal = true;

    public TNumber() {
    }

    public TNumber(double values, byte f1, byte f2) {
        doubleValue = values;
        lLength = f1;
        rLength = f2;
    }

    /**
     * Copies the value and both lengths only; pnz and isNormal keep their defaults of 0 and true,
     * unlike copy(), which takes all five fields.
     */
    public TNumber(TNumber other) {
        doubleValue = other.doubleValue;
        lLength = other.lLength;
        rLength = other.rLength;
    }

    public TNumber(boolean isNormal) {
        this.isNormal = isNormal;
    }

    /**
     * Drops one trailing '%', then parses as a double when a '.' appears after index 0. lLength
     * becomes the '.' index and rLength the count of characters after it, so "12.345%" gives
     * 12.345, 2 and 3. Otherwise the text must parse as a long, so ".5", whose '.' is at index 0,
     * fails. Null, empty or unparsable text sets isNormal to false and keeps the default value 0
     * and lengths 1 and 2.
     */
    public static TNumber stringToNumber(String s) {
        TNumber data = new TNumber();
        if (!TextUtils.isEmpty(s) && s.endsWith("%")) {
            s = s.substring(0, s.length() - 1);
        }

        if (s == null || s.length() == 0) {
            data.isNormal = false;
            return data;
        }

        int m = s.indexOf(".");
        if (m > 0) {
            try {
                data.doubleValue = Double.valueOf(s);
                data.lLength = (byte) m;
                data.rLength = (byte) (s.length() - m - 1);
            } catch (Exception e) {
                data.isNormal = false;
            }
        } else {
            try {
                data.doubleValue = Long.valueOf(s);
                data.lLength = (byte) s.length();
                data.rLength = 0;
            } catch (Exception e) {
                data.isNormal = false;
            }
        }

        return data;
    }

    /**
     * rLength comes from dotNum instead of the text, so "3" with dotNum 2 prints "3.00". A parse
     * failure is swallowed with isNormal left true, and the defaults are kept.
     */
    public static TNumber stringToNumberWithDotNum(String s,int dotNum) {
        TNumber data = new TNumber();
        if (!TextUtils.isEmpty(s) && s.endsWith("%")) {
            s = s.substring(0, s.length() - 1);
        }

        if (s == null || s.length() == 0) {
            data.isNormal = false;
            return data;
        }

        int m = s.indexOf(".");
        if (m > 0) {
            try {
                data.doubleValue = Double.valueOf(s);
                data.lLength = (byte) m;
                data.rLength = (byte)dotNum;
            } catch (Exception ignored) {
            }
        } else {
            try {
                data.doubleValue = Long.valueOf(s);
                data.lLength = (byte) s.length();
                data.rLength = (byte)dotNum;
            } catch (Exception ignored) {
            }
        }

        return data;
    }

    /**
     * A trailing '%' is not stripped here, and isNormal is never cleared. Text without a '.' after
     * index 0 must fit an int, so "3000000000" fails, prints a stack trace and returns the
     * defaults.
     */
    public static TNumber unsafeStringToNumber(String s) {
        TNumber data = new TNumber();

        if (s == null || s.length() == 0) {
            return data;
        }

        int m = s.indexOf(".");
        try {
            if (m > 0) {
                data.doubleValue = Double.valueOf(s);
                data.lLength = (byte) m;
                data.rLength = (byte) (s.length() - m - 1);
            } else {
                data.doubleValue = Integer.valueOf(s);
                data.lLength = (byte) s.length();
                data.rLength = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Locale.US keeps '.' as the decimal separator whatever the device locale. rLength 0 casts to
     * long, which truncates, so 2.7 prints "2". A value of 8 or more, or a negative byte, falls to
     * 8 decimals.
     */
    public static String toString(TNumber data) {
        String result;
        switch (data.rLength) {
            case 0:
                result = String.format(Locale.US, "%d", (long) data.doubleValue);
                break;
            case 1:
                result = String.format(Locale.US, "%.1f", data.doubleValue);
                break;
            case 2:
                result = String.format(Locale.US, "%.2f", data.doubleValue);
                break;
            case 3:
                result = String.format(Locale.US, "%.3f", data.doubleValue);
                break;
            case 4:
                result = String.format(Locale.US, "%.4f", data.doubleValue);
                break;
            case 5:
                result = String.format(Locale.US, "%.5f", data.doubleValue);
                break;
            case 6:
                result = String.format(Locale.US, "%.6f", data.doubleValue);
                break;
            case 7:
                result = String.format(Locale.US, "%.7f", data.doubleValue);
                break;
            case 8:
            default:
                result = String.format(Locale.US, "%.8f", data.doubleValue);
                break;
        }

        return result;
    }

    @Override
    public String toString() {
        return toString(this);
    }

    public int getLeftLength()
    {
        return lLength;
    }

    public int getRightLength()
    {
        return rLength;
    }

    /**
     * Double.MIN_VALUE is the smallest positive double, not a negative one. isDefault detects it,
     * isZero returns false for it, and with rLength 0 it prints "0".
     */
    public TNumber setDefault() {
        doubleValue = Double.MIN_VALUE;
        lLength = 0;
        rLength = 0;
        pnz = 0;
        return this;
    }

    public boolean isZero() {
        return doubleValue == 0;
    }

    public boolean isDefault() {
        return (Double.MIN_VALUE == doubleValue);
    }

    public void clean() {
        doubleValue = 0;
        lLength = 0;
        rLength = 0;
        pnz = 0;
    }

    public void copy(TNumber other) {
        if (other!=null) {
            doubleValue = other.doubleValue;
            lLength = other.lLength;
            rLength = other.rLength;
            pnz = other.pnz;
            isNormal = other.isNormal;
        }
    }

    /**
     * Every field is a primitive, so Object.clone gives a full copy; because the class implements
     * Cloneable, the catch does not run.
     */
    @Override
    public TNumber clone() {
        TNumber result = null;
        try {
            result = (TNumber)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Positive values get a '+' prefix, while zero and negatives keep the plain form. pnz 1 or 2
     * then prefixes '+' or '-' when the first character differs, so 0 with pnz 2 and rLength 2
     * gives "-0.00", and 1.5 with pnz 0 gives "+1.50".
     */
    private String toStringWithPlusOrMinus() {
        String s = "+" + toString();
        if (doubleValue <= 0) {
            s = toString();
        }

        char sigh = s.charAt(0);
        if (pnz == 1 && sigh != '+') {
            s = "+" + s;
        } else if (pnz == 2 && sigh != '-') {
            s = "-" + s;
        }
        return s;
    }

    private String toDotStringWithPlusOrMinus() {
        String s = "+" + toDotString();
        if (doubleValue <= 0) {
            s = toDotString();
        }

        char sigh = s.charAt(0);
        if (pnz == 1 && sigh != '+') {
            s = "+" + s;
        } else if (pnz == 2 && sigh != '-') {
            s = "-" + s;
        }
        return s;
    }

    /**
     * 判断当前值的极性
     * @return int 1为正数，-1为负数，0为0；
     */
    public int getPolar(){
        if (doubleValue>0) return 1;
        if (doubleValue<0) return -1;
        return 0;
    }

    public String toStringP() {
        return toString() + "%";
    }

    public String toPString() {
        return toStringWithPlusOrMinus();
    }

    public String toDotPString(){
        return toDotStringWithPlusOrMinus();
    }

    /**
     * With rLength 3 the pattern is "#,##0.000", so 1234.5 prints "1,234.500" where ',' is the
     * grouping mark; rLength 0 or less adds no fraction. DecimalFormat uses the default locale's
     * symbols and half-even rounding, unlike the Locale.US forms.
     */
    public String toDotString(){
        StringBuilder s = new StringBuilder("#,##0");
        if (rLength > 0) {
            s.append('.');
            for (int i = 0; i < rLength; i++) {
                s.append('0');
            }
        }
        DecimalFormat df = new DecimalFormat(s.toString());
        return df.format(doubleValue);
    }

    public String toPStringP() {
        return toPString() + "%";
    }

    /**
     * Works on a clone scaled by 100 that keeps the same rLength and the same sign rules as
     * toPString, then appends '%'. For example, 0.0123 with rLength 2 gives "+1.23%". This object
     * is left unchanged.
     */
    public String toPercentS() {
        TNumber result = clone();
        result.doubleValue = result.doubleValue * 100;

        String s = "+" + toString(result);
        if (result.doubleValue <= 0) {
            s = toString(result);
        }

        char sigh = s.charAt(0);
        if (pnz == 1 && sigh != '+') {
            s = "+" + s;
        } else if (pnz == 2 && sigh != '-') {
            s = "-" + s;
        }

        return s + "%";
    }
}
