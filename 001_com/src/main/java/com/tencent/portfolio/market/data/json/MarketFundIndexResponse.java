/*
 * Top-level wrapper whose data field carries the index and hot fund lists.
 */
package com.tencent.portfolio.market.data.json;

public class MarketFundIndexResponse {
    public MarketFundIndexJson data;
}
