/*
 * Shared-creative recheck of an H5 package whose path the splash data already holds. It passes
 * both the MD5 key of the first resource URL and splashData.h5Url to validateFileForReason. Only
 * -1 is reported, with custom code 28. Any other result, including 0, is only logged, whereas
 * H5SplashCheckTask reports 0 as a missing file.
 */
package com.tencent.tads.manager;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.cache2.TadH5Manager;
import com.tencent.tads.data.SplashAdLoader;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.report.SplashReporter;
import com.tencent.tads.utility.TadUtil;

class SharedH5SplashCheckTask implements Runnable {

    final TadManager owner;

    final TadOrder order;

    final SplashAdLoader splashData;

    final String reportTag;

    SharedH5SplashCheckTask(TadManager owner, TadOrder order, SplashAdLoader splashData, String reportTag) {
        this.owner = owner;
        this.order = order;
        this.splashData = splashData;
        this.reportTag = reportTag;
    }

    @Override
    public void run() {
        // 共享创意模式，再次检测H5文件完整性，校验出错时上报
        int resultCode = TadH5Manager.getInstance().validateFileForReason(
                TadUtil.toMd5(order.resourceUrl1), splashData.h5Url);
        SLog.d("TadManager", "validateSplashOrderExists, shared H5 splash async check ret: " + resultCode);
        if (resultCode == -1) {
            SplashReporter.getInstance().fillCustom(
                    28,
                    "share creative mod, runtime H5 md5 check error.", reportTag);
        }
    }
}
