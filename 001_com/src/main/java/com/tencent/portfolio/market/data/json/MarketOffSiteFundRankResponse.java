package com.tencent.portfolio.market.data.json;

/**
 * Top-level wrapper for the off-site rank page. The payload is under "data".
 */
public class MarketOffSiteFundRankResponse {
    public MarketOffSiteFundRankJson data;
    // 本页请求的起始位置，由 OffSiteFundListRequest 解析后填入（不在返回的 JSON 中）
    public transient int offset;
}
