/*
 * Reports true only when the given period type equals 6.
 */
package com.tencent.portfolio.hkpay.data;

public class PayUserValidPeriodUtil {
    public static boolean isPeriodTypeSix(int periodType) {
        return periodType == 6;
    }
}
