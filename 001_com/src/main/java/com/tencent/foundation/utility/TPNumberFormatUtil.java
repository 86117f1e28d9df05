/*
 * Turns an amount into text with exactly two decimals, switching to a ten-thousand unit between
 * one million and one hundred million, and to a hundred-million unit from there up.
 */
package com.tencent.foundation.utility;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class TPNumberFormatUtil {

    private static final String TEN_THOUSAND_UNIT = "万";
    private static final String HUNDRED_MILLION_UNIT = "亿";
    /**
     * Boxed Doubles; comparing them with primitive doubles unboxes them, so the == below compares
     * values.
     */
    private static final Double TEN_THOUSAND = 10000D;
    private static final Double MILLIONS = 1000000D;
    private static final Double HUNDRED_MILLION = 100000000D;

    public static String amountConversion(double money) {
        String result;
        // Both bounds are exclusive here, so exactly 1,000,000 takes the plain branch. Example:
        // 12,345,678 gives 1234.5678, rounded to 1234.57, with the ten-thousand unit.
        if(money > MILLIONS && money < HUNDRED_MILLION){
            double value = formatNumber(money / TEN_THOUSAND, 2, true);
            // Rounding can reach 10000 exactly: 99,999,999.9 / 10000 = 9999.99999 rounds to
            // 10000.0, which prints as "1.00" with the hundred-million unit.
            if (value == TEN_THOUSAND){
                value = value / TEN_THOUSAND;
                result = zeroFill(value) + HUNDRED_MILLION_UNIT;
            }else {
                result = zeroFill(value) + TEN_THOUSAND_UNIT;
            }
        } else if (money >= HUNDRED_MILLION){
            double value = formatNumber(money / HUNDRED_MILLION, 2, true);
            result = zeroFill(value) + HUNDRED_MILLION_UNIT;
        } else {
            // Negative amounts always land here.
            double value = formatNumber(money, 2, true);
            result = zeroFill(value);
        }
        return result;
    }

    public static Double formatNumber(double value, int scale, boolean isRound){
        // BigDecimal.valueOf(double) uses the decimal string of the value, so HALF_UP rounds a value
        // written as x.xx5, for example 1.005, up.
        BigDecimal bigDecimal = BigDecimal.valueOf(value);
        if(isRound){
            return bigDecimal.setScale(scale, RoundingMode.HALF_UP).doubleValue();
        } else {
            return bigDecimal.setScale(scale, RoundingMode.DOWN).doubleValue();
        }
    }

    /**
     * Pads to two decimals: "1.5" becomes "1.50" and "2.0" becomes "2.00".
     */
    private static String zeroFill(double value){
        String money = String.valueOf(value);
        if (money.indexOf(".") < 0){
            money += ".00";
        } else if (money.substring(money.indexOf(".") + 1).length() < 2){
            money += "0";
        }
        return money;
    }

}
