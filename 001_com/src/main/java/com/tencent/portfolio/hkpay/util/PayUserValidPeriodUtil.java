/*
 * Holds one static check that compares a valid-period value with 6.
 */
package com.tencent.portfolio.hkpay.util;

public class PayUserValidPeriodUtil {

    /**
     * 判断是否是6个月的权限
     */
    public static boolean isSixMonthPeriod(int userValidPeriod) {
        return userValidPeriod == 6;
    }
}
