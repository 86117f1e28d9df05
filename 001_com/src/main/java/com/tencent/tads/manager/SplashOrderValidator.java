/*
 * Checks a splash order's cached video away from the caller's thread. run asks the video cache to
 * validate order.playVid and turns each failure code into one custom report tagged with reportTag.
 */
package com.tencent.tads.manager;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.cache2.VideoCacheManager;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.report.SplashReporter;

class SplashOrderValidator implements Runnable {

    final TadOrder order;
    final String reportTag;
    final TadManager manager;

    SplashOrderValidator(TadManager manager, TadOrder order, String reportTag) {
        this.manager = manager;
        this.order = order;
        this.reportTag = reportTag;
    }

    public void run() {
        // 异步校验开屏视频缓存，异常时上报
        int code = VideoCacheManager.getInstance().validateVideo(order.playVid);
        SLog.d("TadManager", "validateSplashOrderExists, video splash async check ret: " + code);
        // Codes map as follows: -1 to 2, 0 to 32, -2 to 35 and -3 to 34. Any other code, such as a
        // positive one, sends no report.
        if (code == -1) {
            SplashReporter.getInstance().fillCustom(2, "runtime video md5 check error.", reportTag);
        } else if (code == 0 ) {
            SplashReporter.getInstance().fillCustom(32, "runtime video file not exist.", reportTag);
        } else if (code == -2 ) {
            SplashReporter.getInstance().fillCustom(35, "runtime video file not finished.", reportTag);
        } else if (code == -3 ) {
            SplashReporter.getInstance().fillCustom(34, "runtime video key not found.", reportTag);
        }
    }
}
