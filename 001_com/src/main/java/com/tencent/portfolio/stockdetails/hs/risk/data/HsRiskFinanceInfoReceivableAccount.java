/*
 * Holds the receivables section: display flag, risk tag, dated receivable points and full and
 * folded comments.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;
import java.util.List;

/**
 * 经营质量 应收账款
 * */
public class HsRiskFinanceInfoReceivableAccount implements JSONParserActionBase, Serializable {
    public int show_module;
    public HsRiskGeneralInfoTagItem tag;
    /**
     * Each entry holds the receivable total, total revenue and their ratio for one time.
     */
    public List<HsRiskFinanceInfoReceivableAccountItem> list;
    public String comment;
    public String comment_fold;
}
