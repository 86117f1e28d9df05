/*
 * One leading stock of a plate, parsed from JSON and drawn by the top-stock item view: name, code,
 * price, change and tags.
 */
package com.tencent.portfolio.stockdetails.industry.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.util.List;

public class HsIndustryTopStock implements JSONParserActionBase {
    public String stock_code; // 股票代码
    public String stock_name; // 股票名称
    public double price; // 最新价格
    public double change_percent; // 涨跌幅
    public List<String> tags; // 备注标签[]
}
