/*
 * Sets up the video player SDK as a deferred launch task. The main-thread run() only logs, then
 * passes all SDK work to a TPThreadService background task so it does not hold up the main thread.
 * On that background thread the code initializes the SDK with the application, a platform number
 * and a cache directory. It then routes SDK log output into QLog and registers platform
 * information built from the same platform number.
 */
package com.tencent.portfolio.appinit.logic;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.module.launchtask.task.MainTask;
import com.tencent.superplayer.api.SuperPlayerSDKMgr;
import com.tencent.superplayer.api.TVideoPlatformInfo;

public class DelayInitTencentVideoSdkTask extends MainTask {
    @Override
    public void run() {
        // 在主线程执行
        QLog.dd("DispatcherLog", "延迟初始化任务 DelayInitTencentVideoSdkTask 腾讯视频SDK初始化调用!");

        TPThreadService.getInst().runBackgroundTask(new Runnable() {
            @Override
            public void run() {
                // The SDK directory is a "thumbplayer" subfolder of the app cache path, and it is
                // passed straight into the initialization call below.
                String path = TPPathUtil.combine(TPPathUtil.getCachePath(), "thumbplayer");

                //在自己应用的调用入口的地方初始化sdk
                SuperPlayerSDKMgr.a(JarEnv.mApplication, 1940303, path);
                // Each of the five callbacks passes tag and message unchanged to the QLog level of
                // matching rank (a verbose, b debug, c info, d warn, e error). Each returns 0
                // whatever the message.
                SuperPlayerSDKMgr.setOnLogListener(new SuperPlayerSDKMgr.ILogListener() {
                    @Override
                    public int a(String tag, String msg) {
                        QLog.v(tag, msg);
                        return 0;
                    }

                    @Override
                    public int b(String tag, String msg) {
                        QLog.d(tag, msg);
                        return 0;
                    }

                    @Override
                    public int c(String tag, String msg) {
                        QLog.i(tag, msg);
                        return 0;
                    }

                    @Override
                    public int d(String tag, String msg) {
                        QLog.w(tag, msg);
                        return 0;
                    }

                    @Override
                    public int e(String tag, String msg) {
                        QLog.e(tag, msg);
                        return 0;
                    }
                });
                // Uses the same platform number as the initialization call above, along with the
                // running application's package name, so a change to one number should be made in
                // both places.
                SuperPlayerSDKMgr.registerTVideoPlatformInfo(new TVideoPlatformInfo.Builder()
                        .pkgName(JarEnv.mApplication.getPackageName())
                        .platform(1940303)
                        .sdtfrom("v5155")
                        .appKey("LEFnv/qtLstGrz50mkcmyYwyZOYcPdHC5AmXxzFbUPF0tCNrNDggoxGzHfYCd3B1LRhlwaNSXkTrS4vXLceRHJ0gTLvvIp2SE9zdP9YQKbjbE2LJLFEmBwGQTbAbBwz/5KW3e9e+XIbU4H+EBU2V42Ud1NVYGS0Cu6Fy2zuORha83G8l72dO4EAh4y2nxj8CM6cwnkiix5IoZ6UvARH4e8gJC7AB3Kl0MoxN1ZdoRz8C6a5/m0QxCSGHhnurWrB+DRafLYC+8v82/67OoH87QzZXwUojci3TdXN73sFLttbHi/qWUurQXUIIkBfqUk1tyt/XshkJ5b5K3Kb02mESi7WV+6GSs6IZCro2rpLYjL7DjU/8lBrbgdYKIluGdzrOV2ZAtLNQO43oGGbslt0+QnXyWEYNlKbSJIMARCQU8jc1NdzNrLiLGo7coCJwgotGdHa76Gja9uvFxodIHLDGKtYxz4oP9r0foH5X+BONNAK4r6OYYZ451FMtfKt3bXZ7")
                        .build());
            }
        });
    }
}
