/*
 * Groups the four operation-risk sections, each null until set and each a Serializable type, so
 * the group serializes as a whole.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;

public class HsRiskOperationInfo implements JSONParserActionBase, Serializable {
    /**高管变动*/
    public HsRiskOperationInfoChange exec_change;
    /**高管减持*/
    public HsRiskOperationInfoReduce exec_reduce;
    /**法律诉讼*/
    public HsRiskOperationInfoLawSuit lawsuit;
    /**股权质押*/
    public HsRiskOperationInfoStockRight stock_right;
}
