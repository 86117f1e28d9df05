/*
 * Holds the valuation section: display flag, risk tag and a summary text, followed by comment
 * fields split by ratio.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;

/**
 * 风险因子 行情风险 市盈率
 * */
public class HsRiskQuoteInfoEstimate implements JSONParserActionBase, Serializable {
    public int show_module;
    public HsRiskGeneralInfoTagItem tag;
    /**
     * 市盈率（滚动）(9.76)高于行业均值(5.46)，属于 较为昂贵
     */
    public String pb_pe_tag;
    /**
     * PE and PB each get their own full and folded comment, unlike the single pair in other
     * sections.
     */
    public String comment_pe;
    public String comment_fold_pe;
    public String comment_pb;
    public String comment_fold_pb;
}
