/*
 * Holds the trd_qty text that GetMaxDealAmountRequest reads from a reply's data object.
 */
package com.tencent.portfolio.match.data;

public class MaxDealAmountData {
    public String tradeQuantity;
}
