/*
 * Plain holder for a single trade info string.
 */
package com.tencent.portfolio.match.data;

public class NormalOrCancelTradeData {
    public String tradeInfo;
}
