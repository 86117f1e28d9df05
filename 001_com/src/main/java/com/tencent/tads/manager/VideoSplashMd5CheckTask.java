/*
 * Shared-creative recheck of a splash video the splash data already points to. It validates the
 * file at splashData.videoUrl against playVid and reports only -1, under custom code 27. Any other
 * result, including 0, is only logged.
 */
package com.tencent.tads.manager;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.cache2.VideoCacheManager;
import com.tencent.tads.data.SplashAdLoader;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.report.SplashReporter;

class VideoSplashMd5CheckTask implements Runnable {

    final TadManager owner;

    final TadOrder order;

    final String reportTag;

    final SplashAdLoader splashData;

    VideoSplashMd5CheckTask(TadManager owner, TadOrder order, SplashAdLoader splashData, String reportTag) {
        this.owner = owner;
        this.order = order;
        this.splashData = splashData;
        this.reportTag = reportTag;
    }

    @Override
    public void run() {
        // Relies on splashData.videoUrl already being filled, as VideoSplashCheckTask does when
        // the video validates as 1.
        int resultCode = VideoCacheManager.getInstance().validateVideoFile(order.playVid, splashData.videoUrl);
        SLog.d("TadManager", "validateSplashOrderExists, shared video splash async check ret: " + resultCode);
        if (resultCode == -1) {
            SplashReporter.getInstance().fillCustom(
                    27,
                    "share creative mod, runtime video md5 check error.", reportTag);
        }
    }

}
