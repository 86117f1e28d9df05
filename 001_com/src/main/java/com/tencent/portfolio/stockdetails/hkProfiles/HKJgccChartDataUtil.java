/*
 * Formats the chart's numbers as fixed-decimal strings or percentages, and shows "--" for an empty
 * percent string.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class HKJgccChartDataUtil {

    /**
     * Precision 2 gives two decimals, and every other value, not only 3, gives three, so 12.5 with
     * precision 5 becomes 12.500.
     */
    public static DecimalFormat createDecimalFormat(int precision) {
        if (precision == 3) {
            return new DecimalFormat("#0.000");
        } else if (precision == 2) {
            return new DecimalFormat("#0.00");
        } else {
            return new DecimalFormat("#0.000");
        }
    }

    public static String formatPercent(double value, int precision) {
        return createDecimalFormat(precision).format(value) + "%";
    }

    public static String formatPercentString(String value) {
        if (TextUtils.isEmpty(value)) {
            return "--";
        }
        return value + "%";
    }

    public static String formatDecimal(double value, int precision) {
        return createDecimalFormat(precision).format(value);
    }
}
