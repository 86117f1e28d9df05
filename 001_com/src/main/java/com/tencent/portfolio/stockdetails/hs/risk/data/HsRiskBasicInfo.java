/*
 * Groups the fifteen fundamental-analysis sections of a stock risk report into one object that
 * Gson fills from JSON. Each field is one section object; snake-case keys are mapped through
 * @SerializedName, while audit, estimate, goodwill, inventory and fundmental match their JSON keys
 * by field name.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.google.gson.annotations.SerializedName;

/**
 * A section whose key is absent from the response stays null, so each field needs a null check
 * before use. stRisk reuses the trade-side tips item type rather than a basic-info section type.
 */
public class HsRiskBasicInfo {

    // 审计报告
    public HsRiskBasicInfoAudit audit;
    // 估值分析
    public HsRiskBasicInfoEstimate estimate;
    // 财务支出
    @SerializedName("financial_expenses")
    public HsRiskBasicInfoFinancialExpenses financialExpenses;
    // 净资金流向
    @SerializedName("fund_flow")
    public HsRiskBasicInfoFundFlow fundFlow;
    // 退市风险
    @SerializedName("delisting_risk")
    public HsRiskBasicInfoDelistingRisk delistingRisk;
    // 商誉分析
    public HsRiskBasicInfoGoodWill goodwill;
    // 坏账分析
    @SerializedName("bad_loan")
    public HsRiskBasicInfoBadLoan badLoan;
    // ST风险
    @SerializedName("st_risk")
    public HsRiskTradeInfoTipsItem stRisk;
    // 财务基本面
    public HsRiskBasicInfoFundMental fundmental;
    // 应收账分析
    @SerializedName("receivable_account")
    public HsRiskBasicInfoReceivableAccount receivableAccount;
    // 核心业务
    @SerializedName("core_business")
    public HsRiskBasicInfoBusiness business;
    // 扣非利润分析
    @SerializedName("profit_cut")
    public HsRiskBasicInfoProfitCut profitCut;
    // 存货分析
    public HsRiskBasicInfoInventory inventory;
    // 经营业绩
    @SerializedName("operation_result")
    public HsRiskBasicOperationResult operationResult;
    // Z值分析
    @SerializedName("z_value")
    public HsRiskBasicInfoZValue zValue;


}
