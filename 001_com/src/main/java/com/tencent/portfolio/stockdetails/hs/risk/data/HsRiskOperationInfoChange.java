/*
 * Holds the executive-change section: display flag, risk tag, list of departures and full and
 * folded comments.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;
import java.util.List;

/**
 * 经营风险 高管变动
 * */
public class HsRiskOperationInfoChange implements JSONParserActionBase, Serializable {
    public int show_module;
    public HsRiskGeneralInfoTagItem tag;
    /**
     * Entries are HsRiskOperationInfoChangeItem records with name, role, reason and term dates.
     */
    public List<HsRiskOperationInfoChangeItem> list;
    public String comment;
    public String comment_fold;
}
