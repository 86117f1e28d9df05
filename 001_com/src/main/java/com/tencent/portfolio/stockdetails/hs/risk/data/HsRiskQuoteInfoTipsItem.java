/*
 * A single-value tip section of a risk payload: a value string plus comment, folded comment,
 * show_module and tag, with no item list.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;

public class HsRiskQuoteInfoTipsItem implements JSONParserActionBase, Serializable {
    public String comment;
    public String comment_fold;
    public int show_module;
    public HsRiskGeneralInfoTagItem tag;
    public String value;
}
