/*
 * Public-field record for one entry of the zs list in MarketFundIndexJson; its TNumber fields
 * start null.
 */
package com.tencent.portfolio.market.data.json;

import com.tencent.portfolio.common.data.TNumber;

public class MarketFundIndexInfo {
    public String code;
    public TNumber zxj = null;
    public TNumber zd = null;
    public TNumber zdf = null;
    public String name;
    public TNumber cjl = null;
    public TNumber zf = null;
    public TNumber lb = null;//量比
}
