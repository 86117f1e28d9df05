/*
 * Plain data holder with one public mutable string field and no behavior.
 */
package com.tencent.portfolio.transaction.data;

public class AssetDrawableData {
    public String drawAmt;//可提资金数目
}
