/*
 * Rechecks a cached H5 splash package in the background and reports only failures. The package is
 * looked up by the MD5 of the order's first resource URL. A result of -1 is reported as an MD5
 * check error with custom code 3, and 0 as a missing file with code 33. Any other value, such as
 * 1, is only logged.
 */
package com.tencent.tads.manager;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.cache2.TadH5Manager;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.report.SplashReporter;
import com.tencent.tads.utility.TadUtil;

class H5SplashCheckTask implements Runnable {

    final TadManager owner;

    final TadOrder order;

    final String reportTag;

    H5SplashCheckTask(TadManager owner, TadOrder order, String reportTag) {
        this.owner = owner;
        this.order = order;
        this.reportTag = reportTag;
    }

    @Override
    public void run() {
        // 检测H5文件完整性，校验出错或文件不存在时上报
        int resultCode = TadH5Manager.getInstance().validateFile(TadUtil.toMd5(order.resourceUrl1));
        SLog.d("TadManager", "validateSplashOrderExists, H5 splash async check ret: " + resultCode);
        if (resultCode == -1) {
            SplashReporter.getInstance()
                    .fillCustom(3,
                            "runtime H5 md5 check error.", reportTag);
        }
        else if (resultCode == 0) {
            SplashReporter.getInstance().fillCustom(33,
                    "runtime H5 file not exist.", reportTag);
        }
    }
}
