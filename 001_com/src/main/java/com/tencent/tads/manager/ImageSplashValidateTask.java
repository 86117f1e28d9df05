/*
 * Validates the local image for a splash order while the caller waits on a latch. Results go back
 * through shared one-slot arrays and the SplashAdLoader. The image is resolved through
 * TadManager.getImgPath and checked. If a SharpP-converted image fails, the check is retried with
 * the order's sharpPUrl as a plain image.
 */
package com.tencent.tads.manager;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.cache2.ImageCacheManager;
import com.tencent.tads.data.ImageInfo;
import com.tencent.tads.data.SplashAdLoader;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.report.SplashReporter;
import com.tencent.tads.utility.TadUtil;

import java.util.concurrent.CountDownLatch;

class ImageSplashValidateTask implements Runnable {

    final TadManager owner;

    final TadOrder order;

    /**
     * One-slot array the caller reads after the latch opens. This task only ever sets it to false.
     */
    final boolean[] valid;

    final String reportTag;

    /**
     * Set to true only when the image checks out.
     */
    final boolean[] found;

    /**
     * Counted down once, as the last step of run, which releases the waiting caller.
     */
    final CountDownLatch latch;

    final SplashAdLoader splashData;

    ImageSplashValidateTask(TadManager owner, TadOrder order, boolean[] valid, String reportTag, boolean[] found,
                            SplashAdLoader splashData, CountDownLatch latch) {
        this.owner = owner;
        this.order = order;
        this.valid = valid;
        this.reportTag = reportTag;
        this.found = found;
        this.splashData = splashData;
        this.latch = latch;
    }

    @Override
    public void run() {
        // Starts at 0, so a null image info leaves both flags unchanged.
        int resultCode = 0;
        // 检测本地图片
        ImageInfo imageBean = owner.getImgPath(order, false);

        if (imageBean != null) {
            // 如果本地是sharpP图片，需要特殊处理
            if (imageBean.sharpPToJpeg) {
                resultCode = ImageCacheManager.getInstance().validateCachedImage(
                        imageBean.filePath);
                // Any result other than 1, including 0 for a missing file, triggers the fallback.
                // The fallback runs only when sharpPUrl is an http URL.
                if (resultCode != 1) { // sharpP图片校验不通过时，如有备份图则回落到普通图片
                    boolean orderHasSharpP = TadUtil.isHttpUrl(order.sharpPUrl);
                    SLog.d("TadManager", "getSplashOrder, back to sharpP, orderHasSharpP: " + orderHasSharpP);
                    if (orderHasSharpP){
                        // The image info from getImgPath is changed in place: its type becomes 1,
                        // its URL becomes the backup URL, and its path is recomputed from the two
                        // before validating.
                        imageBean.sharpPToJpeg = false;
                        imageBean.imgType = 1;
                        imageBean.url = order.sharpPUrl;
                        imageBean.filePath = ImageCacheManager.getInstance()
                                .getImageFilePath(imageBean.url, imageBean.imgType);
                        resultCode = ImageCacheManager.getInstance().validateImageFile(imageBean.url,
                                imageBean.filePath, imageBean.imgType);
                    }
                }
            }
            else {
                resultCode = ImageCacheManager.getInstance().validateImageFile(imageBean.url, imageBean.filePath,
                        imageBean.imgType);
            }
        }

        // 0 leaves both flags as they are. -1 clears valid and reports resource check 1201. Any
        // other non-zero value, such as 1, sets found and stores the image info. For example, a
        // fallback that returns 1 stores the changed info pointing at sharpPUrl.
        if (resultCode != 0) {
            if (resultCode == -1) {
                // 图片不完整，校验不通过
                valid[0] = false;
                SplashReporter.getInstance().fillResourceCheck(
                        1201, order, reportTag);
            }
            else {
                // 图片完整，记录图片信息
                found[0] = true;
                splashData.imageBean = imageBean;
            }
        }
        SLog.d("TadManager", "getSplashOrder image validate ret: " + resultCode);
        latch.countDown();
    }
}
