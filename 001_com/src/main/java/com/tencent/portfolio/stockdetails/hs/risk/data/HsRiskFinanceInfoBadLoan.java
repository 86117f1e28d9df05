/*
 * Holds the bad-debt section: display flag, risk tag, a list of dated ratio points and full and
 * folded comments.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;
import java.util.List;

/**
 * 经营质量 坏账风险
 * */
public class HsRiskFinanceInfoBadLoan implements JSONParserActionBase, Serializable {
    public int show_module;
    public HsRiskGeneralInfoTagItem tag;
    /**
     * Null until set; a null list and an empty one are different states for any code reading it.
     */
    public List<HsRiskFinanceInfoBadLoanItem> list;
    public String comment;
    public String comment_fold;
}
