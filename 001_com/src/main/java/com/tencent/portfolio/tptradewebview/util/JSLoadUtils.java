/*
 * Supplies JavaScript source as strings: a bridge script, a system-info script, and the text of a
 * named asset file. Each one is obtained from trade with the caller's Context.
 */
package com.tencent.portfolio.tptradewebview.util;

import android.content.Context;

import yaq.trade;

public class JSLoadUtils {

    // 注入原生扩展的js方法
    public static String getHuoDongBridgeJS(Context context) { return (String) trade.getobjresult(160, 1, context); }

    public static String getSystemInfoJS(Context context) { return (String) trade.getobjresult(161, 1, context); }
    /**
     * fileName is passed through unchanged, so it must match the asset's name exactly.
     */
    public static String getFromAssets(Context context, String fileName) { return (String) trade.getobjresult(159, 1, context, fileName); }
    private static String mBridgeJs;
}
