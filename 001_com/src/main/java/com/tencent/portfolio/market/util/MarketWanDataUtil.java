/*
 * Turns an amount already counted in 万 into a shorter string with a larger unit, rounded half-up
 * to saveBit decimals, with an optional "+" for positive values.
 */
package com.tencent.portfolio.market.util;

import com.tencent.foundation.utility.TPDouble;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MarketWanDataUtil {

    public static String formatAmount(String amount, int saveBit) {
        return formatAmount(TPDouble.parseDouble(amount), saveBit, false);
    }

    public static String formatAmount(double amount, int saveBit, boolean isContainSign) {
        String unitStr = "";

        try {
            // NaN and infinite amounts get no number or unit, so only the optional sign can be
            // returned for them. Negative amounts keep their minus sign, because only the
            // magnitude picks the branch.
            if (!Double.isInfinite(amount) && !Double.isNaN(amount)) {
                // Thresholds are tested from largest down, and the first match wins. For example,
                // 123456 with saveBit 2 reaches the 10000 branch, and 12.3456 rounds to "12.35亿".
                if (Math.abs(amount) >= 1.0E11D) {
                    unitStr = new BigDecimal(amount).divide(new BigDecimal(1.0E11D)).setScale(saveBit, RoundingMode.HALF_UP).toString() + "千万亿";
                } else if (Math.abs(amount) >= 1.0E8D) {
                    unitStr = new BigDecimal(amount).divide(new BigDecimal(1.0E8D)).setScale(saveBit, RoundingMode.HALF_UP).toString() + "万亿";
                } else if (Math.abs(amount) >= 10000.0D) {
                    unitStr = new BigDecimal(amount).divide(new BigDecimal(10000.0D)).setScale(saveBit, RoundingMode.HALF_UP).toString() + "亿";
                } else {
                    unitStr = new BigDecimal(amount).divide(new BigDecimal(1)).setScale(saveBit, RoundingMode.HALF_UP).toString() + "万";
                }
            }

            if (amount > 0.0D && isContainSign) {
                unitStr = "+" + unitStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return unitStr;
    }
}
