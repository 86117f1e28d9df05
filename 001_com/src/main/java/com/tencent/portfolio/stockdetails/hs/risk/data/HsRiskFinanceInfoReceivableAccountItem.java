/*
 * One dated receivables point; all three values are strings, so comparing them, or checking the
 * ratio against the two totals, needs parsing first.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;

public class HsRiskFinanceInfoReceivableAccountItem implements JSONParserActionBase, Serializable {
    public String time;
    /**
     * 应收总额
     */
    public String account;
    /**
     * 总营收
     */
    public String total_income;
    /**
     * -271 表示数据是-2.71%
     */
    public String acc_income_ratio;
}
