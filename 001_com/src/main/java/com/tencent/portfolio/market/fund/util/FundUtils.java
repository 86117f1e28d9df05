/*
 * Formats an amount to two decimals, rounded half up, after dividing it into 万亿 (10^12), 亿 (10^8)
 * or 万 (10^4) units chosen by strict greater-than checks. Example: 250000000 becomes 2.50亿, but
 * exactly 100000000 is not above the 亿 threshold and becomes 10000.00万.
 */
package com.tencent.portfolio.market.fund.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FundUtils {
    public static String formatAmount(double amount) {
        if (amount > 100000000d * 10000d) { // 万亿
            return BigDecimal.valueOf(amount).divide(new BigDecimal(100000000d * 10000d))
                    .setScale(2, RoundingMode.HALF_UP).toString() + "万亿";
        } else if (amount > 100000000d) {   // 亿
            return BigDecimal.valueOf(amount).divide(new BigDecimal(100000000d))
                    .setScale(2, RoundingMode.HALF_UP).toString() + "亿";
        } else if (amount > 10000f) {      // 万
            return BigDecimal.valueOf(amount).divide(new BigDecimal(10000d))
                    .setScale(2, RoundingMode.HALF_UP).toString() + "万";
        } else {
            return BigDecimal.valueOf(amount).divide(new BigDecimal(1f))
                    .setScale(2, RoundingMode.HALF_UP).toString();
        }
    }
}
