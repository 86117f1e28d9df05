/*
 * Holds the executive share-reduction section: display flag, risk tag, full and folded comments
 * and the reduction list.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;
import java.util.List;

/**
 * 经营风险高管减持
 * */
public class HsRiskOperationInfoReduce implements JSONParserActionBase, Serializable {
    public int show_module;
    public HsRiskGeneralInfoTagItem tag;
    public String comment;
    public String comment_fold;
    /**
     * Entries carry a name, a role, a float amount and a double ratio.
     */
    public List<HsRiskOperationInfoReduceItem> list;
}
