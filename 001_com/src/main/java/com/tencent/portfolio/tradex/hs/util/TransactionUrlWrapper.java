/*
 * wrapUrl returns its argument unchanged, and getParamMap always returns null.
 */
package com.tencent.portfolio.tradex.hs.util;

import java.util.Hashtable;

public class TransactionUrlWrapper {
    public static String wrapUrl(String url) {
        return url;
    }

    public static Hashtable<String, String> getParamMap() {
        return null;
    }
}
