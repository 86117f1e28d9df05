/*
 * Keeps the host's application context in a static field and routes app lifecycle signals into the
 * ad layer. updateActivity must run first: it stores the context and starts the ad manager, and
 * checkPackage reads that stored context, logging and returning while it is still null.
 * changeAppStatus asks AppSwitchObserver whether the app is in the foreground and forwards to the
 * matching switch method.
 */
package com.tencent.tads.utility;

import android.content.Context;
import android.util.Log;

import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.tads.base.AppSwitchObserver;
import com.tencent.tads.manager.TadManager;

public class AppInfo {
    private static Context appContext;

    public static void updateActivity(Context context) {
        if (context == null) {
            Log.d("TENCENT_AD_", "updateActivity: context == null");
            return;
        }

        // The application context is stored rather than the given one, so the static field does
        // not hold an activity; each call overwrites it and starts the manager again.
        appContext = context.getApplicationContext();
        TadManager.getInstance().start(true);
    }

    public static Context getApplicationContext() {
        return appContext;
    }

    // 检查宿主应用的安装包可读（启动后在工作线程执行一次）
    public static void checkPackage() {
        Context context = appContext;
        if (context == null) {
            Log.d("TENCENT_AD_AppInfo", "checkPackage: context == null");
            return;
        }
        boolean installed = AdCoreUtils.isAppInstalled(context, context.getPackageName());
        Log.d("TENCENT_AD_AppInfo", "checkPackage: " + context.getPackageName() + ", installed: " + installed);
    }

    // 按应用当前是否在前台切换广告的前后台状态
    public static void changeAppStatus(Context context) {
        if (AppSwitchObserver.isAppOnForeground(context)) {
            switchFront(context);
        } else {
            switchBackground(context);
        }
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
