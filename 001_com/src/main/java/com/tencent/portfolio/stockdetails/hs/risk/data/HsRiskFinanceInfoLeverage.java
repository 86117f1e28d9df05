/*
 * Holds the debt section: display flag, risk tag, a list of dated debt-ratio points and full and
 * folded comments.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;
import java.util.List;

public class HsRiskFinanceInfoLeverage implements JSONParserActionBase, Serializable {
    public int show_module;
    public HsRiskGeneralInfoTagItem tag;
    /**
     * Entries are HsRiskFinanceInfoLeverageItem points, each a time and a debt ratio string.
     */
    public List<HsRiskFinanceInfoLeverageItem> list;
    public String comment;
    public String comment_fold;
}
