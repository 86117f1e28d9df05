/*
 * One dated bad-debt point; the ratio stays a string, so callers parse it and must handle
 * non-numeric text.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;

public class HsRiskFinanceInfoBadLoanItem implements JSONParserActionBase, Serializable {
    public String time;
    /**
     * -537 表示数据是-5.37% 总资产百分比
     */
    public String ratio;
}
