/*
 * Counts finished video downloads of one VideoCacheManager batch and calls the splash cache-update
 * listener with code 2 the first time the pending count drops to the batch threshold. The counters
 * of a batch share one count array and one flag array, so the call is made once per batch.
 */
package com.tencent.tads.cache2;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.splash.SplashManager;

class VideoCacheCounter implements FodderFetcher.FetchCallback {

    final VideoCacheManager manager;
    final int[] remaining;
    final int threshold;
    final boolean[] notified;

    VideoCacheCounter(VideoCacheManager manager, int[] remaining, int threshold, boolean[] notified) {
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
            SLog.d("TadVideoManager", "Video cache rest: " + remaining[0]);

            // Notify once when half of the videos are cached
            if (remaining[0] <= threshold && !notified[0]) {
                SplashManager.OnOrderCacheUpdateListener listener = SplashManager.getOnOrderCacheUpdateListener();

                if (listener != null) {
                    listener.onCacheUpdate(2);
                    // Set only once a listener was really called; without one the check repeats on
                    // each later download while the count stays at or below the threshold.
                    notified[0] = true;
                }
            }
        }
    }
}
