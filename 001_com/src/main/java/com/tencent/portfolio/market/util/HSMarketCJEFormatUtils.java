package com.tencent.portfolio.market.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * package: com.tencent.portfolio.market.util
 * function: 沪深市场成交额格式化
 */

public class HSMarketCJEFormatUtils {
    //10000
    private static final Double TEN_THOUSAND = Double.valueOf(10000);
    //1000000
    private static final Double ONE_MILLION = Double.valueOf(1000000);
    //100000000
    private static final Double ONE_HUNDRED_MILLION = Double.valueOf(100000000);
    //1000000000000
    private static final Double ONE_TRILLION = Double.valueOf(1000000000000.0);

    /**
     * 大于一百万小于一亿 格式化为**.*万
     * 大于等于1亿小于一万亿 格式化为**.*亿
     * 大于等于一万亿 格式化为**.*万亿
     * 给定一个数，小数点保留 scale 位 以string类型的形式返回
     */
    public static String formatAmount(double amount, int scale) {
        // Amounts of exactly one million or less, and all negatives, skip the units and are only
        // rounded.
        if (amount > ONE_MILLION.doubleValue() && amount < ONE_HUNDRED_MILLION.doubleValue()) {
            // Example: 2,345,678 with scale 1 becomes 234.6万.
            return toDecimalString(roundToScale(amount / TEN_THOUSAND.doubleValue(), scale, true)) + "万";
        } else if (amount >= ONE_HUNDRED_MILLION.doubleValue() && amount < ONE_TRILLION.doubleValue()) {
            // Example: 150,000,000 becomes 1.5亿.
            return toDecimalString(roundToScale(amount / ONE_HUNDRED_MILLION.doubleValue(), scale, true)) + "亿";

        } else if (amount >= ONE_TRILLION.doubleValue()) {
            return toDecimalString(roundToScale(amount / ONE_TRILLION.doubleValue(), scale, true)) + "万亿";
        }
        return toDecimalString(roundToScale(amount, scale, true));
    }

    /**
     * Round double value to given scale, such as 2 for two decimal places.
     * @param value Value to be rounded.
     * @param scale Number of digits after period.
     * @param roundUp true rounds half up, false truncates.
     */
    public static double roundToScale(double value, int scale, boolean roundUp) {
        // BigDecimal(double) keeps the exact binary value, so a value like 0.05 may round down
        // under HALF_UP.
        BigDecimal bigDecimal = new BigDecimal(value);
        if(roundUp) {
            return bigDecimal.setScale(scale, RoundingMode.HALF_UP).doubleValue();
        }else {
            return bigDecimal.setScale(scale, RoundingMode.DOWN).doubleValue();
        }
    }

    public static String toDecimalString(double value) {
        String value_str = String.valueOf(value);
        // Guarantees at least one decimal digit, e.g. 12 becomes "12.0"; exponent forms from
        // String.valueOf are left as is.
        if (value_str.indexOf(".") < 0) {
            value_str += ".0";
        } else if (value_str.substring(value_str.indexOf(".") + 1).length() < 1) {
            value_str += "0";
        }
        return value_str;
    }
}
