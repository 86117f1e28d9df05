/*
 * Groups a list of recommended stocks under one type string.
 */
package com.tencent.portfolio.groups.recommend.json;

import java.util.List;

public class RecommendTypeV2 {
    public String type;
    public List<RecommendStockV2> stocks;
}
