// Stand-in for the QIMEI device-id SDK (the maker's): app facts the providers send along.
package com.tencent.qimei.openid;

import android.content.Context;

public class AppUtils {
    public static String getPackageName(Context context) {
        return context == null ? null : context.getPackageName();
    }
}
