/*
 * Background job queued by AdCoreConfig.refreshConfig. It reloads the remote config when the
 * config has expired or an immediate refresh was asked for. It then optionally reinitialises the
 * MMA library with the current MMA config, in that order. Failures in that init are logged and
 * passed to the error listeners stored on the AdCoreConfig.
 */
package com.tencent.adcore.service;

import android.text.TextUtils;

import com.tencent.adcore.common.configservice.ConfigService;
import com.tencent.adcore.mma.api.Countly;
import com.tencent.adcore.utility.AdCoreSystemUtil;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.adcore.utility.SLog;

class ConfigUpdateTask implements Runnable {
    final AdCoreConfig config;
    final boolean useMma;
    final boolean runImmediately;

    ConfigUpdateTask(AdCoreConfig config, boolean useMma, boolean runImmediately) {
        this.config = config;
        this.useMma = useMma;
        this.runImmediately = runImmediately;
    }

    @Override
    public void run() {
        // The MMA branch below also requires useMma, so AppAdCoreConfig's flag alone never
        // triggers an init.
        boolean needUpdateMma = useMma || AppAdCoreConfig.getInstance().isUseMma();
        long duration = System.currentTimeMillis() - config.getLastUpdateTime();
        // Expiry is in seconds. With the default 7200 and a last update three hours ago, duration
        // is 10,800,000 ms, which is above 7,200,000, so a refresh is due.
        boolean shouldUpdate = duration >= config.getExpiredTime() * 1000 || runImmediately;
        boolean isNetworkAvailable = AdCoreSystemUtil.isNetworkConnected();
        SLog.d("AdCoreConfig", "update, shouldUpdate: " + shouldUpdate + ", isNetworkAvailable: " + isNetworkAvailable + ", runImmediately: " + runImmediately + ", useMma: " + useMma + ", duration: " + duration);

        // Without a network, nothing is refreshed even when runImmediately is set; the MMA step
        // below still runs.
        if (shouldUpdate && isNetworkAvailable) {
            config.configService.refresh(config.getUpdateUrl());
        }

        if (needUpdateMma && useMma) {
            String mmaConfig = config.getMmaConfig();
            if (!TextUtils.isEmpty(mmaConfig)) {
                try {
                    // Throwable is caught, so no init failure of any kind escapes the executor
                    // thread; an empty MMA config skips init altogether.
                    Countly.sharedInstance().init(AdCoreUtils.CONTEXT, mmaConfig);
                } catch (Throwable e) {
                    SLog.e("AdCoreConfig", "updateMma error.", e);
                    if(config.yingGuangErrorListeners!=null){
                        for(ConfigService.ErrorListener listener: config.yingGuangErrorListeners){
                            listener.onException(e, "updateMma error.");
                        }
                    }
                }
            }
        }


    }
}
