/*
 * Manages canvas ad landing pages through a library reached only by reflection, so a missing class
 * or method is logged instead of stopping the caller. A lazily created single instance initialises
 * that library once. preloadCanvasOrders hands each order with a canvas URL to a pool task, which
 * calls back into preloadCanvasPage once per orientation. openCanvasLandingPage resolves the
 * canvas activity class, stores it in the shared field on SplashManager when that field is still
 * null, and starts the activity with the URL and order ids as extras.
 */
package com.tencent.tads.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.adcore.service.AdCoreConfig;
import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.utility.ThreadManager;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.splash.SplashManager;
import com.tencent.tads.utility.TadUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 画布广告相关类
 */
public class CanvasAdManager {

    /**
     * Runs once, on the first getInstance call. Any Throwable, such as the class not being found,
     * is caught and logged, and the instance is still created.
     */
    private CanvasAdManager() {
        // [CanvasAd]初始化LNManager
        try {
            final Class<?> clsLNManager = Class.forName("com.tencent.ads.legonative.LNManager");
            final java.lang.reflect.Method mLNMInit = clsLNManager.getMethod("init", android.content.Context.class);
            mLNMInit.invoke(null, TadUtil.CONTEXT);
            SLog.e("CanvasAdManager", "initLNManager success");
        } catch (Throwable e) {
            SLog.e("CanvasAdManager", "initLNManager error: ", e);
        }
    }

    /**
     * The holder class is initialised only when getInstance first reads it, so creation is lazy
     * and made thread-safe by the JVM's class-initialisation rules.
     */
    private static class InstanceHolder {
        private static CanvasAdManager INSTANCE = new CanvasAdManager();
    }

    public static CanvasAdManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 画布广告预下载
     */
    public void preloadCanvasOrders(ArrayList<TadOrder> orders) {
        // An empty list, as TadUtil.isEmpty judges it, returns at once without using the thread
        // pool.
        if (TadUtil.isEmpty(orders)) {
            return;
        }
        Iterator<TadOrder> it = orders.iterator();
        while (it.hasNext()) {
            TadOrder order = it.next();
            // Null entries are skipped, so CanvasDownloadTask never receives a null order.
            if (order != null) {
                // Only orders with at least one canvas URL get a task. The task checks each URL
                // again and preloads only the non-empty ones.
                if (!TextUtils.isEmpty(order.canvasVerticalUrl)
                        || !TextUtils.isEmpty(order.canvasHorizontalUrl)) {
                    // 画布广告缓存
                    ThreadManager.getInstance().getExecutor().execute(new CanvasDownloadTask(this, order));
                    // 调用画布广告预下载配置
                    try {
                        // The pre-init buffer setting is pushed again for every qualifying order
                        // in this loop, each time with the current config value. A failure here is
                        // logged and does not stop the download task already queued.
                        final Class<?> clsLNManager = Class.forName("com.tencent.ads.legonative.LNManager");
                        final java.lang.reflect.Method mSetPagerPreInitBuffer = clsLNManager.getMethod("setPagerPreInitBuffer", int.class);
                        mSetPagerPreInitBuffer.invoke(null, AdCoreConfig.getInstance().getCanvasPagerPreInitBuffer());
                    } catch (Exception e) {
                        SLog.e("CanvasAdManager", "call canvas predownload error.", e);
                    }
                }
            }
        }
    }

    /**
     * Returns true only when startActivity returns without throwing. It returns false for a null
     * context, an empty URL, an activity class that cannot be resolved, or a launch failure.
     * isVertical is boxed so that null leaves the extra out.
     */
    public boolean openCanvasLandingPage(Context context, String canvasUrl, Boolean isVertical, String oid, String soid) {
        SLog.d("CanvasAdManager", "openCanvasLandingPage, context: " + context
                + ", canvasUrl: " + canvasUrl
                + ", isVertical: " + isVertical
                + ", oid: " + oid
                + ", soid: " + soid);

        if (context == null || TextUtils.isEmpty(canvasUrl)) {
            SLog.d("CanvasAdManager", "openCanvasLandingPage, context == null || canvasUrl is empty.");
            return false;
        }

        // The class is cached on SplashManager. When it is unset it is looked up by name here and
        // stored, so later calls skip the lookup.
        if (SplashManager.canvasActivityClass == null) {
            SLog.d("CanvasAdManager", "openCanvasLandingPage, SplashManager.canvasActivityClass == null");
            try {
                SplashManager.canvasActivityClass = Class.forName("com.tencent.ads.canvasad.AdCanvasActivity");
            } catch (Throwable e) {
                SLog.e("CanvasAdManager", "openCanvasLandingPage, canvasActivityClass error.", e);
            }
            // The lookup failed, so no intent can be built.
            if (SplashManager.canvasActivityClass == null) {
                return false;
            }
        }

        Intent intent = new Intent(context, SplashManager.canvasActivityClass);
        // NEW_TASK lets the launch work when context is not an Activity, such as an application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("canvasUrl", canvasUrl);
        if (isVertical != null) {
            intent.putExtra("isVertical", isVertical);
        }

        intent.putExtra("isVideoDefaultMute", true); // 这里暂时写死
        if (!TextUtils.isEmpty(oid)) {
            intent.putExtra("oid", oid);
        }
        if (!TextUtils.isEmpty(soid)) {
            intent.putExtra("soid", soid);
        }
        // The adtype extra is always "splash". oid and soid are added only when non-empty.
        intent.putExtra("adtype", "splash");
        try {
            SLog.d("CanvasAdManager", "openCanvasLandingPage, try to open canvas landing activity");
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            SLog.e("CanvasAdManager", "openCanvasLandingPage, open canvas landing activity failed.", e);
            return false;
        }
    }

    /**
     * 预下载画布落地页
     */
    static void preloadCanvasPage(CanvasAdManager manager, String canvasUrl) {
        // 支持缓存配置项
        try {
            // Looks up the library's static preload(String, int) method and calls it with a null
            // receiver. The int is the page-preload setting read from config under the "splash"
            // key. An exception is logged and swallowed.
            final Class<?> clsLNManager = Class.forName("com.tencent.ads.legonative.LNManager");
            final java.lang.reflect.Method mLNMPreload = clsLNManager.getMethod("preload", String.class, int.class);
            mLNMPreload.invoke(null, canvasUrl, AdCoreConfig.getInstance().getCanvasPreloadPage("splash"));
        } catch (Exception e) {
            SLog.e("CanvasAdManager", "call canvas predownload error.", e);
        }
    }
}
