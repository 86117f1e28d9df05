/*
 * Holds the audit-opinion section: a display flag, a risk tag, full and folded comment texts and
 * one audit detail record.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;

/**
 * 经营质量 审计意见
 * */
public class HsRiskFinanceInfoAudit implements JSONParserActionBase, Serializable {
    /**
     * Primitive, so it is 0 until assigned and can't tell a missing value from an explicit 0.
     */
    public int show_module;
    public HsRiskGeneralInfoTagItem tag;
    public String comment;
    public String comment_fold;
    public HsRiskFinanceInfoAuditItem audit_detail;

    /**
     * Static nested, so it needs no outer instance and serializes without dragging an outer object
     * along.
     */
    public static class HsRiskFinanceInfoAuditItem implements JSONParserActionBase, Serializable {
        public String title;
        public String content;
        public String time;
    }
}
