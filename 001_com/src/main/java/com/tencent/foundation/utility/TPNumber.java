/*
 * Holds a double together with display digit counts: lLength for digits left of the point, rLength
 * for digits right of it, and pnz, a sign flag of 1, 0 or -1 that treats near-zero values as zero.
 * stringToNumber parses text and measures both counts from the string as written. The toString
 * variants print with rLength decimals, or an explicit count, and can add an explicit sign and a
 * percent suffix. Fields are public and mutable, and copy, clone and the copy constructor each
 * transfer all four fields.
 */
package com.tencent.foundation.utility;

import java.io.Serializable;
import java.util.Locale;

public class TPNumber implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * A float literal widened to double, so the stored tolerance is the float nearest 0.000001,
     * not that exact decimal.
     */
    private static final double DELTA = 0.000001f;
    public double   doubleValue = 0.0;
    /**
     * With these defaults a new instance prints "0.0"; clean sets both counts to 0, which prints
     * "0".
     */
    public byte     lLength     = 1;
    public byte     rLength     = 1;
    public byte     pnz         = 0;

    public TPNumber() {

    }

    /**
     * Counts are taken as given; only pnz is derived from the value.
     */
    public TPNumber(double _doubleValue, byte _lLength, byte _rLength) {
        doubleValue = _doubleValue;
        lLength = _lLength;
        rLength = _rLength;
        pnz = confirmPnz(doubleValue);
    }

    public TPNumber(TPNumber _number) {
        doubleValue = _number.doubleValue;
        lLength = _number.lLength;
        rLength = _number.rLength;
        pnz = _number.pnz;
    }

    /**
     * Values within DELTA of zero map to 0: 0.0000001 gives 0, 0.5 gives 1, -0.5 gives -1.
     */
    private static byte confirmPnz(double _value) {
        byte result = 0;
        if (Math.abs(_value) < DELTA) {
            result = 0;
        } else if (_value > DELTA) {
            result = 1;
        } else {
            result = -1;
        }
        return result;
    }

    /**
     * Null or blank text returns the defaults 0.0, 1, 1, 0; a parse failure also leaves the
     * defaults, since Double.valueOf throws before any count is set.
     */
    public static TPNumber stringToNumber(String _number) {
        TPNumber result = new TPNumber();
        if (_number == null) {
            return result;
        }
        _number = _number.trim();
        if (_number.length() == 0) {
            return result;
        }
        int point = _number.indexOf(".");
        boolean bLeadingSymbol = false;
        boolean bFollowingWord = false;
        if (_number.startsWith("+") || _number.startsWith("-")) {
            bLeadingSymbol = true;
        }
        // Double.valueOf accepts a trailing d, D, f or F type suffix, so that character is left
        // out of the digit counts.
        if (_number.endsWith("d") || _number.endsWith("D") || _number.endsWith("f") || _number.endsWith("F")) {
            bFollowingWord = true;
        }
        // A point at index 0, as in ".5", takes the decimal branch with no left digits.
        if (point >= 0) {
            try {
                result.doubleValue = Double.valueOf(_number).doubleValue();
                // Example: "-12.345" has point 3, so lLength 2 and rLength 7 - 3 - 1 = 3; "1.5f"
                // has point 1 and rLength 4 - 1 - 2 = 1.
                if (bLeadingSymbol) {
                    result.lLength = (byte) (point - 1);
                } else {
                    result.lLength = (byte) (point);
                }
                if (bFollowingWord) {
                    result.rLength = (byte) (_number.length() - point - 2);
                } else {
                    result.rLength = (byte) (_number.length() - point - 1);
                }
                result.pnz = confirmPnz(result.doubleValue);
            } catch (Exception e) {
                QLog.de("PortfolioException", e.toString());
            }

        } else {
            try {
                result.doubleValue = Double.valueOf(_number).doubleValue();
                int wp = 0;
                // Example: "-123" has length 4 and wp 1, so lLength 3 and rLength 0.
                if (bLeadingSymbol) {
                    wp++;
                }
                if (bFollowingWord) {
                    wp++;
                }
                result.lLength = (byte) (_number.length() - wp);
                result.rLength = 0;
                result.pnz = confirmPnz(result.doubleValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;

    }

    /**
     * Widens the byte field to int.
     */
    public int getLeftLength() {
        return lLength;
    }

    public int getRightLength() {
        return rLength;
    }

    public void clean() {
        doubleValue = 0;
        lLength = 0;
        rLength = 0;
        pnz = 0;
    }

    public void copy(TPNumber _number) {
        doubleValue = _number.doubleValue;
        lLength = _number.lLength;
        rLength = _number.rLength;
        pnz = _number.pnz;
    }

    @Override
    public TPNumber clone() {
        TPNumber _number = new TPNumber();
        _number.doubleValue = doubleValue;
        _number.lLength = lLength;
        _number.rLength = rLength;
        _number.pnz = pnz;
        return _number;
    }

    @Override
    public String toString() {
        String number = "";
        // Precision follows rLength; 0 truncates to a whole number rather than rounding, and
        // anything above 7 prints 8 decimals.
        switch (rLength) {
        case 0:
            // The long cast truncates toward zero: 2.9 prints "2" and -2.9 prints "-2".
            number = String.format(Locale.US, "%d", (long) doubleValue);
            break;
        case 1:
            number = String.format(Locale.US, "%.1f", doubleValue);
            break;
        case 2:
            number = String.format(Locale.US, "%.2f", doubleValue);
            break;
        case 3:
            number = String.format(Locale.US, "%.3f", doubleValue);
            break;
        case 4:
            number = String.format(Locale.US, "%.4f", doubleValue);
            break;
        case 5:
            number = String.format(Locale.US, "%.5f", doubleValue);
            break;
        case 6:
            number = String.format(Locale.US, "%.6f", doubleValue);
            break;
        case 7:
            number = String.format(Locale.US, "%.7f", doubleValue);
            break;
        default:
            number = String.format(Locale.US, "%.8f", doubleValue);
            break;
        }
        return number;
    }

    /**
     * The parameter shadows the field and sets the decimals for this call only; case 0 casts to
     * int, so values beyond the int range clamp to its limits.
     */
    public String toString(int rLength) {
        String number = "";
        switch (rLength) {
        case 0:
            number = String.format(Locale.US, "%d", (int) doubleValue);
            break;
        case 1:
            number = String.format(Locale.US, "%.1f", doubleValue);
            break;
        case 2:
            number = String.format(Locale.US, "%.2f", doubleValue);
            break;
        case 3:
            number = String.format(Locale.US, "%.3f", doubleValue);
            break;
        case 4:
            number = String.format(Locale.US, "%.4f", doubleValue);
            break;
        case 5:
            number = String.format(Locale.US, "%.5f", doubleValue);
            break;
        case 6:
            number = String.format(Locale.US, "%.6f", doubleValue);
            break;
        case 7:
            number = String.format(Locale.US, "%.7f", doubleValue);
            break;
        default:
            number = String.format(Locale.US, "%.8f", doubleValue);
            break;
        }
        return number;
    }

    /**
     * Positive values get "+" first; pnz then adds a sign the text lacks, e.g. -0.001 with rLength
     * 0 prints "0" and pnz -1 turns it into "-0".
     */
    private String toStringWithPlusOrMinus() {
        String number = "";
        if (doubleValue > 0) {
            number = "+" + toString();
        } else {
            number = toString();
        }
        char c = number.charAt(0);
        if (pnz == 1 && c != '+') {
            number = "+" + number;
        } else if (pnz == -1 && c != '-') {
            number = "-" + number;
        }
        return number;
    }

    private String toStringWithPlusOrMinus(int rLength) {
        String number = "";
        if (doubleValue > 0) {
            number = "+" + toString(rLength);
        } else {
            number = toString(rLength);
        }
        char c = number.charAt(0);
        if (pnz == 1 && c != '+') {
            number = "+" + number;
        } else if (pnz == -1 && c != '-') {
            number = "-" + number;
        }
        return number;
    }


    /**
     * Unsigned percent form: 3.456 with rLength 2 gives "3.46%", while toPStringP gives "+3.46%".
     */
    public String toStringP() {
        return (this.toString() + "%");
    }

    public String toPString() {
        return this.toStringWithPlusOrMinus();
    }

    public String toPString(int rLength) {
        return this.toStringWithPlusOrMinus(rLength);
    }

    public String toPStringP() {
        return (this.toPString() + "%");
    }

    public String toPStringP(int rLength) {
        return (this.toPString(rLength) + "%");
    }

}
