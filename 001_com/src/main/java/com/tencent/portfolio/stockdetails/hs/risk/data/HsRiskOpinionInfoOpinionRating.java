/*
 * Holds the analyst-view section: display flag, risk tag, list of per-institute rating changes and
 * full and folded comments.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;
import java.util.List;

/**
 * 公告风险分析师观点
 * */
public class HsRiskOpinionInfoOpinionRating implements JSONParserActionBase, Serializable {
    public int show_module;
    public HsRiskGeneralInfoTagItem tag;
    /**
     * Entries are HsRiskOpinionInfoOpinionRatingItem rows of institute, change text and time.
     */
    public List<HsRiskOpinionInfoOpinionRatingItem> list;
    public String comment;
    public String comment_fold;
}
