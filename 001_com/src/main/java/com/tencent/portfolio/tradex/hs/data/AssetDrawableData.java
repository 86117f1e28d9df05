/*
 * Carries one withdrawable amount, kept as the text received.
 */
package com.tencent.portfolio.tradex.hs.data;

public class AssetDrawableData {
    public String drawAmt;
}
