/*
 * Rechecks a splash image in the background and reports only problems. A SharpP image converted to
 * JPEG is validated by its cached file path. Any other image is validated by URL and image type. A
 * result of -1 is filed as an MD5 error with custom code 1, and 0 as a missing file with code 31.
 * Other values are only logged.
 */
package com.tencent.tads.manager;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.cache2.ImageCacheManager;
import com.tencent.tads.data.ImageInfo;
import com.tencent.tads.report.SplashReporter;

class ImageSplashCheckTask implements Runnable {

    final TadManager owner;

    final ImageInfo resource;

    final String reportTag;

    ImageSplashCheckTask(TadManager owner, ImageInfo resource, String reportTag) {
        this.owner = owner;
        this.resource = resource;
        this.reportTag = reportTag;
    }

    @Override
    public void run() {
        int resultCode;

        // 如果本地是sharpP图片，需要特殊处理
        if (resource.sharpPToJpeg) {
            resultCode = ImageCacheManager.getInstance().validateCachedImage(resource.filePath);
        }
        else {
            resultCode = ImageCacheManager.getInstance().validateImage(resource.url,
                    resource.imgType);
        }
        SLog.d("TadManager", "validateSplashOrderExists, image splash async check ret: " + resultCode);
        // Uses the same codes as ImageUrlCheckTask, which skips the SharpP branch and always
        // validates by URL.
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
