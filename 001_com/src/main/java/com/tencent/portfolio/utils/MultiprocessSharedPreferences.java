package com.tencent.portfolio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences shared by the app's processes. Each call opens the file in multi-process mode,
 * so a value another process wrote is read again from disk.
 */
public class MultiprocessSharedPreferences {

    /**
     * The package whose processes share the files. The files are opened in multi-process mode
     * through the caller's context, so no other address is needed.
     */
    public static void setPackageName(String packageName) {
    }

    @SuppressWarnings("deprecation")
    public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(name, mode | Context.MODE_MULTI_PROCESS);
    }
}
