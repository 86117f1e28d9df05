/*
 * Downloads the splash-screen ad image and keeps it, with its ad data, for the next launch. A
 * callback registered with AdRequestManager in the constructor picks the first usable
 * "flash_screen" entry, wraps it in a RetrySimpleTarget and starts a Glide file download. The
 * target copies the file on a background HandlerThread and then stores the entry as JSON under an
 * MMKV key. At launch, loadCachedAd reads that JSON back, checks its begin and end times, decodes
 * the stored image and exposes both through getAdBean and getBitmap. The manager and its targets
 * share retryTarget, threadHandler and timeoutHandler, so starting a new download cancels the
 * pending work of the previous one.
 */
package com.tencent.portfolio.splash.ad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.libinterfacemodule.MDMG;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.ad.AdRequestCallBack;
import com.tencent.portfolio.ad.AdRequestManager;
import com.tencent.portfolio.bannerbubble.data.AdBean;
import com.tencent.portfolio.bannerbubble.data.AdResponseJson;
import com.tencent.portfolio.utils.TPMmkvUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class AdManager {

    private final static String TAG = "AdManager";
    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance.
     */
    private static volatile AdManager instance;
    /**
     * These are the ad types this manager claims; accepts only takes a response whose type list
     * contains every entry here.
     */
    private final ArrayList<String> adTypes = new ArrayList<>(Arrays.asList("flash_screen"));


    /**
     * Only a successful loadCachedAd sets this; it is null until then.
     */
    private AdBean adBean;
    private Bitmap bitmap;

    /**
     * ensureThread creates this the first time a downloaded image must be saved; once it exists,
     * loadCachedBitmap and clearCache do nothing.
     */
    private HandlerThread handlerThread;
    private Handler threadHandler;
    /**
     * This is created on the thread that handles the first failed download and is used to post the
     * single retry. Its pending posts are dropped whenever a new ad arrives or clearAdData runs.
     */
    private Handler timeoutHandler;
    /**
     * Holds the latest download target, which is replaced for each new ad and for the retry; the
     * old one is cancelled first.
     */
    private RetrySimpleTarget retryTarget;


    private AdManager() {
        // Registration happens once, in the singleton's constructor; responses that
        // AdRequestManager delivers to this callback reach onAdLoaded below.
        AdRequestManager.getInstance().registerCallBack(new AdRequestCallBack() {

            @Override
            public boolean accepts(ArrayList<String> list) {
                // A null or empty type list is rejected. Otherwise ["flash_screen","banner"] is
                // accepted and ["banner"] is not.
                if (list == null || list.isEmpty()) {
                    return false;
                }
                return list.containsAll(adTypes);
            }

            @Override
            public void onAdLoaded(AdResponseJson resp) {
                // Only retcode "0" counts as success.
                if (resp == null || !"0".equals(resp.retcode)) {
                    return;
                }
                // Only the first element's type is checked before the loop treats every entry as
                // an AdBean.
                if (resp.adinfo == null || resp.adinfo.isEmpty() || !(resp.adinfo.get(0) instanceof AdBean)) {
                    return;
                }
                // Only the first flash_screen entry with both an image URL and a link is used;
                // later matches are ignored.
                for (AdBean bean : resp.adinfo) {
                    if ("flash_screen".equals(bean.ad_type) && !TextUtils.isEmpty(bean.imgurl) && !TextUtils.isEmpty(bean.link)) {
                        // The previous target is cancelled and any queued retry is dropped, so an
                        // older download's pending save or retry does not run for the replaced ad.
                        if (retryTarget != null) {
                            retryTarget.cancelRetry();
                        }
                        if (timeoutHandler != null) {
                            timeoutHandler.removeCallbacksAndMessages(null);
                        }
                        retryTarget = createTarget(bean);
                        requestLoad(retryTarget);
                        QLog.d(TAG, "广告数据拉取成功");
                        MDMG.getBossReportComponent().reportEvent("jichu.splash_ad.requestSuccess", "report_info", bean.report_info);
                        return;
                    }
                }
            }

            @Override
            public void onRequestFail(int scene, int errorCode, String errorMsg, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {

            }
        });
    }

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }


    /**
     * Every new target starts with retry enabled; loadTarget then sets the flag that is actually
     * used.
     */
    private RetrySimpleTarget createTarget(AdBean adBean) {
        return new RetrySimpleTarget(adBean, true);
    }

    private static void requestLoad(RetrySimpleTarget target) {
        loadTarget(target, true);
    }

    /**
     * Glide downloads the URL into a file and calls back the target's onResourceReady or
     * onLoadFailed. retryEnabled decides whether a failure schedules one more attempt.
     */
    private static void loadTarget(RetrySimpleTarget target, boolean retryEnabled) {
        target.setRetryEnabled(retryEnabled);
        Glide.with(PConfigurationCore.sApplicationContext)
                .asFile()
                .load(target.adBean.imgurl)
                .into(target);
    }


    /**
     * Returns true, and fills adBean and bitmap, only when cached data exists, its begin time has
     * passed, it has not expired and its image decodes. A not-yet-started ad leaves the cache in
     * place; an expired one is deleted.
     */
    public boolean loadCachedAd() {
        AdBean bean = readCachedAd();
        if (bean == null) {
            return false;
        }
        // Times in the ad are compared as Unix seconds.
        long nowSeconds = System.currentTimeMillis() / 1000L;
        if (!isBeginTimeReached(nowSeconds, bean, false)) {
            return false;
        }
        if (!isNotExpired(nowSeconds, bean, false)) {
            MDMG.getBossReportComponent().reportEvent("jichu.splash_ad.expired", "report_info", bean.report_info);
            QLog.d(TAG, "删除过期广告数据");
            clearCache();
            return false;
        }
        Bitmap bitmap1 = loadCachedBitmap(bean);
        if (bitmap1 == null) {
            return false;
        }
        adBean = bean;
        bitmap = bitmap1;
        return true;
    }

    /**
     * An empty beginTime, or an unparsable one when throwing is off, leaves begin at 0, so the
     * check passes. For example, beginTime "1000" gives false with cur 999 and true with cur 1000.
     */
    private static boolean isBeginTimeReached(long curSeconds, AdBean bean, boolean throwOperationWhenError) {
        long begin = 0;
        if (!TextUtils.isEmpty(bean.beginTime)) {
            try {
                begin = Long.parseLong(bean.beginTime);
            } catch (Exception e) {
                if (throwOperationWhenError) {
                    throw new RuntimeException(e);
                }
            }
        }
        QLog.d(TAG, "begin:" + begin + " cur:" + curSeconds);
        if (curSeconds < begin) {
            return false;
        }
        return true;
    }

    /**
     * A missing endTime, or an unparsable one when throwing is off, defaults to an hour after now,
     * so such an ad never counts as expired. For example, endTime "2000" is still valid at cur
     * 2000 and expired at cur 2001.
     */
    private static boolean isNotExpired(long curSeconds, AdBean bean, boolean throwOperationWhenError) {
        long end = curSeconds + 3600L;
        if (!TextUtils.isEmpty(bean.endTime)) {
            try {
                end = Long.parseLong(bean.endTime);
            } catch (Exception e) {
                if (throwOperationWhenError) {
                    throw new RuntimeException(e);
                }
            }
        }
        QLog.d(TAG, "end:" + end + " cur:" + curSeconds);
        if (curSeconds > end) {
            return false;
        }
        return true;
    }

    public AdBean getAdBean() {
        return adBean;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Deletes the stored ad JSON and the image file and clears the in-memory bitmap; adBean is
     * left as it is. Errors are rethrown outside the store environment and swallowed inside it.
     */
    public void clearCache() {
        try {
            // Once the download thread has been started, the cache is left untouched.
            if (handlerThread != null) {
                return;
            }
            bitmap = null;
            TPMmkvUtil.removeKey("new_splash_ad_data");
            TPFileSysUtil.deleteFile(TPPathUtil.getFullPath("new_splash_image", 8577927));
        } catch (Exception e) {
            if (!DomainManager.INSTANCE.isStoreEnvironment()) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Returns null when nothing is stored or the JSON parses to null. Parse errors propagate
     * outside the store environment and give null inside it.
     */
    private AdBean readCachedAd() {
        try {
            String cachedStr = TPMmkvUtil.getString("new_splash_ad_data");
            if (!TextUtils.isEmpty(cachedStr)) {
                Gson gson = new GsonBuilder().create();
                AdBean adBean = gson.fromJson(cachedStr, AdBean.class);
                if (adBean != null) {
                    return adBean;
                }
            }
        } catch (Exception e) {
            if (!DomainManager.INSTANCE.isStoreEnvironment()) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    /**
     * Decodes the stored image file, and a null result is reported as a load failure. Returns null
     * without reading when the download thread already exists.
     */
    private Bitmap loadCachedBitmap(AdBean bean) {
        Bitmap result = null;
        try {
            if (handlerThread != null) {
                return null;
            }
            result = BitmapFactory.decodeFile(TPPathUtil.getFullPath("new_splash_image", 8577927));
            if (result == null) {
                //图片加载失败
                MDMG.getBossReportComponent().reportEvent("jichu.splash_ad.img_load_failed", "report_info", bean.report_info);
                QLog.d(TAG, "图片load failed");
            }
        } catch (Exception e) {
            //图片加载失败
            if (!DomainManager.INSTANCE.isStoreEnvironment()) {
                throw new RuntimeException(e);
            }
            MDMG.getBossReportComponent().reportEvent("jichu.splash_ad.img_load_failed", "report_info", bean.report_info);
            QLog.d(TAG, "图片load failed");
        }
        return result;
    }

    /**
     * Starts the "ad_thread" HandlerThread on first use and reuses it afterwards. A save still
     * queued on the existing handler is discarded, so a queued save that has not started is
     * replaced by the new one.
     */
    private void ensureThread() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("ad_thread");
            handlerThread.start();
        }
        if (threadHandler == null) {
            threadHandler = new Handler(handlerThread.getLooper());
        } else {
            threadHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Removing the stored JSON makes readCachedAd return null, and any pending retry is stopped;
     * the image file and the in-memory fields stay.
     */
    public void clearAdData() {
        TPMmkvUtil.removeKey("new_splash_ad_data");
        if (retryTarget != null) {
            retryTarget.cancelRetry();
        }
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    public void release() {

    }

    /**
     * Glide target for one ad: it saves the downloaded file on the manager's shared thread and, on
     * failure, schedules at most one retry with a fresh target.
     */
    class RetrySimpleTarget extends SimpleTarget<File> {

        /**
         * This is read when a download fails. loadTarget turns it off for a retry target, so that
         * target's failure is reported instead of retried.
         */
        private boolean retryEnabled;
        /**
         * Once set, later results from this target are ignored.
         */
        private boolean cancelled;
        private AdBean adBean;

        RetrySimpleTarget(AdBean adBean, boolean retryEnabled) {
            this.adBean = adBean;
            this.retryEnabled = retryEnabled;
        }

        void setRetryEnabled(boolean retryEnabled) {
            this.retryEnabled = retryEnabled;
        }

        /**
         * Also clears the shared threadHandler, which drops any queued save, including one posted
         * by another target.
         */
        void cancelRetry() {
            cancelled = true;
            if (threadHandler != null) {
                threadHandler.removeCallbacksAndMessages(null);
            }
        }

        @Override
        public void onResourceReady(File file, Transition<? super File> transition) {
            saveImage(file, transition);
        }


        /**
         * The file Glide delivers is copied on the ad thread; nothing happens if this target was
         * cancelled first.
         */
        public void saveImage(File resource, Transition<? super File> transition) {
            if (cancelled) {
                return;
            }
            ensureThread();
            threadHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String path = TPPathUtil.getFullPath("new_splash_image", 8577927);
                        // The old image and JSON are removed before the copy, and the JSON is
                        // written only after the copy succeeds, so readCachedAd finds ad data only
                        // once the matching image has been copied.
                        TPFileSysUtil.deleteFile(path);
                        TPMmkvUtil.removeKey("new_splash_ad_data");
                        if (TPFileSysUtil.copyFile(resource.getAbsolutePath(), path)) {
                            QLog.d(TAG, "图片下载成功");
                            Gson gson = new GsonBuilder().create();
                            String json = gson.toJson(adBean);
                            TPMmkvUtil.putString("new_splash_ad_data", json);
                            MDMG.getBossReportComponent().reportEvent("jichu.splash_ad.image_download_success", "report_info", adBean.report_info);
                        } else {
                            QLog.d(TAG, "图片拷贝失败");
                            MDMG.getBossReportComponent().reportEvent("jichu.splash_ad.img_copy_failed", "report_info", adBean.report_info);
                        }
                    } catch (Exception e) {
                        // Outside the store environment the exception is rethrown on the ad
                        // thread; inside it, the failure is reported like a failed copy.
                        if (!DomainManager.INSTANCE.isStoreEnvironment()) {
                            throw new RuntimeException(e);
                        }
                        QLog.d(TAG, "图片拷贝失败");
                        MDMG.getBossReportComponent().reportEvent("jichu.splash_ad.img_copy_failed", "report_info", adBean.report_info);
                    }
                }

            });
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            // On the first failure of a retry-enabled target, a new target for the same ad is
            // created and loaded with retry off through timeoutHandler. For example, if the
            // original fails, the retry target loads; if that also fails, its retryEnabled is
            // false and image_download_fail is reported.
            if (retryEnabled && !cancelled) {
                if (retryTarget != null) {
                    retryTarget.cancelRetry();
                }
                retryTarget = createTarget(adBean);
                RetrySimpleTarget target = retryTarget;
                if (timeoutHandler == null) {
                    // new Handler() binds to the looper of the thread running this callback.
                    timeoutHandler = new Handler();
                }
                timeoutHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadTarget(target, false);
                    }
                });
            } else {
                QLog.d(TAG, "图片下载失败");
                MDMG.getBossReportComponent().reportEvent("jichu.splash_ad.image_download_fail", "report_info", adBean.report_info);
            }
        }
    }

}
