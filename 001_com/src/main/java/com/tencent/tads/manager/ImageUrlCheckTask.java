/*
 * Rechecks a splash image in the background by URL and image type, and reports only failures. A
 * result of -1 is reported as an MD5 error with custom code 1, and 0 as a missing file with code
 * 31. Unlike ImageSplashCheckTask, it never looks at the SharpP flag or the stored file path, so
 * the result depends only on what validateImage finds for that URL.
 */
package com.tencent.tads.manager;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.cache2.ImageCacheManager;
import com.tencent.tads.data.ImageInfo;
import com.tencent.tads.report.SplashReporter;

class ImageUrlCheckTask implements Runnable {

    final TadManager owner;

    final ImageInfo resource;

    final String reportTag;

    ImageUrlCheckTask(TadManager owner,ImageInfo resource, String reportTag) {
        this.owner = owner;
        this.resource = resource;
        this.reportTag = reportTag;
    }

    @Override
    public void run() {
        int resultCode = ImageCacheManager.getInstance().validateImage(resource.url,
                resource.imgType);
        SLog.d("TadManager", "validateSplashOrderExists, image splash async check ret: " + resultCode);
        if (resultCode == -1) {
            SplashReporter.getInstance().fillCustom(
                    1, "runtime image md5 check error.",
                    reportTag);
        }
        else if (resultCode == 0) {
            SplashReporter.getInstance().fillCustom(
                    31,
                    "runtime image file not exist.", reportTag);
        }
    }
}
