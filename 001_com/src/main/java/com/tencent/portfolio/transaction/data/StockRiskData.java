/*
 * Carries the risk assessment result for a stock: type, adequacy code and message, the user's risk
 * level and a notice.
 */
package com.tencent.portfolio.transaction.data;

/**
 * 股票风险测评数据返回类
 */
public class StockRiskData {
    public String mType;
    public String mAdequacyCode;
    public String mAdequacyMsg;
    public String mUserRisk;
    public String mNotice;
}
