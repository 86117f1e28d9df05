package com.tencent.portfolio.market.data.json;

/**
 * Top-level wrapper for the off-site rank page. The payload is under "data".
 */
public class MarketOffSiteFundRankResponse {
    public MarketOffSiteFundRankJson data;
}
