package com.tencent.portfolio.trade.common.util;

import java.text.DecimalFormat;

/**
 * Returns a DecimalFormat with exactly 2, 3 or 4 fraction digits; pricing mode adds thousands
 * grouping. For example, 12345.6 with (true, 2) formats as "12,345.60", and with (false, 2) as
 * "12345.60". Any other length returns null.
 */
public class DecimalFormatFactory {
    /**
     * 标准化返回价格界面展示样式
     *
     * @return 返回 DecimalFormat 标准化价格样式
     */
    public static DecimalFormat getDecimalFormat(boolean isPricing, int decimalLength) {
        // Stays null unless decimalLength is 2, 3 or 4, so callers must check for null before
        // formatting.
        DecimalFormat dFormat = null;
        if (isPricing) {
            if (decimalLength == 2) {
                dFormat = new DecimalFormat("#,##0.00");
            }

            if (decimalLength == 3) {
                dFormat = new DecimalFormat("#,##0.000");
            }

            if (decimalLength == 4) {
                dFormat = new DecimalFormat("#,##0.0000");
            }
        } else {
            if (decimalLength == 2) {
                dFormat = new DecimalFormat("##0.00");
            }

            if (decimalLength == 3) {
                dFormat = new DecimalFormat("##0.000");
            }

            if (decimalLength == 4) {
                dFormat = new DecimalFormat("##0.0000");
            }
        }
        return dFormat;
    }
}
