/*
 * Provides one shared instance through an on-demand holder: the nested holder class is loaded, and
 * the instance created, only on the first getInstance call, and the private constructor blocks any
 * other creation.
 */
package com.tencent.portfolio.transaction.utils;

public class TansationBusinessUtil {

    private static int value;
    private static int key;
    private static int date1;
    private static int date;

    private static class HTansationBusinessHolder {
        static TansationBusinessUtil instance = new TansationBusinessUtil();
    }

    public static TansationBusinessUtil getInstance() {
        return HTansationBusinessHolder.instance;
    }

    private TansationBusinessUtil() {

    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

}
