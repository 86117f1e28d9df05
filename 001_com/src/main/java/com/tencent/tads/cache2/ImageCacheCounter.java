/*
 * Counts finished image downloads for one loadResource batch and calls the splash cache-update
 * listener with code 1 when the pending count first falls to the threshold. All counters of a
 * batch hold the same one-element arrays, so the count and the notified flag are shared by every
 * download callback.
 */
package com.tencent.tads.cache2;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.splash.SplashManager;

class ImageCacheCounter implements FodderFetcher.FetchCallback {

    final ImageCacheManager manager;
    final int[] remaining;
    final int threshold;
    final boolean[] notified;

    ImageCacheCounter(ImageCacheManager manager, int[] remaining, int threshold, boolean[] notified) {
        this.manager = manager;
        this.remaining = remaining;
        this.threshold = threshold;
        this.notified = notified;
    }

    @Override
    public void onDownloaded(String field) {
        // The decrement and the check are guarded by the shared counter array.
        synchronized (remaining) {
            remaining[0]--;
            SLog.d("TadImageManager", "Image cache rest: " + remaining[0]);

            // Notify once when half of the images are cached
            if (remaining[0] <= threshold && !notified[0]) {
                SplashManager.OnOrderCacheUpdateListener listener = SplashManager.getOnOrderCacheUpdateListener();

                if (listener != null) {
                    listener.onCacheUpdate(1);
                    // The flag is set only after a listener really got the call, so with none
                    // registered a later download can still fire it.
                    notified[0] = true;
                }
            }
        }
    }
}
