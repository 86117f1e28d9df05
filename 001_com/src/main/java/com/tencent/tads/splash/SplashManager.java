/*
 * Decides whether a splash ad may be shown at app start, and hands the chosen ad to the app. A
 * selection runs under selectSplashLock. It checks the closed switch, a strategy table indexed by
 * cold or hot start and entry point, and a minimum interval since the last play. It then picks a
 * first-play order or the next cached order, and may wait for a real-time CPM response until a
 * timeout fires. The outcome lives in the shared static selectResult and splashAd, so preSelect
 * can compute it early and requestSplashAd later delivers it through callbackApp, which advances
 * the play round and clears it. start must run first so the context, config, isHotStart and
 * startFrom are set.
 */
package com.tencent.tads.splash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.adcore.miniprogram.AdCoreManager;
import com.tencent.adcore.coupon.wechat.WechatCouponManager;
import com.tencent.adcore.data.SpaParams;
import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.utility.ThreadManager;
import com.tencent.tads.data.SplashAdLoader;
import com.tencent.tads.data.TadEmptyItem;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.data.TadPojo;
import com.tencent.tads.manager.TadConfig;
import com.tencent.tads.service.AdConfig;
import com.tencent.tads.manager.TadManager;
import com.tencent.tads.manager.TadManager.CacheResult;
import com.tencent.tads.report.SplashReporter;
import com.tencent.tads.service.AppTadConfig;
import com.tencent.tads.service.SplashConfig;
import com.tencent.tads.utility.AppInfo;
import com.tencent.tads.utility.SplashCostAnalysis;
import com.tencent.tads.utility.SplashHighSpeedFileUtils;
import com.tencent.tads.utility.SplashPrefsManager;
import com.tencent.tads.utility.TadUtil;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

/**
 * 开屏广告的入口，ADSDK的开屏对外接口都在这个类
 */
public final class SplashManager {
    /**
     * Fresh UUID for each start call; callbackApp merges the pre-selection report body into it.
     */
    static String callId;
    /**
     * Fresh UUID for each selection that actually runs; a reused ready result keeps the id of the
     * selection that produced it.
     */
    static String selectId;
    /**
     * Guards preStart so its one-time setup and the isAlreadyStarted flag are not raced by
     * concurrent start calls.
     */
    private static final byte[] preStartLock = new byte[0];
    /**
     * Serialises selectSplash with result delivery (requestSplashAd) and cleanup
     * (consumePreSelectWhileNoAd), so a result is never cleared while another thread is building
     * or reading it.
     */
    static final byte[] selectSplashLock = new byte[0];
    public static boolean needFullScreen = true;	// 默认需要全屏
    public static boolean needLogoCover = true;	// 默认需要盖logo
    /**
     * Set to true at the end of the first preStart; later calls skip the context, config and
     * package setup.
     */
    private static boolean isAlreadyStarted;
    /** 是否从后台过来的 */
    private static boolean isHotStart;
    /** 从冷启动开始什么入口过来的 */
    private static int startFrom;

    // selectSplash的结果
    static SelectResult selectResult;
    // 启动单个开屏的两个类
    public static Class landingPageActivityClass;
    public static Class canvasActivityClass;
    // 每次选择时广告时更新
    static SplashAdLoader splashAd;

    /**
     * Minimum gap in milliseconds between splash plays, recomputed by checkPlayInterval on each
     * selection and read afterwards by loadAd; 0 means no limit.
     */
    private static long playInterval;

    /**
     * Each listener below is a single static slot: setting a new one replaces the previous one,
     * and null clears it.
     */
    private static OnOrderCacheUpdateListener orderCacheUpdateListener;
    private static OnOpenLandingPageListener openLandingPageListener;
    private static OnOpenSpaLandingPageListener openSpaLandingPageListener;
    private static OnOpenCustomLandingPageListener openCustomLandingPageListener;
    private static OnSplashPlayingListener splashPlayingListener;
    private static OnLoadAnimationListener loadAnimationListener;

    private SplashManager() {
    }

    /**
     * 预算开屏是否可播，返回true表示可播，否则表示不可播
     * @return 是否可以播放开屏广告
     */
    public static boolean preSelect() {
        // The lock makes a pre-selection and a later requestSplashAd share one result instead of
        // selecting twice.
        synchronized (selectSplashLock) {
            SLog.d("SplashManager", "preSelect, selectSplash with selectSplashLock");
            // Returns true only when the selection ended with an ad (resultType 1); a ready result
            // from an earlier call is reused rather than recomputed.
            return selectSplash();
        }
    }

    /**
     * Outcome of one selection, kept in selectResult until callbackApp or
     * consumePreSelectWhileNoAd sets it back to null.
     */
    static class SelectResult {
        /** 结束原因，默认为-1 */
        private int endCause = -1;
        /** 选择结果，1：有广告，2：无广告，3：开屏已关闭 */
        volatile int resultType;
        /**
         * When true, delivering or discarding the result advances splashAd to the next play round.
         * Paths that reject before a real pick set it to false, so the rotation does not move.
         */
        boolean shouldConsume = true;
        private SplashAdViewCreater viewCreater;

        private SelectResult() {
        }

        @Override
        public String toString() {
            return super.toString() + "[" + resultType + ", " + endCause + ", " + viewCreater + "]";
        }
    }

    /**
     * 通过开屏策略以及间隔策略判断开屏广告是否准备好.
     */
    static boolean selectSplash() {
        // A finished result from preSelect is returned as is; this is what lets requestSplashAd
        // deliver the pre-selected ad.
        if (isSelectResultReady()) {
            SLog.d("SplashManager", "selectSplash, already have selectResult, return");
            return getSelectRet();
        }
        selectId = TadUtil.getUUID();
        // The new result stays at resultType 0 until one of the branches below fills it in.
        selectResult = new SelectResult();

        if (isSplashClose()) {
            SLog.w("SplashManager", "selectSplash, splash is closed.");
            // Closed switch: resultType 3 makes callbackApp call onEnd(2) instead of onNonAd.
            selectResult.endCause = 2;
            selectResult.resultType = 3;
            selectResult.shouldConsume = false;
            return false;
        }

        // interval
        boolean canSplashPlayAccordingToConfiguration = false;
        long interval = SplashCostAnalysis.currentTimeMillis();	// 记录canSplashPlayAccordingToConfiguration检查耗时
        String id = selectId;

        long time = SplashCostAnalysis.currentTimeMillis();
        String strategy = SplashHighSpeedFileUtils.getSplashPlayStrategy();
        time = SplashCostAnalysis.currentTimeMillis() - time;
        SplashCostAnalysis.logCost("[canSplashPlayAccordingToConfiguration] getSplashPlayStrategy", time);
        time = SplashCostAnalysis.currentTimeMillis();

        // Strategy gate: cold or hot start and the entry point must be enabled in the configured
        // table, or in the default table.
        boolean isPassPlayStrategy = canSplashPlayByStrategy(strategy);
        SLog.d("SplashManager", "canSplashPlay, isPassPlayStrategy: " + isPassPlayStrategy);
        time = SplashCostAnalysis.currentTimeMillis() - time;
        SplashCostAnalysis.logCost("[canSplashPlayAccordingToConfiguration] checkYGStrategy", time);

        if (!isPassPlayStrategy) {
            // Loss report 1501 with losscode 1 marks a rejection by strategy. The interval is only
            // checked when the strategy passes.
            SplashReporter.getInstance().fill(1501, new String[]{"losscode"}, new String[]{String.valueOf(1)}, id);
        } else {
            time = SplashCostAnalysis.currentTimeMillis();
            // interval
            String intervalStr = SplashHighSpeedFileUtils.getSplashPlayInterval();
            time = SplashCostAnalysis.currentTimeMillis() - time;
            SplashCostAnalysis.logCost("[canSplashPlayAccordingToConfiguration] getSplashPlayInterval", time);

            time = SplashCostAnalysis.currentTimeMillis();
            // Interval gate; this call also sets playInterval, which loadAd reuses for the
            // per-order check.
            boolean isPassPlayInterval = checkPlayInterval(intervalStr);
            SLog.d("SplashManager", "canSplashPlay, isPassPlayInterval: " + isPassPlayInterval);
            time = SplashCostAnalysis.currentTimeMillis() - time;
            SplashCostAnalysis.logCost("[canSplashPlayAccordingToConfiguration] checkYGPlayInterval", time);

            if (!isPassPlayInterval) {
                // Losscode 2 marks a rejection because the last non-empty ad played too recently.
                SplashReporter.getInstance().fill(1501, new String[]{"losscode"}, new String[]{String.valueOf(2)}, id);
            } else {
                canSplashPlayAccordingToConfiguration = true;
            }
        }

        SLog.d("SplashManager", "selectSplash, canSplashPlayAccordingToConfiguration: " + canSplashPlayAccordingToConfiguration);
        interval = SplashCostAnalysis.currentTimeMillis() - interval;
        SplashCostAnalysis.logCost("[selectSplash] canSplashPlayAccordingToConfiguration", interval);

        if (!canSplashPlayAccordingToConfiguration) {
            SLog.w("SplashManager", "selectSplash, splash is not allowed by configuration.");
            // Rejected by configuration: no ad, and the rotation is not advanced because nothing
            // was picked.
            selectResult.resultType = 2;
            selectResult.shouldConsume = false;
            return false;
        }

        // 测量顺序
        id = selectId;
        SplashReporter.getInstance().fill(1150, id);
        SplashReporter.getInstance().fillCustom(52, "");

        time = SplashCostAnalysis.currentTimeMillis();
        // Creates a new splashAd loader for this selectId and picks either today's first-play
        // order or the next cached order.
        final CacheResult cacheResult = selectOrderHolder(id);// 选定开屏
        SplashCostAnalysis.logCost("[selectSplash] selectOrderHolder", SplashCostAnalysis.currentTimeMillis() - time);
        // A null cacheResult counts as non-CPM, so it goes to loadAd's cache path.
        final boolean isCPM = cacheResult != null && cacheResult.needRealTime;
        SLog.d("SplashManager", "selectSplash, isCPM = " + isCPM);

        // 获得空广告或者非CPM的开屏广告
        if (!isCPM) {
            time = SplashCostAnalysis.currentTimeMillis();
            // Non-CPM orders, including first-play orders (their needRealTime is forced to false),
            // are loaded synchronously from the cache.
            loadAd(cacheResult, isCPM, selectId);
            SplashCostAnalysis.logCost("[selectSplash] loadAd", SplashCostAnalysis.currentTimeMillis() - time);
            return getSelectRet();
        }
        // 如果是CPM
        boolean isNetAvalable = TadUtil.isNetworkAvaiable();
        boolean isCpmAllowed = TadConfig.getInstance().useSplashCPM();
        SLog.d("SplashManager", "selectSplash, isNetworkAvaiable: " + isNetAvalable + ", isCpmAllowed: " + isCpmAllowed);
        // 是否等待CPM
        if (isNetAvalable && isCpmAllowed) {
            int waitTime = TadConfig.getInstance().getSplashWait();
            SLog.d("SplashManager", "selectSplash, waitTime: " + waitTime);
            // The latch is counted down only by the scheduled runnable, so this thread blocks
            // until splashAd runs it after waitTime, or until the wait is interrupted.
            final CountDownLatch latch = new CountDownLatch(1);
            splashAd.scheduleTimeout(new Runnable() {
                @Override
                public void run() {
                    SLog.d("SplashManager", "selectSplash, cpm lview ack timeout");
                    try {
                        // Runs loadAd with isCPM true. Whether splashAd.hasShown was set by the
                        // real-time request decides between the real-time order and the cache
                        // fallback.
                        loadAd(cacheResult, isCPM, selectId);
                    } catch (Exception e) {
                        SLog.e("SplashManager", "selectSplash, run loadAd error.", e);
                    }
                    latch.countDown();
                }
            }, waitTime, selectId);
            try {
                // 等待
                long thisTime = System.currentTimeMillis();
                latch.await();
                SLog.d("SplashManager", "selectSplash, await cost: " + (System.currentTimeMillis() - thisTime));
            } catch (InterruptedException e) {
                SLog.e("SplashManager", "selectSplash, await error.", e);
            }
            // Cancels the pending timeout task, which matters when the wait ended by interruption
            // rather than by the task running.
            splashAd.clearTimeoutTask();
            return getSelectRet();
        } else {
            loadAd(cacheResult, false, selectId);
            return getSelectRet();
        }
    }

    private static CacheResult selectOrderHolder(String id) {
        SLog.d("SplashManager", "selectOrderHolder, selectId: " + id);
        // Replaces the shared loader, so getCurrentOrder and the later consume step refer to this
        // selection from here on.
        splashAd = new SplashAdLoader(id);
        // Today's date is the channel key for first-play orders, so the first-play check resets
        // each day.
        splashAd.channel = TadUtil.getTodayDate();
        String firstPlayUoid = TadManager.getInstance().getFirstPlayUoid(splashAd.channel);
        SLog.d("SplashManager", "selectOrderHolderWithFirstPlay, firstPlayUoid: " + firstPlayUoid + ", selectId: " + id);
        CacheResult cacheResult;
        // The cache rotation is used when no first-play order is set for today, or when the stored
        // first-play date equals today, meaning it already played.
        if (TextUtils.isEmpty(firstPlayUoid)) {
            SLog.d("SplashManager", "no first play today.");
            cacheResult = getNextOrderInCache(id);
        } else if (splashAd != null && splashAd.channel != null
                && splashAd.channel.equalsIgnoreCase(SplashPrefsManager.getInstance(TadUtil.CONTEXT).getFirstPlayDate())) {
            SLog.d("SplashManager", "first play splash has already played today.");
            cacheResult = getNextOrderInCache(id);
        } else {
            long time = SplashCostAnalysis.currentTimeMillis();
            TadOrder order = TadManager.getInstance().getOrderById(firstPlayUoid);
            if (order == null) {
                SLog.d("SplashManager", "no first play splash order found.");
                // A first-play id with no matching order yields an empty CacheResult carrying only
                // report parameters, so nothing from the rotation is shown.
                cacheResult = new CacheResult();
                cacheResult.reportParams = new String[][]{{"channel", "uoid", "isfirst"}, {splashAd.channel, firstPlayUoid, "1"}};
            } else {
                cacheResult = new CacheResult();
                cacheResult.order = order;
                // First-play orders skip the real-time CPM wait.
                cacheResult.needRealTime = false;
                cacheResult.order.isFirstPlaySplash = true;
                TadManager.getInstance().setFirstPlayOrder(cacheResult.order, splashAd.channel);
                SLog.d("SplashManager", "first play splash order found, order: " + order);
            }
            if (splashAd != null) {
                // Marks the loader as first play whether or not the order was found.
                splashAd.isFirstPlay = true;
            }
            SplashCostAnalysis.logCost("[selectOrderHolderWithFirstPlay] pick first play order",
                    SplashCostAnalysis.currentTimeMillis() - time);
        }
        return cacheResult;
    }

    /**
     * Parses "cold,hot" seconds and checks the interval for the current start type. For example,
     * "0,1800" on a hot start gives 1800 × 1000 = 1 800 000 ms; if the last non-empty play was 20
     * minutes (1 200 000 ms) ago, the check returns false.
     */
    private static boolean checkPlayInterval(String intervalStr) {
        boolean hotStart = isHotStart;
        SLog.d("SplashManager", "checkYGPlayInterval, isHotStart: " + hotStart + ", playInterval: " + intervalStr);
        // Reset first so a value from an earlier selection never leaks into this one.
        playInterval = 0L;
        if (TextUtils.isEmpty(intervalStr)) {
            // Missing configuration falls back to 30 minutes for hot start and no limit for cold
            // start.
            setDefaultPlayInterval(hotStart);
        } else {
            String[] intervals = intervalStr.split(",");
            SLog.d("SplashManager", "getYGPlayInterval, intervals: " + intervals);
            if (intervals != null && intervals.length == 2) {
                String coldIntervalStr = intervals[0];
                String hotIntervalStr = intervals[1];
                SLog.d("SplashManager", "getYGPlayInterval, coldIntervalStr: " + coldIntervalStr + ", hotIntervalStr: " + hotIntervalStr);
                if (hotStart) {
                    // If the hot value fails to parse, the 30-minute default written here survives
                    // the catch.
                    playInterval = 30 * 60L * 1000L;
                    try {
                        playInterval = Long.valueOf(hotIntervalStr) * 1000L;
                    } catch (Exception e) {
                        SLog.e("SplashManager", "getYGPlayInterval, phrase hot interval error.", e);
                    }
                } else {
                    // If the cold value fails to parse, the cold interval stays 0, meaning no
                    // limit.
                    playInterval = 0L;
                    try {
                        playInterval = Long.valueOf(coldIntervalStr) * 1000L;
                    } catch (Exception e) {
                        SLog.e("SplashManager", "getYGPlayInterval, phrase cold interval error.", e);
                    }
                }
            } else {
                // Any value that does not split into exactly two parts also falls back to the
                // defaults.
                setDefaultPlayInterval(hotStart);
            }
            SLog.d("SplashManager", "getYGPlayInterval, interval: " + playInterval);
        }
        long interval = playInterval;
        SLog.d("SplashManager", "checkPlayInterval, interval: " + interval);
        boolean ret;
        // Zero interval passes without reading the last play time.
        if (interval == 0L) {
            ret = true;
        } else {
            long lastNoneEmptyOrderPlayTime = SplashHighSpeedFileUtils.getLastNoneEmptyOrderPlayTime();
            // abs() lets a last-play time that lies ahead of the current clock still be compared
            // by distance. The test here is strictly greater, while loadAd uses greater-or-equal.
            ret = Math.abs(System.currentTimeMillis() - lastNoneEmptyOrderPlayTime) > interval;
            SLog.d("SplashManager", "checkPlayInterval, lastNoneEmptyOrderPlayTime: " + lastNoneEmptyOrderPlayTime + ", ret: " + ret);
        }
        return ret;
    }

    /**
     * Expects selectResult to be non-null; every caller reaches here after selectSplash has
     * created it.
     */
    private static boolean getSelectRet() {
        final boolean ret = selectResult.resultType == 1;
        SLog.d("SplashManager", "getSelectRet, ret: " + ret);
        return ret;
    }

    /**
     * Callbacks the app receives from callbackApp: onStart with a view creator, onNonAd when there
     * is nothing to show, and onEnd with a CAUSE_ value when the switch is closed.
     */
    public interface OnSplashAdShowListener {
        int CAUSE_PLAY_END = 0;
        int CAUSE_USER_SKIP = 1;
        int CAUSE_SPLASH_IS_CLOSEED = 2;
        void onJump();
        void onNonAd();
        void onStart(SplashAdViewCreater creater);
        void onEnd(int cause);
        void onSplashWillShow();
    }

    /**
     * 通过该接口获取是否有开屏广告需要展示，以可完全自定义开屏
     * @param listener 监听器
     */
    public static void requestSplashAd(final OnSplashAdShowListener listener) {
        // Recorded before the null check, so the request time is logged even when the call is
        // rejected.
        SplashCostAnalysis.requestSplashTime = SplashCostAnalysis.currentTimeMillis();
        if (listener == null) {
            SLog.w("SplashManager", "requestSplashAd, loadAd error, OnSplashAdShowListener could not be null.");
            SplashReporter.getInstance().fillCustom(36, "listener is null in SplashManager.requestSplash.");
            return;
        }
        // Selection may block on the CPM latch, so it runs on the SDK executor rather than on the
        // caller's thread.
        ThreadManager.getInstance().getExecutor().execute(new Runnable() {
            public void run() {
                // Selection and callback share one locked block, so no other thread can clear
                // selectResult between them.
                synchronized (selectSplashLock) {
                    selectSplash();
                    callbackApp(listener);
                }
            }
        });
    }

    // 如无开屏消费，只做清理工作
    public static void consumePreSelectWhileNoAd() {
        // Reads the result once without the lock, so the two checks below look at the same object.
        final SelectResult result = selectResult;
        final boolean isReady = result != null && result.resultType > 0;
        SLog.d("SplashManager", "consumePreSelectWhileNoAd, out thread, isSelectResultReady: " + isReady);
        if (!isReady) {
            return ;
        }
        // Only a no-ad result (type 2) is discarded here; an ad result waits for requestSplashAd,
        // and a closed result is left alone.
        final boolean isNoAd = result.resultType == 2;
        SLog.d("SplashManager", "consumePreSelectWhileNoAd, out thread, isNoAd: " + isNoAd);
        if(!isNoAd) {
            return;
        }
        ThreadManager.getInstance().getExecutor().execute(new Runnable() {
            public void run() {
                synchronized (selectSplashLock) {
                    SLog.d("SplashManager", "consumePreSelectWhileNoAd, in thread");
                    // Rechecked under the lock because another thread may have delivered or
                    // cleared the result since the unlocked check.
                    if (selectResult != null && selectResult.shouldConsume && splashAd != null) {
                        splashAd.gotoNextPlayround();
                    }
                    // Clearing lets the next selectSplash run a fresh selection instead of reusing
                    // this one.
                    selectResult = null;
                }
            }
        });
    }

    static boolean isSelectResultReady() {
        SelectResult result = selectResult;
        return result != null && result.resultType > 0;
    }

    /**
     * Applies the per-order interval check, obtains the ad (real-time, or from the cache via
     * TadManager), reports the pick, and fills selectResult through prepareSelectResult. It runs
     * either directly from selectSplash or from the CPM timeout runnable.
     */
    static void loadAd(CacheResult cacheResult, boolean isCPM, String id) {
        long timeCost = SplashCostAnalysis.currentTimeMillis();
        SLog.d("SplashManager", "isOrderValid, isCPM: " + isCPM + ", interval: " + playInterval);
        boolean isOrderValidAccordingInterval;
        if (playInterval != 0) {
            TadPojo thisPojo = null;
            TadEmptyItem thisEmptyItem = null;
            // When the real-time request succeeded (hasShown), the check uses the order it
            // returned; otherwise it uses the cache pick.
            if (isCPM && splashAd != null && splashAd.hasShown) {
                thisPojo = splashAd.getOrder();
                thisEmptyItem = splashAd.emptyItem;
            } else if (cacheResult != null) {
                thisPojo = cacheResult.order;
                thisEmptyItem = cacheResult.emptyItem;
            }
            // 过了间隔时间的
            if (thisPojo != null) {
                // A real order is measured against the last non-empty play time, an empty item
                // against the last empty play. For example, with playInterval 1 800 000 and the
                // last play exactly 1 800 000 ms ago, the order still passes because the test is
                // greater-or-equal.
                isOrderValidAccordingInterval = Math.abs(System.currentTimeMillis() - SplashHighSpeedFileUtils.getLastNoneEmptyOrderPlayTime()) >= playInterval;
                SLog.d("SplashManager", "isOrderValid, order ret: " + isOrderValidAccordingInterval);
            } else if (thisEmptyItem != null){ // 空广告的过了空广告间隔
                isOrderValidAccordingInterval = Math.abs(System.currentTimeMillis() - SplashHighSpeedFileUtils.getLastEmptyOrderPlayTime()) >= playInterval;  // 如果返回的pojo为null，可能是上次拉取的缓存命中了空广告，所以需要比较lastEmpty播放时间与间隔的关系
                SLog.d("SplashManager", "isOrderValid, emptyItem ret: " + isOrderValidAccordingInterval);
            } else {
                // Nothing picked at all: the interval is not applied, and prepareSelectResult
                // decides from splashAd's own validity.
                isOrderValidAccordingInterval = true;
            }
        } else {
            isOrderValidAccordingInterval = true;
        }
        timeCost = SplashCostAnalysis.currentTimeMillis() - timeCost;
        SplashCostAnalysis.logCost("[loadAd] isOrderValidAccordingInterval", timeCost);

        SLog.d("SplashManager", "loadAd, isCPM: " + isCPM + ", isOrderValidAccordingInterval: " + isOrderValidAccordingInterval + ", selectId: " + id);
        // 刷新在间隔之内
        if (!isOrderValidAccordingInterval) {
            // Losscode 3 marks a rejection because the picked ad falls inside the interval.
            SplashReporter.getInstance().fill(1501, new String[]{"losscode"}, new String[]{String.valueOf(3)}, id);
            // 无论CPM还是非CPM播
            if (splashAd.emptyItem != null || (cacheResult != null && cacheResult.emptyItem != null)) {
                // An empty item is still advanced past here, so the next selection does not hit
                // the same empty slot again.
                splashAd.gotoNextPlayround();
            }
            SplashReporter.getInstance().fillSelectOrderComplete(cacheResult, id);
            SplashReporter.getInstance().fillCustom(54, "");
            // Set before prepareSelectResult so the later delivery does not advance the rotation a
            // second time.
            selectResult.shouldConsume = false;
            prepareSelectResult();
            return;
        }

        if (isCPM) {
            SLog.d("SplashManager", "loadAd, CPM isLviewSuccess: " + splashAd.hasShown);
            if (!splashAd.hasShown) {
                SLog.d("SplashManager", "loadAd, cpm real time request not success, ready to getCache");
                // The real-time request did not succeed in time: a fresh loader keeps the old
                // loadId, and the cached pick is loaded into it.
                splashAd.isRealTime = false;
                String loadId = splashAd.loadId;
                splashAd = new SplashAdLoader(id);
                splashAd.loadId = loadId;
                splashAd.channel = TadUtil.getTodayDate();
                SplashReporter.getInstance().fillSelectOrderComplete(cacheResult, id);
                SplashReporter.getInstance().fillCustom(54, "");
                TadManager.getInstance().getCacheSplashAd(splashAd, cacheResult, id);	// 获取cache并填充splashAd
            } else {
                TadOrder order = splashAd.getOrder();
                TadPojo nextOrder = order;
                if (nextOrder != null) {
                    // A configuration switch chooses between a full MD5 check and a plain
                    // file-existence check of the real-time order's resources.
                    if (SplashHighSpeedFileUtils.needCheckSplashMd5()) {
                        TadManager.getInstance().validateSplashOrderMd5(splashAd, order, id);
                    } else {
                        TadManager.getInstance().validateSplashOrderExists(splashAd, order, id);
                    }
                } else {
                    // A real-time response without an order is reported by its empty item instead.
                    nextOrder = splashAd.emptyItem;
                }
                SLog.d("SplashManager", "loadAd, cpm real time request success, pojo: " + nextOrder);
                SplashReporter.getInstance().fillSelectOrderComplete(nextOrder, id);
                SplashReporter.getInstance().fillCustom(54, "");
            }
        } else {
            SplashReporter.getInstance().fillSelectOrderComplete(cacheResult, id);
            SplashReporter.getInstance().fillCustom(54, "");
            timeCost = SplashCostAnalysis.currentTimeMillis();
            TadManager.getInstance().getCacheSplashAd(splashAd, cacheResult, id);	// 获取cache并填充splashAd
            timeCost = SplashCostAnalysis.currentTimeMillis() - timeCost;
            SplashCostAnalysis.logCost("[loadAd] getCacheSplashAd", timeCost);
        }
        prepareSelectResult();
    }

    /**
     * resultType is 1 only when the loader holds a valid splash, and only then is a view creator
     * built. Every other outcome, including an interval rejection, becomes 2 (no ad).
     */
    private static void prepareSelectResult() {
        if (splashAd.isValidSplash()) {
            SplashAdViewCreater splashAdViewCreater = new SplashAdViewCreater(splashAd);
            selectResult.viewCreater = splashAdViewCreater;
            selectResult.resultType = 1;
        } else {
            selectResult.resultType = 2;
        }
    }

    /**
     * 从缓存中获取下一条广告
     */
    private static CacheResult getNextOrderInCache(String selectId) {
        SLog.d("SplashManager", "getNextOrderInCache, selectId: " + selectId);
        long time = SplashCostAnalysis.currentTimeMillis();
        // Delegates to TadManager, which may also fill the shared splashAd, and logs the time it
        // takes.
        CacheResult cacheResult = TadManager.getInstance().getNextOrderInCache(splashAd, selectId);
        time = SplashCostAnalysis.currentTimeMillis() - time;
        SplashCostAnalysis.logCost("[getNextOrderInCache]", time);
        return cacheResult;
    }

    /**
     * Receives the coupon-app type when the user jumps to a coupon; only the WeChat type is
     * defined.
     */
    public interface CouponEventListener {
        public final static int COUPON_APP_TYPE_WX = 1;

        public void onJumpCouponApp(int appType);

    }

    public interface OnOrderCacheUpdateListener {
        /**
         * 广告订单表更新的回调接口
         * @param orderDBSize 更新后订单表内订单总数
         */
        public void onCacheUpdate(int orderDBSize);
    }

    public static void setOnOrderCacheUpdateListener(OnOrderCacheUpdateListener listener) {
        orderCacheUpdateListener = listener;
    }

    public static OnOrderCacheUpdateListener getOnOrderCacheUpdateListener() {
        return orderCacheUpdateListener;
    }

    /**
     * A true return tells the SDK the app handled the landing-page jump itself.
     */
    public interface OnOpenLandingPageListener {
        /**
         * @param url 广告点击之后跳转的落地页地址
         * @return <code>true</code> 拦截该跳转行为, 处理自身业务
         */
        boolean jumpToAdLandingPage(String url, TadOrder order);
    }

    public interface OnOpenSpaLandingPageListener {
        boolean jumpToSpaLandingPage(String url, SpaParams params);
    }

    public interface OnOpenCustomLandingPageListener {
        boolean jumpToCustomLandingPage(String url, TadOrder order, CustomLandingPageHelper helper);
    }

    /**
     * Passed to jumpToCustomLandingPage so the app can open the landing page as a Dialog on an
     * Activity of its choice.
     */
    public interface CustomLandingPageHelper {
        Dialog open(Activity activity);
    }

    public static OnOpenLandingPageListener getOnOpenLandingPageListener() {
        return openLandingPageListener;
    }

    public static void setOnOpenLandingPageListener(OnOpenLandingPageListener listener) {
        openLandingPageListener = listener;
    }

    public static void setOnOpenSpaLandingPageListener(OnOpenSpaLandingPageListener listener) {
        openSpaLandingPageListener = listener;
    }

    public static OnOpenSpaLandingPageListener getOnOpenSpaLandingPageListener() {
        return openSpaLandingPageListener;
    }

    public static void setOnOpenCustomLandingPageListener(OnOpenCustomLandingPageListener listener) {
        openCustomLandingPageListener = listener;
    }

    public static OnOpenCustomLandingPageListener getOnOpenCustomLandingPageListener() {
        return openCustomLandingPageListener;
    }

    public static void start(Context context) {
        // Plain cold start from the launcher icon, with timePeriod 0.
        start(context, false, 0, 0L);
    }

    public static void start(Context context, boolean hotStart, int from) {
        // Passes timePeriod -1, so the start report gets the value -1 instead of 0.
        start(context, hotStart, from, -1L);
    }

    /**
     * 开屏SDK的初始入口
     * @param context 启动该SDK的Context
     * @param hotStart 是否是从后台进入，是：true，否：false
     * @param from 从什么入口开始冷启动，0:启动图标入口，1:微信入口，2：QQ入口，3:推送入口，4：其它
     */
    public static void start(Context context, boolean hotStart, int from, long timePeriod) {
        // from indexes the strategy table (see StartFrom), so values outside 0 to 4 fall back to
        // the default strategy. timePeriod is only passed on to the start report.
        SplashCostAnalysis.onStartCallbackTime = SplashCostAnalysis.currentTimeMillis();
        // Stored before any selection, because canSplashPlayByStrategy and checkPlayInterval read
        // these fields.
        isHotStart = hotStart;
        startFrom = from;

        callId = TadUtil.getUUID();
        SLog.d("SplashManager", "start, context: " + context
                + ", isHotStart: " + isHotStart
                + ", startFrom: " + startFrom
                + ", callid: " + callId
                + ", timePeriod: " + timePeriod);

        // Sets the context and config first, so that isSplashClose and later selections have them.
        preStart(context);
        //一键关闭
        if (isSplashClose()) {
            SplashReporter.getInstance().fill(1053);
            // With the switch closed, the config is refreshed in the background, so a reopen can
            // take effect on a later start.
            ThreadManager.getInstance().getExecutor().execute(new Runnable() {
                public void run() {
                    TadUtil.initParams(TadUtil.CONTEXT);
                    AdConfig.getInstance().update();
                }
            });
        }
        SplashReporter.getInstance().fillStart(timePeriod);
        SplashCostAnalysis.splashStartEndTime = SplashCostAnalysis.currentTimeMillis();
    }

    public static void preStart(Context context) {
        synchronized (preStartLock) {
            SLog.d("SplashManager", "preStart, context: " + context + ", isAlreadyStarted: " + isAlreadyStarted);
            if (!isAlreadyStarted) {
                SplashCostAnalysis.preStartBeginTime = SplashCostAnalysis.currentTimeMillis();
                // The application context is stored rather than the given one, so an Activity
                // passed in is not kept.
                if (context != null) {
                    TadUtil.setContext(context.getApplicationContext());
                }
                AppTadConfig.getInstance().init();
            }
            // On later calls, preStartBeginTime still holds the first call's value, so this logged
            // cost is measured from that first call.
            SplashCostAnalysis.logCost("[SplashManager.preStart] init", SplashCostAnalysis.currentTimeMillis() - SplashCostAnalysis.preStartBeginTime);
            long time = SplashCostAnalysis.currentTimeMillis();
            boolean isSplashClose = isSplashClose();
            SLog.d("SplashManager", "preStart, isSplashClose: " + isSplashClose);
            SplashCostAnalysis.logCost("[SplashManager.preStart] isSplashClose", SplashCostAnalysis.currentTimeMillis() - time);
            //一键关闭
            if (!isSplashClose) {
                // Activity tracking is skipped while the splash switch is closed.
                AppInfo.updateActivity(context);
            }
            if (!isAlreadyStarted) {
                ThreadManager.getInstance().getExecutor().execute(new Runnable() {
                    public void run() {
                        // Package checking runs off the caller's thread and only on the first
                        // preStart.
                        AppInfo.checkPackage();
                    }
                });
                SplashCostAnalysis.preStartEndTime = SplashCostAnalysis.currentTimeMillis();
            }

            isAlreadyStarted = true;
        }
    }

    public static void stop() {
        SLog.d("SplashManager", "stop");
        // Stops the reporter and then TadManager.
        SplashReporter.getInstance().stop();
        TadManager.getInstance().stop(true);
    }

    public interface OnSplashPlayingListener {
        /**
         * 开屏播放中的回调接口
         * @param s 当前开屏广告倒计时剩余时间（s）
         */
        void onCountDown(int s);

        /**
         * 开屏广告整个倒计时的结束回调接口
         */
        void onCountDownStoped();
    }

    public static OnSplashPlayingListener getOnSplashPlayingListener() {
        return splashPlayingListener;
    }

    public static void setOnSplashPlayingListener(OnSplashPlayingListener splashPlayingListener) {
        SplashManager.splashPlayingListener = splashPlayingListener;
    }

    public static boolean isSplashClose() {
        // Delegates to the stored switch. selectSplash, start and preStart all consult it.
        return SplashHighSpeedFileUtils.isSplashClose();
    }

    public static void onResume(Activity landingPageActivity) {
        SLog.d("SplashManager", "onResume, activity: " + landingPageActivity);
        // The app calls onResume and onPause from its landing-page activity so AppInfo can track
        // foreground and background state.
        AppInfo.switchFront(landingPageActivity);
    }
    public static void onPause(Activity landingPageActivity) {
        SLog.d("SplashManager", "onPause, activity: " + landingPageActivity);
        AppInfo.switchBackground(landingPageActivity);
    }

    /**
     * 出现Intent回调，需要调用此接口
     * @param context 上下文
     * @param intent 回调
     * @return 如果解析到有回传信息(wx，qq)返回true
     */
    public static boolean onIntent(Context context, Intent intent) {
        SLog.d("SplashManager", "onIntent, context: " + context + ", intent: " + intent + ", dataString: " + (intent == null ? "null" : intent.getDataString()));
        boolean ret = false;
        try {
            // Any Throwable from parsing the intent is logged, and the call reports false.
            ret = TadUtil.splashPing(context, intent);
        } catch (Throwable e) {
            SLog.e("SplashManager", "onIntent error.", e);
        }
        return ret;
    }

    public interface OnLoadAnimationListener {
        /**
         * 加载动画监听器
         * @param start 动画开始/结束
         */
        void onLoadAnim(boolean start, int type);
    }

    public static OnLoadAnimationListener getOnLoadAnimationListener() {
        return loadAnimationListener;
    }

    public static void setOnLoadAnimationListener(OnLoadAnimationListener listener) {
        SplashManager.loadAnimationListener = listener;
    }

    public static TadOrder getCurrentOrder() {
        SLog.d("SplashManager", "getCurrentOrder, splashAd: " + splashAd);
        // Copied to a local so the null check and the call use the same loader, even if a new
        // selection replaces splashAd meanwhile.
        SplashAdLoader currentAd = splashAd;
        if (currentAd != null) {
            return currentAd.getOrder();
        }
        return null;
    }

    /**
     * 外部上报损失
     */
    public static void reportLoss(int losscode) {
        // App-reported losses use event 1500, while the selection's own rejections use 1501 with
        // codes 1 to 3.
        SplashReporter.getInstance().fill(1500, new String[]{"losscode"}, new String[]{String.valueOf(losscode)});
    }

    /**
     * MMA上报
     * @param urlList 上报url
     * @param params  URL内需要替换的动态参数
     */
    public static void reportMMA(ArrayList<String> urlList, ArrayList<String> params){
        SplashReporter.getInstance().reportMMA(urlList, params);
    }

    /**
     * 设置共用的高优先级自定义SDK线程服务
     */
    public static void setHighPriorityExecutor(ExecutorService executor) {
        ThreadManager.getInstance().setHighPriorityExecutor(executor);
    }

    /**
     * 设置共用的低优先级自定义SDK线程服务
     */
    public static void setLowPriorityExecutor(ExecutorService executor) {
        ThreadManager.getInstance().setLowPriorityExecutor(executor);
    }

    /**
     * 设置当前的ClassLoader
     */
    public static void setCurrentClassLoader(ClassLoader classLoader){
        AppTadConfig.getInstance().setCurrentClassLoader(classLoader);
    }

    /**
     * Looks up the table row by cold (0) or hot (1) start and the column by startFrom. A startFrom
     * outside 0 to 4 throws, and the catch turns that into the default result.
     */
    private static boolean canSplashPlayByStrategy(String strategy) {
        boolean[][] arrays = resolvePlayStrategy(strategy);
        boolean isPassPlayStrategy;
        if (arrays == null) {
            isPassPlayStrategy = defaultPlayStrategy();
        } else {
            int one = isHotStart ? 1 : 0;
            int two = startFrom;
            try {
                isPassPlayStrategy = arrays[one][two];
            } catch (Exception e) {
                SLog.e("SplashManager", "canSplashPlay, strategyArray error.", e);
                isPassPlayStrategy = defaultPlayStrategy();
            }
        }
        return isPassPlayStrategy;
    }

    private static void setDefaultPlayInterval(boolean isHotStart) {
        // Hot start defaults to 30 minutes (1 800 000 ms); cold start defaults to no limit.
        playInterval = isHotStart ? 30 * 60L * 1000L : 0;
    }

    private static boolean defaultPlayStrategy() {
        SLog.d("SplashManager", "defaultPlayStrategy, mIsHotStart: " + isHotStart + ", mStartFrom: " + startFrom);
        // Without a usable table, only a cold start from the launcher icon may show a splash.
        return !isHotStart && startFrom == 0;
    }

    /**
     * Parses "c0,c1,c2,c3,c4;h0,h1,h2,h3,h4" into a 2×5 table, where a 1 means allowed. For
     * example, "1,0,0,0,0;0,0,0,0,0" allows only a cold start from the icon. Any other shape
     * returns null.
     */
    private static boolean[][] resolvePlayStrategy(String strategy) {
        SLog.d("SplashManager", "resolvePlayStrategy, playStrategy: " + strategy);
        boolean[][] strategyArray = null;
        if (!TextUtils.isEmpty(strategy)) {
            String[] lines = strategy.split(";");
            SLog.d("SplashManager", "resolvePlayStrategy, line: " + lines);
            if (lines != null && lines.length == 2
                    && !TextUtils.isEmpty(lines[0]) && !TextUtils.isEmpty(lines[1])) {
                String coldStrategy = lines[0];
                String hotStrategy = lines[1];
                String[] coldResults = coldStrategy.split(",");
                String[] hotResults = hotStrategy.split(",");
                SLog.d("SplashManager", "resolvePlayStrategy, line0: " + coldResults + ", line1: " + hotResults);
                if (coldResults != null && coldResults.length == 5
                        && hotResults != null && hotResults.length == 5) {
                    try {
                        int i = 0;
                        boolean[][] results = new boolean[2][5];
                        int j = 0;
                        for (i = 0; i < results.length; i++) {
                            for (j = 0; j < results[i].length; j++) {
                                if (i == 0) {
                                    // Any integer other than 1 means disallowed; a value that is
                                    // not an integer throws, and the whole table is dropped.
                                    results[i][j] = Integer.valueOf(coldResults[j]) == 1;
                                } else if (i == 1) {
                                    results[i][j] = Integer.valueOf(hotResults[j]) == 1;
                                }
                            }
                        }
                        strategyArray = results;
                    } catch (Exception e) {
                        SLog.e("SplashManager", "phrase YG play strategy error.", e);
                    }
                }
            }
        }
        return strategyArray;
    }

    public static boolean getIsHostStart() {
        return isHotStart;
    }

    public static int getStartFrom() {
        return startFrom;
    }

    public static String getCallId() {
        return callId;
    }

    public static void setCouponEventListener(final CouponEventListener listener) {
        // Registers a wrapper even when listener is null; the wrapper then does nothing on a jump.
        WechatCouponManager.getInstance().setWechatCouponEventListener(new WechatCouponManager.WechatCouponListener() {
            @Override
            public void onJumpToWechat() {
                if (listener != null) {
                    listener.onJumpCouponApp(CouponEventListener.COUPON_APP_TYPE_WX);
                }
            }
        });
    }

    public static void handleWXIntent(Intent intent) {
        try {
            // The intent goes to both the coupon manager and AdCoreManager; a Throwable from
            // either is logged, and when the first one throws, the second call is skipped.
            WechatCouponManager.getInstance().handleIntent(intent);
            AdCoreManager.getInstance().handleIntent(intent);
        } catch (Throwable e) {
            SLog.e("SplashManager", "handleWXIntent error.", e);
        }
    }

    public static String getAppParams() {
        return SplashConfig.getInstance().getAppParams();
    }

    // 把选择结果回调给应用并清理
    private static void callbackApp(OnSplashAdShowListener listener) {
        // Report bookkeeping runs before the listener check, so it happens on every delivery.
        SplashReporter.getInstance().mergePreBody(selectId, callId);
        SplashReporter.getInstance().fillCustom(55, "");
        if (listener == null) {
            SLog.w("SplashManager", "callbackApp error, listener is null.");
            // Returns before the result is cleared, so a null listener leaves selectResult in
            // place for the next call.
            return;
        }
        SelectResult result = selectResult;
        if (result == null) {
            SLog.w("SplashManager", "callbackApp error, selectResult is null.");
            listener.onNonAd();
        } else {
            if (result.resultType == 1) {
                SplashAdViewCreater creater = selectResult.viewCreater;
                if (creater == null) {
                    SLog.w("SplashManager", "callbackApp error, splashAdViewCreater is null.");
                    listener.onNonAd();
                } else {
                    creater.setListener(listener);
                    SplashCostAnalysis.adStartTime = SplashCostAnalysis.currentTimeMillis();
                    // onStart is called on the executor thread while selectSplashLock is held, so
                    // other selections wait until it returns.
                    listener.onStart(creater);
                    ThreadManager.getInstance().getExecutor().execute(new Runnable() {
                        public void run() {
                            // After an ad starts, the config is refreshed in the background.
                            AdConfig.getInstance().update();
                        }
                    });
                }
            } else if (selectResult.resultType == 2) {
                listener.onNonAd();
            } else if (selectResult.resultType == 3) {
                listener.onEnd(selectResult.endCause);
            } else {
                SLog.w("SplashManager", "callbackApp error, unknow callBackType.");
                listener.onNonAd();
            }
            // Advances the rotation only for results that picked something; a closed switch or a
            // configuration or interval rejection left this false.
            if (selectResult.shouldConsume) {
                splashAd.gotoNextPlayround();
            }
        }
        // Clearing makes the next selectSplash start a new selection.
        selectResult = null;
    }

    /**
     * Column indices into the strategy table and valid values for start's from parameter.
     */
    public static final class StartFrom {
        public static final int ICON = 0;
        public static final int WX = 1;
        public static final int QQ = 2;
        public static final int PUSH = 3;
        public static final int OTHERS = 4;
    }
}
