/*
 * Holds the lawsuit section: display flag, risk tag, full and folded comments and the case list.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;
import java.util.List;

/**
 * 经营风险法律诉讼
 * */
public class HsRiskOperationInfoLawSuit implements JSONParserActionBase, Serializable {
    public int show_module;
    public HsRiskGeneralInfoTagItem tag;
    public String comment;
    public String comment_fold;
    /**
     * LawSuitCaseAdapter.setData hands this list to addAll, which throws on null, so a null list
     * must not reach it.
     */
    public List<HsRiskOperationInfoLawSuitItem> list;
}
