/*
 * Scheduled by StartupTask after a delay. It refreshes the ad configuration as a non-launch
 * update, then starts a splash ad update through the startup task's owner.
 */
package com.tencent.tads.manager;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.utility.SplashHighSpeedFileUtils;

class ConfigUpdateTask implements Runnable {

    final StartupTask startup;

    ConfigUpdateTask(StartupTask startup) {
        this.startup = startup;
    }

    @Override
    public void run() {
        // 更新所有广告配置
        TadConfig.getInstance().update(false);
        SLog.d("TadManager", "end update config");
        // When the splash is flagged closed, preloading is skipped. The config update above still
        // runs in that case.
        if (!SplashHighSpeedFileUtils.isSplashClose()) {
            startup.owner.updateSplashAd();
            SLog.d("TadManager", "start updateSplashAd");
        }
        else {
            SLog.d("TadManager", "Splash ad is closed, do not preload splash.");
        }
    }
}
