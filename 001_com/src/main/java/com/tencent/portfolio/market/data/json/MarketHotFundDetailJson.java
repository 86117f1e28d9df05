/*
 * The hot list has no initializer here, so it stays null when the key is absent.
 */
package com.tencent.portfolio.market.data.json;

import java.util.ArrayList;

public class MarketHotFundDetailJson {
    public ArrayList<MarketHotFundInfo> hot;
}
