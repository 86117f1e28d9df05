/*
 * Holds the share-pledge section: display flag, risk tag, full and folded comments and dated
 * pledge points.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;
import java.util.List;

/**
 * 经营风险股权质押
 * */
public class HsRiskOperationInfoStockRight implements JSONParserActionBase, Serializable {
    public int show_module;
    public HsRiskGeneralInfoTagItem tag;
    public String comment;
    public String comment_fold;
    /**
     * Each entry holds two ratio strings for one time.
     */
    public List<HsRiskOperationInfoStockRightItem> list;
}
