/*
 * Wrapper whose data field carries both fund ranking groups.
 */
package com.tencent.portfolio.market.data.json;

public class MarketFundRankResponse {
    public MarketFundRankJson data;
}
