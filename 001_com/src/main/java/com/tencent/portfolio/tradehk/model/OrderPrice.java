/*
 * Plain holder for one stock's quoted buy and sell price, lot size, currency and market status.
 */
package com.tencent.portfolio.tradehk.model;

import com.tencent.foundation.utility.TPNumber;

public class OrderPrice {
    public TPNumber buyPrice;
    public TPNumber sellPrice;
    public int lotSize;
    public String currency;//币种
    public String marketStatus;//交易市场状态
}
