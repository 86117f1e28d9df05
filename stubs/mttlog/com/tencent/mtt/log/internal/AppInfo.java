// Stand-in for the mtt.log SDK's AppInfo (app identity the log SDK reports, toasts of its plugins); written from the callers.
package com.tencent.mtt.log.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Toast;

public enum AppInfo {
    INSTANCE;

    private Context mContext;
    private String mAppId;
    private String mAppVersion;

    /** Called by Logs.init. */
    public void init(Context context, String appId, String appVersion) {
        mContext = context == null ? null : context.getApplicationContext();
        mAppId = appId;
        mAppVersion = appVersion;
    }

    public Context getContext() {
        return mContext;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public String getDeviceId() {
        if (mContext == null) {
            return null;
        }
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Shows the toast on the main thread. */
    public void showToast(final Context context, final String message, final int duration) {
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), message, duration).show();
            }
        });
    }
}
