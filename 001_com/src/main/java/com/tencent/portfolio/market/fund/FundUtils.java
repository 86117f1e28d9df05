/*
 * Formats an amount as a string with two decimals (half-up), scaled to 亿 or 万 units above those
 * thresholds.
 */
package com.tencent.portfolio.market.fund;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FundUtils {

    public static String formatAmount(double amount) {
        String amountStr;
        if (amount > 100000000.0) {
            // Thresholds are strict: 123456789.0 gives "1.23亿", exactly 100000000.0 gives
            // "10000.00万", and negatives take the unitless branch.
            amountStr = BigDecimal.valueOf(amount).divide(new BigDecimal(100000000.0)).setScale(2, RoundingMode.HALF_UP).toString() + "亿";
        } else if(amount > 10000.0) {
            //大于一万展示万为单位
            amountStr = BigDecimal.valueOf(amount).divide(new BigDecimal(10000.0)).setScale(2, RoundingMode.HALF_UP).toString() + "万";
        } else {
            amountStr = BigDecimal.valueOf(amount).divide(new BigDecimal(1.0)).setScale(2, RoundingMode.HALF_UP).toString();
        }
        return amountStr;
    }
}
