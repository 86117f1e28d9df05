/*
 * Top-level holder of a stock's risk data: a general summary, four risk-factor groups and a
 * separate zixuan_risk_info block.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;

public class HsRiskIndexInfo implements JSONParserActionBase, Serializable {
    public HsRiskGeneralInfo general;
    /**
     * 风险因子：行情风险
     */
    public HsRiskQuoteInfo quote;
    public HsRiskFinanceInfo finance;
    /**风险因子：经营风险*/
    public HsRiskOperationInfo operation;
    public HsRiskOpinionInfo opinion;
    /**风险演变信息，自选*/
    public HsRiskZixuanInfo zixuan_risk_info;

    /**
     * True only when all five factor groups are null; zixuan_risk_info is ignored, so an object
     * with only that block set still reports empty, while one with just quote set does not.
     */
    public boolean isEmpty (){
        return general == null && operation == null && finance == null && opinion == null && quote == null;
    }
}
