/*
 * One dated debt-ratio point, both held as strings that callers must parse.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;

public class HsRiskFinanceInfoLeverageItem implements JSONParserActionBase, Serializable {
    public String time;
    public String debt_ratio;
}
