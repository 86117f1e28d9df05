/*
 * Holds the state of one splash ad: the chosen order, its display type (0 image, 1 video, 2 H5, -1
 * invalid), display times and the decoded image. setOrder turns a requested position into the real
 * type, falling back to image when the video or H5 URL is empty, and to -1 when an image type has
 * no readable size; isValidSplash then checks the outcome. videoUrl and h5Url must be set before
 * setOrder, since they decide that fallback. pingExposure, pingEmpty and the play-round methods
 * send reports and advance rotation through TadManager. The bitmap is decoded lazily under the
 * object lock and can be polled from another thread through a volatile field.
 */
package com.tencent.tads.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.utility.ThreadManager;
import com.tencent.sharpP.SharpPHelper;
import com.tencent.tads.cache2.ImageCacheManager;
import com.tencent.tads.manager.TadManager;
import com.tencent.tads.report.SplashReporter;
import com.tencent.tads.utility.SplashHighSpeedFileUtils;
import com.tencent.tads.utility.SplashCostAnalysis;
import com.tencent.tads.utility.TadUtil;
import com.tencent.tads.utility.SplashPrefsManager;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class SplashAdLoader extends AdBase {
    private static final String TAG = "SplashAdLoader";
    /**
     * Fallback display time in milliseconds (5000), used when the order gives no positive
     * lifetime.
     */
    private static final int DEFAULT_TIME_LIFE = 5 * 1000;

    private String title;
    private String desc;
    private int height;
    private int width;
    private String url;
    private int openSchemeType;
    private String videoVid;
    public String videoUrl;
    public String h5Url;
    /**
     * Video display time in milliseconds, converted from the order's seconds by setOrder.
     */
    private int videoTimeLifeMs;
    private int h5TimeLife;
    private int volume;
    private String icon;
    private TadOrder order;
    /**
     * Image display time in milliseconds; only replaced when the order's timelife is positive.
     */
    private int timelife = DEFAULT_TIME_LIFE;
    /**
     * -1 means no usable type; set by setOrder and reset by invalidateOrder.
     */
    public int type = -1;
    public ImageInfo imageBean;
    public boolean enabled = true;
    private Runnable timeoutTask;
    /**
     * Volatile so waitForBitmap on one thread sees a bitmap stored by getSplashImageBitmap on
     * another.
     */
    private volatile Bitmap imageBitmap;
    public String placementId;

    // 是否第一次播放闪屏
    public boolean isFirstPlay;

    /**
     * Default margin, replaced by the order's logoHeight when that is positive.
     */
    private int splashMargin = 288;
    public TadEmptyItem emptyItem;
    public boolean hasShown;
    public boolean isRealTime;

    public SplashAdLoader(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Requests a real-time ad for this loader from TadManager first, then schedules the task once
     * on the shared pool after delay milliseconds; with a null task only the request is made.
     * clearTimeoutTask only clears the field, so a run already scheduled still happens.
     */
    public void scheduleTimeout(Runnable task, long delay, String reason) {
        TadManager.getInstance().getRealTimeSplashAd(this, reason);

        if (task != null) {
            timeoutTask = task;
            ThreadManager.getInstance().getScheduledThreadPool().schedule(timeoutTask, (long) delay, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Runs the stored task on the calling thread; does nothing once clearTimeoutTask has been
     * called.
     */
    public void runTimeout() {
        if (timeoutTask != null) {
            timeoutTask.run();
        }
    }

    /**
     * Drops the order and empty item so isValidSplash returns false; the image info, sizes and
     * bitmap are kept.
     */
    public void invalidateOrder() {
        SLog.d(TAG, "invalidateOrder");
        type = -1;
        order = null;
        emptyItem = null;
    }

    /**
     * pos is the requested type; a null order or an unknown pos returns before any field changes.
     */
    public void setOrder(TadOrder order, int pos) {
        SLog.d(TAG, "setOrder, type: " + pos);

        if (order == null) {
            return;
        }

        switch (pos) {
            case 0:
                // Example: timelife 3 gives 3000 ms; 0 or less keeps the earlier value, 5000 by
                // default.
                if (order.timelife > 0) {
                    this.timelife = order.timelife * 1000;
                }
                type = pos;
                break;

            case 1:
                // Example: videoTimeLife 0 gives 0, which falls back to 5000 ms.
                videoTimeLifeMs = order.videoTimeLife * 1000;
                if (videoTimeLifeMs <= 0) {
                    videoTimeLifeMs = DEFAULT_TIME_LIFE;
                }
                // A volume outside 0 to 100 leaves the earlier volume in place, 0 by default.
                if (order.volume >= 0 && order.volume <= 100) {
                    volume = order.volume;
                }
                // With no video URL the ad degrades to image type 0, which can still become -1
                // below if no image size is found.
                if (!TextUtils.isEmpty(videoUrl)) {
                    type = pos;
                } else {
                    type = 0;
                }
                break;

            case 2:
                h5TimeLife = order.h5TimeLife * 1000;
                if (h5TimeLife <= 0) {
                    h5TimeLife = DEFAULT_TIME_LIFE;
                }
                if (!TextUtils.isEmpty(h5Url)) {
                    type = pos;
                } else {
                    type = 0;
                }
                break;

            default:
                return;
        }
        // realPlayType is written here, before the image-size check, so it can read 0 while type
        // ends as -1.
        this.order = order;
        this.order.realPlayType = type;

        title = order.title;
        desc = order.abstractStr;
        url = order.url;
        openSchemeType = order.openSchemeType;
        videoVid = order.videoVid;

        icon = order.icon;

        // The longer skip label is shortened to the two-character form.
        if (!TextUtils.isEmpty(icon)
                && icon.equals("跳过广告")) {
            icon = "跳过";
        }

        if (this.order.logoHeight > 0) {
            splashMargin = this.order.logoHeight;
        }

        // 计算开屏的大图高宽
        if (imageBean == null) {
            boolean isInShareMode = TadUtil.isInShareMode();
            imageBean = TadManager.getInstance().getImgPath(this.order, isInShareMode);
            if (!loadImageSize()) {
                // 切换模式再次尝试
                imageBean = TadManager.getInstance().getImgPath(this.order, !isInShareMode);
                loadImageSize();
            }
        } else {
            // A preset imageBean only has its size read; there is no retry with the other mode.
            loadImageSize();
        }
        SLog.d(TAG, "setOrder, type: " + type + ", imageBean: " + imageBean);

        // 如果是开屏大图样式，但是取不到大图的高宽，置为无效类型
        if (type == 0) {
            if (height <= 0 || width <= 0) {
                type = -1;
            }
        }
    }

    /**
     * Reads the size from the file header: imgType 2 via ImageCacheManager bounds, imgType 1 via
     * the SharpP header. The fields are not reset first, so any other type, or a null SharpP
     * result, keeps earlier sizes. Needs a non-null imageBean; returns true only when both sides
     * are positive.
     */
    private boolean loadImageSize() {
        if (imageBean.imgType == 2) {
            File file = new File(imageBean.filePath);
            // 计算图片实际高宽
            BitmapFactory.Options options = ImageCacheManager.getInstance().readImageBounds(file);
            height = options.outHeight;
            width = options.outWidth;
        } else if (imageBean.imgType == 1) {
            SharpPHelper.SharpPInfo info = SharpPHelper.decodeSharpPFeature(imageBean.filePath);
            if (info != null) {
                height = info.height;
                width = info.width;
            }
        }

        boolean result = (width > 0 && height > 0);
        SLog.d(TAG, "caculateImageWidthAndHeight, height: " + height + ", width: " + width);

        return result;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    public int getTimelife() {
        return timelife;
    }

    public TadOrder getOrder() {
        return this.order;
    }

    public int getSplashMargin() {
        return splashMargin;
    }

    public int getOpenSchemeType() {
        return openSchemeType;
    }

    public String getVideoVid() {
        return videoVid;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getH5Url() {
        return h5Url;
    }

    public int getVideoTimeLife() {
        return videoTimeLifeMs;
    }

    public int getH5TimeLife() {
        return h5TimeLife;
    }

    public int getVolume() {
        return volume;
    }

    /**
     * Valid only with a non-null order and a type of 0, 1 or 2.
     */
    public boolean isValidSplash() {
        if (order == null) {
            SLog.d(TAG, "isValidSplash = false, order == null.");
            return false;
        }

        SLog.d(TAG, "isValidSplash, type: " + type);
        boolean result = (type == 0 || type == 1 || type == 2);
        return result;
    }

    public boolean hasImageSize() {
        return (height > 0 && width > 0);
    }

    @Override
    public void pingEmpty() {
        // Runs only while the empty item is not yet marked exposed: both exposure variants, both
        // fill pings, then the last play time is stored with the empty flag set to true.
        if (emptyItem != null && !emptyItem.isExposured) {
            SLog.d(TAG, "pingEmpty, ping empty.");
            SplashReporter.getInstance().pingExp(emptyItem, true);
            SplashReporter.getInstance().pingExp(emptyItem, false);
            // 填充类型请求也上报
            SplashReporter.getInstance().fillPing(emptyItem);
            SplashReporter.getInstance().fillCustomPing(emptyItem);

            SplashHighSpeedFileUtils.saveLastOrderPlayTime(true, System.currentTimeMillis());
        }
        // Called even when there is no empty item, so rotation still advances.
        gotoNextPlayround();
    }

    public void clearTimeoutTask() {
        timeoutTask = null;
    }

    /**
     *  上报曝光
     */
    public void pingExposure() {
        // Counterpart for a real order: no custom fill ping, and the play time is saved with the
        // flag set to false.
        if (order != null && !order.isExposured) {
            SLog.d(TAG, "pingExposure, ping exposure.");
            SplashReporter.getInstance().pingExp(order, true);
            SplashReporter.getInstance().pingExp(order, false);
            // 同时上报正常请求
            SplashReporter.getInstance().fillPing(order);
            SplashHighSpeedFileUtils.saveLastOrderPlayTime(false, System.currentTimeMillis());
        }
    }

    /**
     * 进入下一个轮播
     */
    public void gotoNextPlayround() {
        SLog.d(TAG, "gotoNextPlayroundForNoDisplay, order: " + order + ", isFirstPlay: " + isFirstPlay);
        // Acts only when no order was set: the round advances unless this is the first play, and
        // pending reports are flushed either way.
        if (order == null) {
            if (!isFirstPlay) {
                TadManager.getInstance().addPlayRound();
            }
            SplashReporter.getInstance().reportNow();
        }
    }

    /**
     * 非首次闪屏进入下一个轮播，首次闪屏记录播放日期
     */
    public void recordFirstPlayDate() {
        SLog.d(TAG, "gotoNextPlayroundForNoDisplay, order: " + order);
        // Counterpart for a set order: the round advances unless the order is the first-play
        // splash, in which case today's date is stored instead.
        if (order != null) {
            if (!order.isFirstPlaySplash) {
                TadManager.getInstance().addPlayRound();
            } else {
                // 首次闪屏，记下首次播放的日期
                SplashPrefsManager
                        .getInstance(TadUtil.CONTEXT)
                        .setFirstPlayDate(TadUtil.getTodayDate());
            }
        }
    }

    @Override
    public String toString() {
        // Concatenates without a separator between type and order, so a null order appears as
        // "null".
        return channel + "@" + "SPLASH:" + type + order;
    }

    /**
     * Synchronized so concurrent callers decode at most once; a failed decode leaves the field
     * null and the next call tries again. The decode start and end times are recorded even when
     * there is no path to decode.
     */
    public synchronized Bitmap getSplashImageBitmap() {
        SLog.d(TAG, "getSplashImageBitmap, imageBitmap: " + imageBitmap
                + ", imageBean: " + imageBean);

        if (imageBitmap == null) {
            SplashCostAnalysis.preDecodeStartTime = System.currentTimeMillis();
            if (imageBean != null && !TextUtils.isEmpty(imageBean.filePath)) {
                if (imageBean.imgType == 2) {
                    imageBitmap = ImageCacheManager.getInstance().loadBitmap(imageBean.filePath);
                } else if (imageBean.imgType == 1) {
                    // SharpP images are decoded at the screen size held by AdCoreUtils.
                    imageBitmap = SharpPHelper.decodeSharpPtoBitmap(imageBean.filePath, AdCoreUtils.sWidth, AdCoreUtils.sHeight);
                }
            }
            SplashCostAnalysis.preDecodeEndTime = System.currentTimeMillis();
        }
        return imageBitmap;
    }

    /**
     * Polls without decoding, sleeping 1 ms per try, so it waits about maxTimes ms or longer; it
     * returns null on timeout or when maxTimes is 0 or less. Interrupts are swallowed and the loop
     * continues.
     */
    public Bitmap waitForBitmap(int maxTimes) {
        for (int i = 0; i < maxTimes; i++) {
            if (imageBitmap != null) {
                return imageBitmap;
            }
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
            }
        }

        return null;
    }

    /**
     * The next getSplashImageBitmap call decodes the image again.
     */
    public void clearImageBitmap() {
        this.imageBitmap = null;
    }
}
