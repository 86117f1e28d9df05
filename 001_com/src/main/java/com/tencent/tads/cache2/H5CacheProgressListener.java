/*
 * Counts finished H5 downloads against a countdown that every fetcher of one load pass shares.
 * Once the count left falls to the threshold, it tells the splash cache-update listener, once per
 * pass.
 */
package com.tencent.tads.cache2;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.splash.SplashManager;

class H5CacheProgressListener implements FodderFetcher.FetchCallback {
	
	final int[] remaining;
	final int threshold;
	final boolean[] notified;
	final TadH5Manager owner;
	
	H5CacheProgressListener(
			TadH5Manager owner,
			int[] remaining,
			int threshold,
			boolean[] notified
	) {
		
		this.owner = owner;
		this.remaining = remaining;
		this.threshold = threshold;
		this.notified = notified;
	}

	@Override
	public void onDownloaded(String key) {
		remaining[0]--;
		SLog.d("TadH5Manager", "H5 cache rest: " + remaining[0]);
		
		// notified is set only when a listener exists, so if none was registered yet, a later
		// download tries again.
		if (remaining[0] <= threshold && !notified[0]) {
			final SplashManager.OnOrderCacheUpdateListener listener = SplashManager.getOnOrderCacheUpdateListener();
				
			if (listener != null) {
				listener.onCacheUpdate(3);
				notified[0] = true;
			}
		}
	}
}
