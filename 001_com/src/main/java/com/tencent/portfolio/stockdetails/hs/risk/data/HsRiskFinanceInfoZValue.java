/*
 * Holds the Z-index section as single values, not a list: a display flag, tag, two threshold
 * strings, an index, a value and comments.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;

/**
 * 经营质量 Z指数
 * */
public class HsRiskFinanceInfoZValue implements JSONParserActionBase, Serializable {
    public int show_module;
    public HsRiskGeneralInfoTagItem tag;
    /**
     * Left and right thresholds arrive as strings, so any comparison with value needs all three
     * parsed.
     */
    public String thres_left;
    public String thres_right;
    public String index;
    public String comment;
    public String comment_fold;
    public String value;
}
