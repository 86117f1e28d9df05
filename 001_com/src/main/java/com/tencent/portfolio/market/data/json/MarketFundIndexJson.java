/*
 * Pairs the zs index entries with hot fund entries; both lists start empty rather than null.
 */
package com.tencent.portfolio.market.data.json;

import java.util.ArrayList;

public class MarketFundIndexJson {
    public ArrayList<MarketFundIndexInfo> zs = new ArrayList<MarketFundIndexInfo>();

    public ArrayList<MarketHotFundInfo> hot = new ArrayList<MarketHotFundInfo>();
}
