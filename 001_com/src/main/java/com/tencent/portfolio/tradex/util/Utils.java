/*
 * Tells whether a Context is an Activity whose runtime class simple name is QQStockActivity,
 * ignoring case; non-Activity contexts and subclasses with other names give false.
 */
package com.tencent.portfolio.tradex.util;

import android.app.Activity;
import android.content.Context;

public class Utils {

    public static boolean isQQStockActivity(Context context) {
        if (context instanceof Activity) {
            if ("QQStockActivity".equalsIgnoreCase(context.getClass()
                    .getSimpleName())) {
                return true;
            }
        }
        return false;
    }
}
