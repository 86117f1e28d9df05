/*
 * One dated cash point; net cash and the ratio stay strings, so any sign or size check needs
 * parsing first.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;

public class HsRiskFinanceInfoOperationCashItem implements JSONParserActionBase, Serializable {
    public String time;
    /**
     * 经营活动产生的现金流量净额(亿元)
     */
    public String net_cash;
    /**
     * 经营现金到期债务比
     */
    public String cash_ratio;
}
