/*
 * Holds the text and target URL of one trade-tab watermark.
 */
package com.tencent.portfolio.transaction.data;

/**
 * 交易tab水印实体
 */

public class TradeNativeGuideInfo {

    public String mContent;
    public String mUrl;

}
