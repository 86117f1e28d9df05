/*
 * Pool task that starts a splash ad update on the owner, then logs it as a non-launch update.
 */
package com.tencent.tads.manager;

import com.tencent.adcore.utility.SLog;

class SplashUpdateTask implements Runnable {

    final TadManager owner;

    SplashUpdateTask(TadManager owner) {
        this.owner = owner;

    }

    @Override
    public void run() {
        owner.updateSplashAd();
        SLog.d("TadManager", "start updateSplashAd, isLaunch = false");
    }
}
