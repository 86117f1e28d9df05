/*
 * Groups the financial-risk sections of one stock's risk data, each null until set; every section
 * type here also implements Serializable, so the whole tree can be serialized together.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;

public class HsRiskFinanceInfo implements JSONParserActionBase, Serializable {
    /**经营质量 审计意见*/
    public HsRiskFinanceInfoAudit audit;
    /**财务运营 现金状况*/
    public HsRiskFinanceInfoOperationCash operation_cash;
    /**
     * Goodwill section, built like the other list sections: display flag, risk tag, item list and
     * two comment strings.
     */
    public HsRiskFinanceInfoGoodWill goodwill;
    /**经营质量 坏账风险*/
    public HsRiskFinanceInfoBadLoan bad_loan;
    /**经营质量 Z指数*/
    public HsRiskFinanceInfoZValue z_value;
    /**经营质量 应收账款*/
    public HsRiskFinanceInfoReceivableAccount receivable_account;
    /**财务运营 主营与业绩*/
    public HsRiskFinanceInfoOperationResult operation_result;
    /**财务 负债*/
    public HsRiskFinanceInfoLeverage financial_leverage;
}
