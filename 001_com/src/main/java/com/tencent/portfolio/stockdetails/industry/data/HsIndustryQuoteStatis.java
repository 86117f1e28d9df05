/*
 * Counts of the stocks in a plate that rose, fell or stayed flat, filled from JSON.
 */
package com.tencent.portfolio.stockdetails.industry.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

public class HsIndustryQuoteStatis implements JSONParserActionBase {
    public int up_cnt; // 板块涨幅统计
    public int down_cnt; // 板块跌幅统计
    public int even_cnt; // 板块平盘统计
}
