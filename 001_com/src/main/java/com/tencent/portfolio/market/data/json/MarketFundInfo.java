/*
 * Base for on-site and off-site fund rows; transient mStockData stays out of any serialized form.
 */
package com.tencent.portfolio.market.data.json;

import com.tencent.portfolio.common.data.BaseStockData;

public class MarketFundInfo {
    public String name;
    public String code;
    public transient BaseStockData mStockData = null;
}
