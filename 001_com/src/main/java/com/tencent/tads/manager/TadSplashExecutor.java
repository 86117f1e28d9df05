/*
 * Entry points for splash ads: one sends a preload request, the other hands the orders' fodder to
 * a SplashLoader started from the UI thread.
 */
package com.tencent.tads.manager;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.parser.SplashPreloadTask;
import com.tencent.tads.utility.TadUtil;

import java.util.ArrayList;

/**
 * 开屏执行类
 * 
 */
public class TadSplashExecutor {

    /**
     * Request type values. requestSplashAd sends 2, the REQ_AD_TYPE_STREAM value, not
     * REQ_AD_TYPE_SPLASH.
     */
    public static final int REQ_AD_TYPE_SPLASH = 1;

    public static final int REQ_AD_TYPE_STREAM = 2;

    public static final int REQ_AD_TYPE_CHANNEL = 3;

    public static void requestSplashAd() {
        SLog.d("TadSplashExecutor", "requestSplashAd");
        // Each request gets a fresh id from TadUtil.getUUID and null as its third argument.
        SplashPreloadTask splashPreloader =
                new SplashPreloadTask(TadUtil.getUUID(), REQ_AD_TYPE_STREAM, null);
        splashPreloader.sendRequest();
    }

    public static void loadSplashFodders(ArrayList<TadOrder> orders) {
        SplashLoader fodderLoader = new SplashLoader(orders);
        // The loader is wrapped in a ThreadStarter and passed to runOnUiThread with 5000 as its
        // second argument.
        TadUtil.runOnUiThread(new ThreadStarter(fodderLoader), 5000);
    }
}
