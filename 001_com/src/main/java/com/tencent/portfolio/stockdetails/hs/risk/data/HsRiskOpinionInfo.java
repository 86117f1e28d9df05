/*
 * Groups the analyst-view list and the analyst rating counts, each null until set and each
 * Serializable.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;

public class HsRiskOpinionInfo implements JSONParserActionBase, Serializable {
    /**分析师观点*/
    public HsRiskOpinionInfoOpinionRating opinion_rating;
    /**分析师评级*/
    public HsRiskOpinionInfoStockRating stock_rating;
}
