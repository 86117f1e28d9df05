/*
 * Application delegate that sets up storage, patching and crash reporting. On base-context attach
 * it initialises MMKV, stores the device IMEI in multi-process storage and installs Tinker. On
 * create it starts QQStockSentry with device user info and the crash handler; in the main process
 * only, it also registers module managers and starts the Tinker task through BuglyManager. On
 * terminate it calls Beta.unInit.
 */
package com.tencent.portfolio.appinit.like;

import android.content.Context;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.ModuleManager;
import com.tencent.portfolio.appinit.ModuleManagerImpl;
import com.example.libinterfacemodule.modules.hippy.HyBridKeyValueDBManagerComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.bugly.beta.Beta;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.LauncherCrashHandler;
import com.tencent.mmkv.MMKV;
import com.tencent.portfolio.appinit.BuglyManager;
import com.tencent.portfolio.sentry.QQStockSentry;
import com.tencent.portfolio.shdynamic.component.HyBridKeyValueDBManagerModuleAgent;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.tinker.entry.DefaultApplicationLike;

import java.net.URLEncoder;
import java.util.HashMap;

public class SafeStartApplicationLike extends BaseApplicationLike {


    public SafeStartApplicationLike(DefaultApplicationLike applicationLike) {
        super(applicationLike);
    }

    /**
     * Passes os, OS version, URL-encoded device name, app version and a fixed build-time string to
     * QQStockSentry.setUser, with empty first two arguments. Any exception, including one from
     * encoding, is printed and the user info is not set.
     */
    public static void initSafeSentryUserInfo() {
        try {
            HashMap<String, String> extenvFinal = new HashMap<>();
            extenvFinal.put("os", "android");
            extenvFinal.put("os_version", JarEnv.sOsVersionString);
            extenvFinal.put("dev", URLEncoder.encode(JarEnv.sDeviceName, "UTF-8"));
            extenvFinal.put("app_ver", PConfigurationCore.sAppVersion);
            extenvFinal.put("buildTime", "2021-02-01 22:02:53");
            QQStockSentry.setUser("", "", extenvFinal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //init sentry
        QQStockSentry.init(getApplication());
        // Runs right after QQStockSentry.init, so the user info is attached to the instance that
        // was just set up.
        initSafeSentryUserInfo();

        //初始化ExceptionHandler
        LauncherCrashHandler.getInstance().init();

        // Module registration and the Tinker task are limited to the main process; other processes
        // get only Sentry and the crash handler.
        if (isInMainProcess()) {
            MDMG.setModuleManager(new ModuleManagerImpl());
            ModuleManager.register(HyBridKeyValueDBManagerComponent.class, new HyBridKeyValueDBManagerModuleAgent());

            BuglyManager.INSTANCE.initTinkerSDKTask(PConfigurationCore.application);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Beta.unInit();

    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);

        MMKV.initialize(getApplication());
        // Writes JarEnv.sDeviceIMEI under "device_imeis" using the multi-process variant, after
        // MMKV.initialize on the line above.
        TPMmkvUtil.putMultiProcessString("device_imeis", JarEnv.sDeviceIMEI);

        //安装tinker
        Beta.installTinker(this);
    }
}
