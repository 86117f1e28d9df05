/*
 * One analyst rating change; the old and new ratings share one change string, so pulling them
 * apart needs text parsing.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;

public class HsRiskOpinionInfoOpinionRatingItem implements JSONParserActionBase, Serializable {
    /**
     * 广发证券
     */
    public String institute;
    /**
     * 最新评级:维持 ,前次评级:买入
     */
    public String change;
    public String time;
}
