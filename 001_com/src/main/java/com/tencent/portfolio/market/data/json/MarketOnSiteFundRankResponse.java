/*
 * Wrapper whose data field carries the on-site ranking list.
 */
package com.tencent.portfolio.market.data.json;

public class MarketOnSiteFundRankResponse {
    public MarketOnSiteFundRankJson data;
}
