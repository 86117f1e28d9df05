/*
 * Carries the trade tab's preload flag and two numbers as strings, and can be passed around as a
 * Serializable.
 */
package com.tencent.portfolio.transaction.data;

import java.io.Serializable;

/**
 * 交易tab预请求数据类
 */
public class TradeTabPreloadData implements Serializable {
    public boolean mPreload;
    public String mNumber1;
    public String mNumber2;

    /**
     * Prints all three fields, with the two numbers in single quotes, for logging.
     */
    @Override
    public String toString() {
        return "TradeTabPreloadData{" +
                "mPreload=" + mPreload +
                ", mNumber1='" + mNumber1 + '\'' +
                ", mNumber2='" + mNumber2 + '\'' +
                '}';
    }
}
