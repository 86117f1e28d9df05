// Stand-in for the XG/TPNS push SDK's preference helper: values kept in the app's SharedPreferences.
package com.tencent.android.tpush.service.util;

import android.content.Context;

public class SharePrefsUtil {
    private static final String PREFS_NAME = "tpush_prefs";

    public static void setString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
