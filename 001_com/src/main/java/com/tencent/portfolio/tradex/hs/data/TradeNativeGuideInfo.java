/*
 * Pairs guide text with a URL for the account-opening guide.
 */
package com.tencent.portfolio.tradex.hs.data;

/**
 *  开户流程指引数据信息
 */

public class TradeNativeGuideInfo {

    public String mContent;
    public String mUrl;
}
