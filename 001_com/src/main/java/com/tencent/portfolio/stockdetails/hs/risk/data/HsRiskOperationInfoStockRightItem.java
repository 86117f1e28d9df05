/*
 * One dated pledge point; fr and pr stay strings, so callers parse them before any comparison.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;

public class HsRiskOperationInfoStockRightItem implements JSONParserActionBase, Serializable {
    public String time;
    /**
     * 质押占比
     */
    public String fr;
    /**
     * 股质率
     */
    public String pr;
}
