/*
 * Holds one lift-sale section of a risk payload: comment text, its folded form, per-time items, a
 * show_module value and a tag.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;
import java.util.List;

public class HsRiskQuoteInfoLifeSale implements JSONParserActionBase, Serializable {
    public String comment;
    public String comment_fold;
    public List<HsRiskQuoteInfoLifeSaleItem> list;
    public int show_module;
    public HsRiskGeneralInfoTagItem tag;
}
