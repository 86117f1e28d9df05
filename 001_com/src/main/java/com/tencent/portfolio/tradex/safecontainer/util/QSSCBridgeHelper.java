/*
 * Two static lookups that pass a context, plus an asset file name for the first one, to
 * trade.getobjresult and return its result cast to String.
 */
package com.tencent.portfolio.tradex.safecontainer.util;

import android.content.Context;

import yaq.trade;

public class QSSCBridgeHelper {
    private static String mBridgeJs;

    public static String getFromAssets(Context context, String fileName) {
        return (String) trade.getobjresult(411, 1, context, fileName);
    }

    public static String getJSBridgeScript(Context context) {
        return (String) trade.getobjresult(412, 1, context);
    }
}
