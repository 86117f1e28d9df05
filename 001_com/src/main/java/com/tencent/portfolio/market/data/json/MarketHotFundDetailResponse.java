/*
 * Wrapper whose data field carries the hot fund detail list.
 */
package com.tencent.portfolio.market.data.json;

public class MarketHotFundDetailResponse {
    public MarketHotFundDetailJson data;
}
