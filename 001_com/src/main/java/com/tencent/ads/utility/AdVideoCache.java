/*
 * Manages cached ad videos stored as <vid>_<resolution>.mp4 in an ad/video folder under the app's
 * external files directory. Lookups go through isFileExist, which also touches the modified time
 * of each file it finds. getCacheFileName keeps one best copy per video and deletes lower
 * resolutions, and updateCacheFiles trims the folder by count and then by age.
 */
package com.tencent.ads.utility;

import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.tads.main.SLog;

import java.io.File;
import java.util.ArrayList;

public class AdVideoCache {

	private static final String TAG = "AdVideoCache";

	private static final String VIDEO_SUFFIX = ".mp4";

	private static final String CHARACTER_DIVIDER = File.separator;

	private static String dirStr = null;

	public static String getVideoFileName(String vid, String resolution) {
		String dir = getCacheDir();
		if (dir == null) {
			return null;
		}
		// The directory string already ends with a separator, so vid abc at hd becomes
		// .../ad/video/abc_hd.mp4.
		return new StringBuilder(dir).append(vid).append("_").append(resolution).append(VIDEO_SUFFIX).toString();
	}

	public static String getCacheFileName(String vid, String resolution) {
		// Ordered from highest to lowest resolution; the index comparisons below depend on this
		// order.
		String[] resolutions = new String[] { "fhd", "shd", "hd", "sd", "msd" };
		int foundIndex = -1;
		for (int i = 0, length = resolutions.length; i < length; i++) {
			if (resolutions[i].equalsIgnoreCase(resolution)) {
				foundIndex = i;
				break;
			}
		}

		if (foundIndex > -1) {
			String path = null;
			boolean needDelete = false;
			// Keeps the first existing file at the requested resolution or higher and deletes
			// every existing file after it. Asking for hd with shd and sd cached returns shd and
			// deletes sd. With only sd cached, nothing qualifies, nothing is deleted and null is
			// returned.
			for (int i = 0, length = resolutions.length; i < length; i++) {
				String tmp = getVideoFileName(vid, resolutions[i]);
				if (isFileExist(tmp)) {
					if (!needDelete && i <= foundIndex) {
						path = tmp;
						needDelete = true;
						continue;
					}
					if (needDelete) {
						File file = new File(tmp);
						if (file != null) {
							SLog.d(TAG, "file deleted: " + file.getName());
							file.delete();
						}
					}
				}
			}

			return path;
		}

		// For an unknown resolution, only the exact file name is looked up.
		String path = getVideoFileName(vid, resolution);
		if (isFileExist(path)) {
			return path;
		}

		return null;
	}

	public static boolean isFileExist(String path) {
		boolean isFileExist = false;
		if (path != null) {
			File file = new File(path);
			if (file != null && file.exists()) {
				// Touching the time on every hit makes recently used videos look fresh to the age
				// check in updateCacheFiles.
				file.setLastModified(System.currentTimeMillis());
				SLog.d(TAG, "file cached: " + path);
				isFileExist = true;
			}
		}
		return isFileExist;
	}

	public static int getTotalNumber() {
		int number = 0;

		String dir = getCacheDir();
		if (dir != null) {
			File file = new File(dir);
			if (file != null && file.exists()) {
				File[] dirFiles = file.listFiles();
				if (dirFiles != null) {
					for (File f : dirFiles) {
						if (f != null && f.getName().endsWith(VIDEO_SUFFIX)) {
							number++;
						}
					}
				}
			}
		}

		return number;
	}

	public static long getOldestCacheTimestamp() {
		long timestamp = 0;

		String dir = getCacheDir();
		if (dir != null) {
			File file = new File(dir);
			if (file != null && file.exists()) {
				File[] dirFiles = file.listFiles();
				if (dirFiles != null) {
					for (File f : dirFiles) {
						if (f != null && f.getName().endsWith(VIDEO_SUFFIX)) {
							long timestampTmp = f.lastModified();
							if (timestampTmp < timestamp || timestamp == 0) {
								timestamp = timestampTmp;
							}
						}
					}
				}
			}
		}

		// Converts milliseconds to seconds; stays 0 when no .mp4 file is found.
		timestamp = timestamp / 1000;

		return timestamp;
	}

	public static String getCacheDir() {
		try {
			// Computed once and then cached. While the context or external storage is unavailable
			// it stays null and later calls try again; any exception is swallowed.
			if (dirStr == null && AdCoreUtils.CONTEXT != null) {
				File dirFile = AdCoreUtils.CONTEXT.getExternalFilesDir(null);
				if (dirFile != null) {
					dirStr = dirFile.getAbsoluteFile() + CHARACTER_DIVIDER + "ad" + CHARACTER_DIVIDER + "video"
							+ CHARACTER_DIVIDER;
					File file = new File(dirStr);
					if (!file.exists()) {
						file.mkdirs();
					}
				}
			}
		} catch (Throwable t) {
		}
		return dirStr;
	}

	private static ArrayList<File> getCacheFiles() {
		String dir = getCacheDir();
		if (dir == null) {
			return null;
		}

		File file = new File(dir);
		ArrayList<File> files = new ArrayList<File>();
		if (file != null && file.exists()) {
			File[] dirFiles = file.listFiles();
			if (dirFiles != null) {
				for (File f : dirFiles) {
					if (f != null && f.getName().endsWith(VIDEO_SUFFIX)) {
						files.add(f);
					}
				}
			}
			if (!AdCoreUtils.isEmpty(files)) {
				// The order comes from Sort.sortFileByModifyTime, and updateCacheFiles deletes
				// from the front of this list.
				Sort.sortFileByModifyTime(files);
			}
		}

		return files;
	}

	public static void updateCacheFiles(int maxVideoCacheCount, int cacheExpiredDay) {
		SLog.d(TAG, "maxVideoCacheCount: " + maxVideoCacheCount + ", cacheExpiredDay: " + cacheExpiredDay);
		// For example, 7 days gives 604,800,000 ms.
		long timeExpired = 1000L * (cacheExpiredDay * 24 * 60 * 60);
		ArrayList<File> files = getCacheFiles();
		long now = System.currentTimeMillis();
		if (files != null) {
			int totalCount = files.size();
			// While the count exceeds the limit, files are deleted in list order whatever their
			// age; after that, only files older than the expiry go. With a limit of 3 and 5 files,
			// the first two are removed and the other three are checked by age.
			for (File f : files) {
				if (f != null) {
					if (totalCount > maxVideoCacheCount) {
						SLog.d(TAG, "file deleted: " + f.getName());
						f.delete();
						totalCount--;
					} else {
						if (now - f.lastModified() > timeExpired) {
							SLog.d(TAG, "file deleted: " + f.getName());
							f.delete();
							totalCount--;
						}
					}
				}
			}
		}
	}

	public static void clear() {
		String dir = getCacheDir();
		if (dir != null) {
			File file = new File(dir);
			if (file != null && file.exists()) {
				File[] dirFiles = file.listFiles();
				if (dirFiles != null) {
					// Deletes every entry in the folder, not only the .mp4 files.
					for (int i = 0, length = dirFiles.length; i < length; i++) {
						if (dirFiles[i] != null) {
							dirFiles[i].delete();
						}
					}
				}
			}
		}
	}

}
