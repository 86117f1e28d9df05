/*
 * Holds the cash-position section: display flag, risk tag, a list of dated cash points and full
 * and folded comments.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;
import java.util.List;

/**
 * 财务运营 现金状况
 * */
public class HsRiskFinanceInfoOperationCash implements JSONParserActionBase, Serializable {
    public int show_module;
    public HsRiskGeneralInfoTagItem tag;
    /**
     * Each entry carries both the net operating cash flow and the cash-to-debt ratio for one time.
     */
    public List<HsRiskFinanceInfoOperationCashItem> list;
    public String comment;
    public String comment_fold;
}
