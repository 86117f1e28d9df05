/*
 * Formats a double with 1 to 4 fixed decimal places, always using a dot as the separator.
 */
package com.tencent.portfolio.utils;

import java.util.Locale;

public class NumberUtil {

    /**
     * 将数字，根据指定的精度，转换成字符串“0.00”这样的形式
     * @param value 需要转换的数字
     * @param precise 带0的位数
     */
    public static String formatDecimal(double value, int precise) {
        String format;
        if (precise == 1) {
            format = String.format(Locale.US,"%.1f", value);
        } else if (precise == 2) {
            format = String.format(Locale.US,"%.2f", value);
        } else if (precise == 3) {
            format = String.format(Locale.US,"%.3f", value);
        } else if (precise == 4) {
            format = String.format(Locale.US,"%.4f", value);
        } else {
            // Any other precision, 0 included, falls back to String.valueOf with no rounding, so
            // 3.14159 gives "3.14" at precision 2 but "3.14159" at 5.
            format = String.valueOf(value);
        }
        return format;
    }

}
