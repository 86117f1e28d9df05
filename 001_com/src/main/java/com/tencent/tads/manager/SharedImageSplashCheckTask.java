/*
 * Shared-creative recheck of a splash image. A SharpP-converted image is validated by its cached
 * file path. Any other image goes through validateImageFile with its URL, stored path and type.
 * Only -1 is reported, with custom code 26, and 0 and other results are only logged.
 */
package com.tencent.tads.manager;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.cache2.ImageCacheManager;
import com.tencent.tads.data.ImageInfo;
import com.tencent.tads.report.SplashReporter;

class SharedImageSplashCheckTask implements Runnable {

    final TadManager owner;

    final ImageInfo resource;

    final String reportTag;

    SharedImageSplashCheckTask(TadManager owner, ImageInfo resource, String reportTag) {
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
            // Unlike ImageSplashCheckTask, this branch also passes the stored file path instead of
            // validating by URL and type alone.
            resultCode = ImageCacheManager.getInstance().validateImageFile(resource.url, resource.filePath,
                    resource.imgType);
        }
        SLog.d("TadManager", "validateSplashOrderExists, shared image splash async check ret: " + resultCode);
        if (resultCode == -1) {
            SplashReporter.getInstance().fillCustom(
                    26,
                    "share creative mod, runtime image md5 check error.", reportTag);
        }
    }
}
