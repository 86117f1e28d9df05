/*
 * Checks the local video or H5 package for a splash order while the caller waits on a latch.
 * Results go back through one-slot arrays and the SplashAdLoader. subType 1 selects the video
 * cache, looked up by playVid, and subType 2 selects the H5 cache, looked up by the MD5 of
 * resourceUrl1. Each outcome other than success is reported with a resource-check code: 1250 to
 * 1252 for video and 1253 to 1255 for H5.
 */
package com.tencent.tads.manager;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.cache2.TadH5Manager;
import com.tencent.tads.cache2.VideoCacheManager;
import com.tencent.tads.data.SplashAdLoader;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.report.SplashReporter;
import com.tencent.tads.utility.TadUtil;

import java.util.concurrent.CountDownLatch;

class VideoSplashCheckTask implements Runnable {

    final TadManager owner;

    final TadOrder order;

    final String reportTag;

    /**
     * Set to 1 for a usable video and 2 for a usable H5 package. It is left unchanged otherwise.
     */
    final int[] resultType;

    /**
     * Cleared only when a file is found but is incomplete (-1). A missing file or an unsupported
     * device leaves it as it is.
     */
    final boolean[] valid;

    final boolean[] found;

    /**
     * Counted down once, as the last step of run. For a subType other than 1 or 2 nothing is
     * checked, and the latch is simply released.
     */
    final CountDownLatch latch;

    final SplashAdLoader splashData;

    VideoSplashCheckTask(TadManager owner, TadOrder order, String reportTag, int[] resultType, boolean[] found,
                         SplashAdLoader splashData, boolean[] valid, CountDownLatch latch) {
        this.owner = owner;
        this.order = order;
        this.reportTag = reportTag;
        this.resultType = resultType;
        this.found = found;
        this.splashData = splashData;
        this.valid = valid;
        this.latch = latch;
    }

    @Override
    public void run() {
        int resultCode;
        // 检测本地视频
        if (order.subType == 1) {
            VideoCacheManager videocache = VideoCacheManager.getInstance();

            // 设备不支持视频缓存
            if (!videocache.isDeviceSupported()) {
                SplashReporter.getInstance().fillResourceCheck(
                        1252, order, reportTag);
            }
            // 设备支持视频缓存，校验视频文件
            else {
                resultCode = videocache.validateVideo(order.playVid);
                // 1 stores the cached video path and sets found. -1 reports 1251 and clears valid.
                // Any other value, such as 0, reports 1250 and leaves both flags alone.
                if (resultCode == 1) {
                    // 视频文件完整，记录视频路径
                    resultType[0] = 1;
                    found[0] = true;
                    splashData.videoUrl = VideoCacheManager.getInstance()
                            .getVideoFilePath(order.playVid);
                }
                else if (resultCode == -1) {
                    // 视频文件不完整
                    SplashReporter.getInstance()
                            .fillResourceCheck(1251, order,
                                    reportTag);
                    valid[0] = false;
                }
                else {
                    SplashReporter.getInstance().fillResourceCheck(
                            1250, order, reportTag);
                }
                SLog.d("TadManager", "getSplashOrder video validate ret: " + resultCode);
            }
        }
        else if (order.subType == 2) {
            // 检测本地H5资源包
            if (!TadH5Manager.getInstance().isSupportH5()) {
                SplashReporter.getInstance().fillResourceCheck(1255,
                        order, reportTag);
            }
            else {
                resultCode = TadH5Manager.getInstance().validateFile(TadUtil.toMd5(order.resourceUrl1));
                // Uses the same three-way split as the video branch: -1 reports 1254, any other
                // value other than 1 reports 1253, and 1 stores the cache path under the same MD5
                // key into h5Url.
                if (resultCode == 1) {
                    // H5文件完整，记录缓存路径
                    resultType[0] = 2;
                    found[0] = true;
                    splashData.h5Url = TadH5Manager.getInstance().getCachePath(TadUtil.toMd5(order.resourceUrl1));
                }
                else if (resultCode == -1) {
                    // H5文件不完整
                    SplashReporter.getInstance().fillResourceCheck(
                            1254, order, reportTag);
                    valid[0] = false;
                }
                else {
                    // H5文件不存在
                    SplashReporter.getInstance().fillResourceCheck(
                            1253, order, reportTag);
                }
                SLog.d("TadManager", "getSplashOrder H5 validate ret: " + resultCode);
            }
        }
        latch.countDown();
    }
}
