/*
 * Carries the largest order quantity returned by the query, kept as a string.
 */
package com.tencent.portfolio.transaction.data;

/**
 * 最大委托查询返回类
 */
public class MaxDealAmountData {
    public String mTrdQty;
}
