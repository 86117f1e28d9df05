/*
 * Returns an int resource id for a given class name and resource name, obtained from trade with
 * the caller's Context.
 */
package com.tencent.portfolio.tptradewebview.util;

import android.content.Context;

import yaq.trade;

public class MResource {
    public static int getIdByName(Context context, String className, String resourceName) { return trade.getIresult(216, 1, context, className, resourceName); }
}
