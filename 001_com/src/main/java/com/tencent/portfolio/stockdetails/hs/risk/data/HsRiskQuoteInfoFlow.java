/*
 * Holds one flow section of a risk payload: comment text, its folded form, a list of per-time
 * items, a show_module value and a tag.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;
import java.util.List;

public class HsRiskQuoteInfoFlow implements JSONParserActionBase, Serializable {
    public String comment;
    public String comment_fold;
    public List<HsRiskQuoteInfoFlowItem> list;
    public int show_module;
    public HsRiskGeneralInfoTagItem tag;
}
