package com.tencent.foundation.framework.toastcompat;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast.makeText on the application context, so a toast outlives a finishing activity without
 * leaking it.
 */
public class ToastCompat {
    public static Toast makeText(Context context, CharSequence text, int duration) {
        Context appContext = context.getApplicationContext();
        return Toast.makeText(appContext != null ? appContext : context, text, duration);
    }
}
