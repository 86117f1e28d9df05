/*
 * Does the startup work in two halves around a latch. First it loads the splash round if it is not
 * yet known, registers the listener and initialises parameters, then counts down so the waiting
 * start path can go on. Only after that does it schedule the config update with a configured delay
 * and register the connectivity receiver, so those two steps never hold up the waiter. Each timed
 * step is logged through SplashCostAnalysis.
 */
package com.tencent.tads.manager;

import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.utility.ThreadManager;
import com.tencent.tads.service.SplashConfig;
import com.tencent.tads.utility.SplashCostAnalysis;
import com.tencent.tads.utility.SplashHighSpeedFileUtils;
import com.tencent.tads.utility.TadUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class StartupTask implements Runnable {

    final TadManager owner;

    final CountDownLatch latch;

    final long startTime;

    StartupTask(TadManager owner, long startTime, CountDownLatch latch) {
        this.owner = owner;
        this.startTime = startTime;
        this.latch = latch;
    }

    @Override
    public void run() {
        long tick;
        long delay;

        // 启动时读取开屏轮播广告的当前期数
        tick = SplashCostAnalysis.currentTimeMillis();
        // A negative value means the round has not been read yet. A value that is already set is
        // kept and not read again from the file.
        if (owner.splashRound < 0) {
            owner.splashRound = SplashHighSpeedFileUtils.getSplashRound();
        }
        long readSplashRoundCost = SplashCostAnalysis.currentTimeMillis() - tick;

        tick = SplashCostAnalysis.currentTimeMillis();
        owner.registerNetListener(); // 前后台切换监听
        SplashCostAnalysis.logCost(
                "[TadManager.start] readSplashRound(" + readSplashRoundCost + ") "
                        + "registerFrontBackgroundSwitchListener("
                        + (SplashCostAnalysis.currentTimeMillis() - tick) + ")",
                SplashCostAnalysis.currentTimeMillis() - startTime);

        tick = SplashCostAnalysis.currentTimeMillis();
        TadUtil.initParams(owner.mContext);
        SplashCostAnalysis.logCost("[TadManager.start] initParams",
                SplashCostAnalysis.currentTimeMillis() - tick);

        latch.countDown();

        // The delay is in milliseconds. For example, a setting of 3000 runs ConfigUpdateTask about
        // three seconds later on the scheduled executor.
        delay = SplashConfig.getInstance().getSplashPreloadDelay(); // 预加载延迟时间配置
        SLog.d("TadManager", "ScheduledThreadPoolExecutor.schedule delay: " + delay);
        ThreadManager.getInstance().getScheduledExecutor()
                .schedule(new ConfigUpdateTask(this), delay, TimeUnit.MILLISECONDS);

        owner.registerConnectivityReceiver();
    }
}
