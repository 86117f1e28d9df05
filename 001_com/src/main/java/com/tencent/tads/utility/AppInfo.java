package com.tencent.tads.utility;

import android.content.Context;
import android.util.Log;

import com.tencent.tads.base.AppSwitchObserver;
import com.tencent.tads.manager.TadManager;

public class AppInfo {
    private static Context appContext;

    public static void updateActivity(Context context) {
        if (context == null) {
            Log.d("TENCENT_AD_", "updateActivity: context == null");
            return;
        }

        appContext = context.getApplicationContext();
        TadManager.getInstance().start(true);
    }

    public static Context getApplicationContext() {
        return appContext;
    }

    public static void switchBackground(Context paramContext) {
        Log.d("TENCENT_AD_AppInfo", "onSwitchBackground");
        AppSwitchObserver.onSwitchBackground(paramContext);
    }

    public static void switchFront(Context paramContext) {
        Log.d("TENCENT_AD_AppInfo", "onSwitchFront");
        AppSwitchObserver.onSwitchFront(paramContext);
    }
}
