/*
 * Numeric formatting and rounding helpers that pass a value and a count to trade and return a
 * String, a double or an int, depending on the method.
 */
package com.tencent.portfolio.tradex.safecontainer.util;

import yaq.trade;

/**
 * 数值相关工具类
 */
public class QSSCNumberUtil {
    /**
     * This is the float overload; the String overload below takes the value as text and uses a
     * separate code.
     */
    public static String getScaleNumber(float value, int length) {
        return (String) trade.getobjresult(347, 1, value, length);
    }

    public static String getScaleNumber(String value, int decimalRetains) {
        return (String) trade.getobjresult(348, 1, value, decimalRetains);
    }

    public static String setScaleStr(double num, int number) {
        return (String) trade.getobjresult(349, 1, num, number);
    }

    /**
     * setScales returns a primitive double from getDresult, and setScalesZero returns an int from
     * getIresult, so neither involves a cast.
     */
    public static double setScales(double num, int number) {
        return trade.getDresult(350, 1, num, number);
    }

    public static int setScalesZero(double num) {
        return trade.getIresult(351, 1, num);
    }
}
