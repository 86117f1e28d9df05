/*
 * Turns amounts into short strings. Values above 10^4, 10^8, 10^12 or 10^15 are divided down and
 * suffixed with 万, 亿, 万亿 or 千万亿 at the given number of decimals; anything smaller is rounded to a
 * whole number. The shorter overloads use one decimal, and the String form parses its text first.
 */
package com.tencent.portfolio.graphics.pankou.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FormatCjlUtil {

    public static String formatAmount(double amount){
        return formatAmount(amount,1);
    }
    /**
     * Text that fails to parse has its stack trace printed and is formatted as 0, giving "0".
     */
    public static String formatAmount(String text){
        double valueDouble = 0;
        try {
            valueDouble = Double.valueOf(text);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return formatAmount(valueDouble,1);
    }


    /**
     * Thresholds are strict, so exactly 10000.0 reaches the last line as "10000". 123456.0 becomes
     * 12.3456 and, at scale 1, "12.3万". Negative amounts pass no threshold.
     */
    public static String formatAmount(double amount,int scale) {
        if(amount>1000000000000000.0){
            return new BigDecimal(amount).divide(new BigDecimal(1000000000000000.0)).setScale(scale, RoundingMode.HALF_UP).toString()+"千万亿";
        }
        if(amount>1000000000000.0){
            return new BigDecimal(amount).divide(new BigDecimal(1000000000000.0)).setScale(scale, RoundingMode.HALF_UP).toString()+"万亿";
        }
        if(amount>100000000.0){
            return new BigDecimal(amount).divide(new BigDecimal(100000000.0)).setScale(scale, RoundingMode.HALF_UP).toString()+"亿";
        }
        if(amount>10000.0){
            return new BigDecimal(amount).divide(new BigDecimal(10000.0)).setScale(scale, RoundingMode.HALF_UP).toString()+"万";
        }

        // The scale argument is ignored here and the amount is rounded half up to an integer, so
        // 9999.5 gives "10000".
        return new BigDecimal(amount).divide(new BigDecimal(1.0)).setScale(0, RoundingMode.HALF_UP).toString();
    }

    /**
     * A signed amount (e.g. a net buy): the magnitude goes through formatAmount's units and a
     * negative value keeps its minus sign; e.g. -123456789.0 gives "-1.2亿" at scale 1.
     */
    public static String formatNetAmount(double amount, int scale) {
        return amount < 0 ? "-" + formatAmount(-amount, scale) : formatAmount(amount, scale);
    }

}
