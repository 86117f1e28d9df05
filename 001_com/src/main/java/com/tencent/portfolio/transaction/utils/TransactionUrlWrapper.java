/*
 * Passes transaction requests through unchanged: no extra header table, since the header method
 * returns null, and the URL returned as given.
 */
package com.tencent.portfolio.transaction.utils;

import java.util.Hashtable;

public class TransactionUrlWrapper {

    /**
     * 交易请求不附加公共头信息
     *
     * @return null
     */
    public static Hashtable<String, String> combineTransactionHeader() {
        return null;
    }

    /**
     * 交易模块直接使用传入的url
     *
     * @return 原样返回的url
     */
    public static String combineTransactionUrl(String url) {
        return url;
    }

}
