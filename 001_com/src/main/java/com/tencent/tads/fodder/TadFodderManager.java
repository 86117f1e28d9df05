/*
 * Serves as the base for resource caches kept in one directory. Subclasses supply the directory,
 * file naming, validation and loading, while this class trims the cache. updateCache first deletes
 * files older than expiredTime. Then, if the cache exceeds maxSize or free space on checkPath is
 * below maxSize, it deletes files in the order getCacheFiles sorts them by modify time until both
 * limits are met. getMd5FromUrl extracts an expected checksum from a url's query string.
 */
package com.tencent.tads.fodder;

import android.text.TextUtils;

import com.tencent.ads.utility.Sort;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.main.SLog;
import com.tencent.tads.utility.TadUtil;

import java.io.File;
import java.util.ArrayList;

public abstract class TadFodderManager {

	public static final int TYPE_IMAGE = 0;

	public static final int TYPE_VIDEO = 1;

	public static final String PATH_DIV = File.separator;

	/**
	 * Seven days in milliseconds.
	 */
	protected static final long MAX_CACHE_DURATION = 604800000L;

	protected long maxSize;

	protected long expiredTime;

	protected File checkPath;

	protected String path;

	protected String suffix;

	private static final String TAG = "TadResourceManager";

	public abstract void loadResource(ArrayList<TadOrder> arrayList);

	public abstract String getFileName(String str);

	public abstract boolean validateFile(String str);

	public final void updateCache() {
		if (TextUtils.isEmpty(this.path)) {
			return;
		}
		File cacheFile = new File(this.path);
		if ((!cacheFile.exists()) || (!cacheFile.isDirectory())) {
			return;
		}
		File[] children = cacheFile.listFiles();
		long now = System.currentTimeMillis();

		if (children != null) {
			for (File f : children) {
				if ((f != null)
						&& (now - f.lastModified() > this.expiredTime))
					f.delete();
			}
		}
		long spare = TadUtil.getAvailableSize(this.checkPath);
		// A negative free-space reading is treated as unlimited, so only the cache size can
		// trigger trimming.
		if (spare < 0L) spare = 9223372036854775807L;

		long size = getCacheSize();
		SLog.d(TAG, "availableSize: " + spare + " cacheSize: " + size);
		if ((size > this.maxSize) || (spare < this.maxSize)) {
			// delete oldest files first until the cache fits
			File[] files = getCacheFiles();

			if (files != null)
				for (File f : files) {
					if (f != null) {
						SLog.d(TAG, "file deleted: " + f.getName());
						size -= f.length();
						f.delete();
					}

					// spare is measured once above and does not change inside this loop, so only
					// the falling size can end the loop early.
					if ((size <= this.maxSize) && (spare >= this.maxSize))
						break;
				}
		}
	}

	/**
	 * Sums the lengths of the directory's immediate children only.
	 */
	protected final long getCacheSize() {
		long size = 0L;
		File cacheFile = new File(this.path);
		if (cacheFile.exists()) {
			File[] files = cacheFile.listFiles();

			if (files != null) {
				for (File f : files) {
					size += f.length();
				}
			}
		}
		return size;
	}

	/**
	 * Returns the value after "md5=", up to the next parameter; an md5 at index 0 or absent
	 * gives null.
	 */
	public final String getMd5FromUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			int index = url.indexOf("?md5=");

			if (index < 0) {
				index = url.indexOf("&md5=");
			}

			// Both markers are five characters long, so the same offset skips either one; for
			// example, "x?v=1&md5=ab12&t=2" yields ab12.
			if (index > 0) {
				String md5 = url.substring(index + "?md5=".length());
				int end = md5.indexOf('&');
				return end >= 0 ? md5.substring(0, end) : md5;
			}
		}
		return null;
	}

	protected final File[] getCacheFiles() {
		File cacheFile = new File(this.path);

		File[] files = null;
		if (cacheFile.exists()) {
			files = cacheFile.listFiles();
			if (files != null) {
				Sort.sortFileByModifyTime(files);
			}
		}
		return files;
	}
}
