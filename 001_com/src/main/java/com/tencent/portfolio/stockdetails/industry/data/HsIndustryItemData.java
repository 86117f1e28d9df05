/*
 * Holds one plate entry parsed from the industry response JSON: intraday kline rows, rise, fall
 * and flat counts, leading stocks and the plate's basic attributes.
 */
package com.tencent.portfolio.stockdetails.industry.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.util.List;

public class HsIndustryItemData implements JSONParserActionBase {
    public List<List<String>> min_kline; // k线图数据
    public HsIndustryQuoteStatis quote_statis; // 板块涨跌情况
    public List<HsIndustryTopStock> top_stocks; // 板块内股票数据
    public HsIndustryPlateBasic plate_basic; // 板块属性
}
