/*
 * Basic attributes of one industry plate, filled from JSON. Name, code and level are what the jump
 * to the plate detail page reads, while price and change_percent hold the index values.
 */
package com.tencent.portfolio.stockdetails.industry.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.util.List;

public class HsIndustryPlateBasic implements JSONParserActionBase {

    public String plate_code; // 板块代码
    public String plate_name; // 板块名称
    public int plate_level; // 板块等级
    public List<String> tags; // 板块标签[]
    public String brief; // 板块简介
    public double price; // 板块指数
    public double change_percent; // 板块涨跌幅
}
