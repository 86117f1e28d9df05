/*
 * Formats quote numbers for display: amounts scaled into 万 (10^4) or 亿 (10^8) units, number text
 * written into a TextView with a "--" fallback, and rise or fall colours from comparing two
 * prices. The static helpers stand alone, while the instance methods are reached through
 * getInstance. formatAmountWithScale uses hasZeroFraction and stripZeroFraction to drop a ".0"
 * from 万 results. Empty, zero or near-zero inputs give "--" rather than a number.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.widget.TextView;

import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.TNumber;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.regex.Pattern;

public class StockQuoteZoneTextUtil {
    private static StockQuoteZoneTextUtil instance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static StockQuoteZoneTextUtil getInstance() {
        if (instance == null) {
            instance = new StockQuoteZoneTextUtil();
        }
        return instance;
    }

    /**
     * With unit 0 the amount is a plain number: above 10^8 it is shown in 亿, above 10^4 in 万,
     * otherwise as is, each with one decimal, e.g. 250000000 gives "2.5亿". The tests are strict,
     * so exactly 10^8 gives "10000.0万". With unit 1 the amount is already in 万, so 35000 gives
     * "3.5亿". Any other unit returns the empty string.
     */
    public static String formatAmountUnits(double amount, int unit) {
        String formatted = "";
        if (unit == 0) {
            if (amount > 100000000.0d) {
                formatted = String.format(Locale.US, "%.1f亿", Double.valueOf(amount / 1.0E8d));
            } else if (amount > 10000.0d) {
                formatted = String.format(Locale.US, "%.1f万", Double.valueOf(amount / 10000.0d));
            } else {
                formatted = String.format(Locale.US, "%.1f", Double.valueOf(amount));
            }
        }
        if (unit != 1) {
            return formatted;
        }
        if (amount > 10000.0d) {
            return String.format(Locale.US, "%.1f亿", Double.valueOf(amount / 10000.0d));
        }
        return String.format(Locale.US, "%.1f万", Double.valueOf(amount));
    }

    public static void setNumberText(TextView tv, float textSize, TNumber number, int availableTextWidth, String defaultText) {
        // Values within 1e-5 of zero count as missing and show defaultText instead of a number.
        if (number != null && Math.abs(number.doubleValue) > 1.0E-5d) {
            TextViewUtil.setAndShrinkTextSize(tv, textSize, String.valueOf(number), availableTextWidth);
        } else {
            tv.setText(defaultText);
        }
    }

    public static void setNumberTextDefault(TextView tv, float textSize, TNumber number, int availableTextWidth) {
        setNumberText(tv, textSize, number, availableTextWidth, "--");
    }

    /**
     * Colours a price against a reference price, usually the previous close: the rise colour above
     * it, the decline colour below it, and the neutral colour when they are equal or either one is
     * missing or abnormal.
     */
    public static int getCompareColor(TNumber value, TNumber base) {
        if (value == null || base == null || !value.isNormal || !base.isNormal) {
            return TextViewUtil.getColorByValue(0);
        }
        return TextViewUtil.getColorByValue(value.doubleValue - base.doubleValue);
    }

    /**
     * The same comparison on the texts shown; text that is not a number, such as "--", gives the
     * neutral colour.
     */
    public static int getCompareColorByText(String value, String base) {
        return getCompareColor(TNumber.stringToNumber(value), TNumber.stringToNumber(base));
    }

    public String formatYiAmount(String num) {
        return formatYiOrWanAmount(num, true);
    }

    /**
     * The value is first scaled to 亿. Below 1e-6 亿 in magnitude (under 100 raw) it gives "--".
     * From 10000 亿 it is rounded to whole 亿. From 1 亿 it keeps two decimals, rounded half-up (mode
     * 4). Smaller values are shown in 万. For example, "123456789" gives "1.23亿" and "5000000"
     * gives "500.00万".
     */
    public String formatYiOrWanAmount(String num, boolean stripText) {
        String value;
        if (num == null || "".equals(num)) {
            return "--";
        }
        double amount = TPDouble.parseDouble(num) / 1.0E8d;
        if (Math.abs(amount) < 1.0E-6d) {
            return "--";
        }
        if (Math.abs(amount) >= 10000.0d) {
            value = String.format(Locale.CHINA, "%d亿", Long.valueOf(Math.round(amount)));
        } else if (Math.abs(amount) >= 1.0d) {
            value = String.format(Locale.CHINA, "%.2f亿", Double.valueOf(new BigDecimal(amount).setScale(2, 4).doubleValue()));
        } else {
            double amount2 = TPDouble.parseDouble(num) / 10000.0d;
            value = String.format(Locale.CHINA, "%.2f万", Double.valueOf(new BigDecimal(amount2).setScale(2, 4).doubleValue()));
        }
        return value;
    }

    /**
     * Uses sacle decimals and adds a 万亿 step. The number is appended through Double's own text, so
     * zeros are not padded: "150000000" with sacle 2 gives "1.5亿". Only an exact zero gives "--",
     * so "1" becomes 0.0 in 万 and is trimmed to "0万".
     */
    public String formatAmountWithScale(String num, int sacle) {
        if (num == null || "".equals(num)) {
            return "--";
        }
        Double amount = Double.valueOf(TPDouble.parseDouble(num) / 1.0E8d);
        if (amount.doubleValue() == 0.0d) {
            return "--";
        }
        if (Math.abs(amount.doubleValue()) >= 10000.0d) {
            return new BigDecimal(Double.valueOf(amount.doubleValue() / 10000.0d).doubleValue()).setScale(sacle, 4).doubleValue() + "万亿";
        }
        if (Math.abs(amount.doubleValue()) >= 1.0d) {
            return new BigDecimal(amount.doubleValue()).setScale(sacle, 4).doubleValue() + "亿";
        }
        Double amount2 = Double.valueOf(TPDouble.parseDouble(num) / 10000.0d);
        double tmpAmpount = new BigDecimal(amount2.doubleValue()).setScale(sacle, 4).doubleValue();
        if (hasZeroFraction(String.valueOf(tmpAmpount))) {
            return stripZeroFraction(String.valueOf(tmpAmpount)) + "万";
        }
        return tmpAmpount + "万";
    }

    /**
     * True only for text with one dot and an all-zero fraction, e.g. "3.0" or "3.00". "3", "3."
     * and "3.5" are false; split drops the empty piece after "3.".
     */
    public boolean hasZeroFraction(String source) {
        String[] split = source.split("\\.");
        return split.length > 1 && Pattern.compile("[0]*").matcher(split[1]).matches() && split.length == 2;
    }

    /**
     * Returns the integer part when the fraction parses to 0, e.g. "12.00" gives "12"; otherwise
     * the text is unchanged. If the fraction does not parse as an int, decimal stays 0 and the
     * integer part is returned.
     */
    public String stripZeroFraction(String source) {
        String[] split = source.split("\\.");
        if (split.length == 2) {
            int decimal = 0;
            try {
                decimal = Integer.parseInt(split[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (decimal == 0) {
                return split[0];
            }
            return source;
        }
        return source;
    }

    /**
     * True when the number text has a fractional part that is not all zeros, e.g. "12.5"; "12",
     * "12.0" and "--" are false.
     */
    public boolean isDecimal(String source) {
        if (source == null) {
            return false;
        }
        String[] split = source.split("\\.");
        // The integer part may start with a minus, so "-0.5" is true, while ".5" is false because
        // the integer part needs a digit.
        return split.length == 2 && split[1].length() > 0 && !Pattern.compile("[0]*").matcher(split[1]).matches()
                && Pattern.compile("-?[0-9]+").matcher(split[0]).matches() && Pattern.compile("[0-9]+").matcher(split[1]).matches();
    }

    public String formatCjlNumber(String num) {
        return CJLNumTextUtil.getInstance().formatLargeNumber(num);
    }
}
