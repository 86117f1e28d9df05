/*
 * Shared-creative recheck of an image by URL and image type, logged as the SharpP fallback path.
 * Only -1 is reported, as an MD5 error with custom code 26, the same code
 * SharedImageSplashCheckTask uses. A 0 or any other result is only logged.
 */
package com.tencent.tads.manager;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.cache2.ImageCacheManager;
import com.tencent.tads.data.ImageInfo;
import com.tencent.tads.report.SplashReporter;

class SharedImageBackupCheckTask implements Runnable {

    final TadManager owner;

    final ImageInfo resource;

    final String reportTag;

    SharedImageBackupCheckTask(TadManager owner, ImageInfo resource, String reportTag) {
        this.owner = owner;
        this.resource = resource;
        this.reportTag = reportTag;
    }

    @Override
    public void run() {
        int resultCode = ImageCacheManager.getInstance().validateImage(resource.url, resource.imgType);
        SLog.d("TadManager", "validateSplashOrderExists, back to sharpP, image splash async check ret: " + resultCode);
        if (resultCode == -1) {
            SplashReporter.getInstance().fillCustom(
                    26,
                    "share creative mod, runtime image md5 check error.", reportTag);
        }
    }
}
