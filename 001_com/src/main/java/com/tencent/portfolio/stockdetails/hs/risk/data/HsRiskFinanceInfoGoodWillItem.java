/*
 * One dated goodwill point whose total and ratio arrive as strings, so callers parse them before
 * any comparison.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;

public class HsRiskFinanceInfoGoodWillItem implements JSONParserActionBase, Serializable {
    public String time;
    /**
     * 商誉总额
     */
    public String goodwill;
    /**
     * -271 表示数据是-2.71%
     */
    public String ratio;
}
