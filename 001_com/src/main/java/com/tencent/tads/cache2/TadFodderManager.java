/*
 * Base for creative caches that keep files under an internal and an external directory, each
 * bounded by a maximum size. trimCaches first deletes files older than the expiry age, then
 * removes files in FileTimeSorter order until the remaining total fits the limit. A static
 * priority map, rebuilt by generatePriorityMap from the keyed splash map and the order list, gives
 * each creative url or vid a rank that getPriorityById reads. validateFileMd5 checks a downloaded
 * file against its expected digest and then either touches or deletes it.
 */
package com.tencent.tads.cache2;

import android.text.TextUtils;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.data.TadLocItem;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.manager.TadConfig;
import com.tencent.tads.utility.FileTimeSorter;
import com.tencent.tads.utility.TadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class TadFodderManager {

	public final static String PATH_DIV = File.separator;
	protected long externalMaxSize;
	protected long internalMaxSize;
	protected final String tmpSuffix = ".tmp";
	protected long expiredTime;
	protected String path;
	protected String externalPath;
	protected String fileSuffix;
	/**
	 * Shared by all subclasses and replaced only when a rebuild yields a non-empty map; null until
	 * then.
	 */
	private static Map<String, Integer> priorityMap;
	
	public void trimCaches() {
		trimDirectory(path, internalMaxSize);
		trimDirectory(externalPath, externalMaxSize);
	}

	protected final void trimDirectory(String dirPath, long maxSize) {
		
		SLog.d("TadFodderManager", "updateCache, dirPath: " + dirPath);
		
		if (TextUtils.isEmpty(dirPath)) {
			return;
		}

		File file = new File(dirPath);
		if (file != null && file.exists() && file.isDirectory()) {
			File[] files = file.listFiles();
			long curTimeMillis = System.currentTimeMillis();
			if (files != null) {
				for (File f : files) {
					if (f == null) {
						continue;
					}

					long lastModified = f.lastModified();
					// Age is measured from lastModified, which validateFileMd5 refreshes, so a
					// file that passed validation restarts its expiry.
					if (curTimeMillis - lastModified > getExpiredTime()) {
						f.delete();
						SLog.d("TadFodderManager", "updateCache, file expired, fileName: " + f.getName());
					}
				}
			}

			// Total size of the files left in the directory.
			long splashUsedCacheSize = getDirectorySize(dirPath);
			SLog.d("TadFodderManager", "updateCache, splashUsedCacheSize: " + splashUsedCacheSize + ", maxSize: " + maxSize);

			// Trim if over MAX size.
			if (splashUsedCacheSize > maxSize) {
				// Get sorted files.
				File fileDir = new File(dirPath);
				// After expiry pruning, files are deleted in sorted order with each length
				// subtracted from the total, and the loop stops as soon as the total is at or
				// below maxSize.
				File[] files2 = null;
				if (fileDir != null && fileDir.exists()) {
					files2 = fileDir.listFiles();
					if (files2 != null) {
						FileTimeSorter.sortByLastModified(files2);
					}
				}

				// Delete files.
				if (files2 != null) {
					for (File f : files2) {
						if (f == null) {
							continue;
						}
						SLog.d("TadFodderManager", "updateCache, file deleted: " + f.getName());
						splashUsedCacheSize -= f.length();
						f.delete();

						if (splashUsedCacheSize <= maxSize) {
							break;
						}
					}
				}
			}
		} else {
			SLog.d("TadFodderManager", "updateCache, dir not exist, return.");
		}
	}
	
	/**
	 * Returns the value after "md5=", up to the next query parameter. A match at position 0
	 * is ignored because the test is pos > 0.
	 */
	public final String getMd5FromUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		int pos = url.indexOf("?md5=");
		if (pos < 0) {
			pos = url.indexOf("&md5=");
		}
		if (pos > 0) {
			int length = 5;
			String md5 = url.substring(pos + length);
			int end = md5.indexOf('&');
			return end >= 0 ? md5.substring(0, end) : md5;
		}
		return null;
	}
	
	protected final long getDirectorySize(String dirPath) {
		File file = new File(dirPath);
		// A missing path counts as 0; otherwise the lengths of the direct children are summed.
		if (file != null && file.exists()) {
			File[] files = file.listFiles();
			long size = 0;
			if (files != null) {
				for (File f : files) {
					size += f.length();
				}
			}
			return size;
		}
		return 0;
	}
	
	protected long getExpiredTime() {
		// Computed once and then cached: the configured day count times 86,400,000 ms, e.g. 3 days
		// gives 259,200,000. A non-positive result falls back to 7 days, 604,800,000 ms.
		if (expiredTime <= 0) {
			expiredTime = TadConfig.getInstance()
					.getCacheExpiredTime();
			final int MS = 24 * 60 * 60 * 1000;
			expiredTime = expiredTime * MS;
			if (expiredTime <= 0) {
				expiredTime = 7 * MS;
			}
		}
		return expiredTime;
	}
	
	public static void generatePriorityMap(HashMap<String, TadLocItem> splashMap, ArrayList<TadOrder> orderList) {
		if (TadUtil.isEmpty(splashMap) || TadUtil.isEmpty(orderList)) {
			SLog.d("TadFodderManager", "generatePriorityMap, splashMap or orderList is empty.");
			return;
		}
		
		// Keys are ordered by their hyphen-stripped numeric value, so a key reading 12 after
		// stripping sorts before one reading 110. Keys that compare equal, including unparseable
		// ones, share one entry.
		Map<String, TadLocItem> sortedSplashMap = new TreeMap<String, TadLocItem>(new DateStringComparator());
		sortedSplashMap.putAll(splashMap);
		
		if (TadUtil.isEmpty(sortedSplashMap)) {
			return;
		}
		
		Map<String, Integer> creativePriorityMap = new HashMap<String, Integer>();
		// The first key in sort order gets the highest base: with three keys the bases are 30, 20
		// and 10. An image url adds 5, a play vid 3 and a second image 1, so a base of 30 yields
		// 35, 33 and 31.
		int i = sortedSplashMap.size();
		Set<Map.Entry<String, TadLocItem>> entrys = sortedSplashMap.entrySet();
		for (Map.Entry<String, TadLocItem> entry : entrys) {
			SLog.d("TadFodderManager", "generatePriorityMap, sortedSplashMap key: " + entry.getKey());
			TadLocItem locItem = entry.getValue();
			String[] rotations = locItem == null ? null : locItem.getRotations();
			
			// A key without rotations ends the whole rebuild, leaving the previous priorityMap in
			// place.
			if (TadUtil.isEmpty(rotations)) {
				return;
			}
		
			final int weight = 10;
			int priority = i * weight;
			i--;
			int len = rotations.length;
			for (int j = 0; j < len; j++) {
				String orderId = rotations[j];
				// Empty ids and the id 55 are never ranked.
				if (TextUtils.isEmpty(orderId) || "55".equals(orderId)) {
					continue;
				}
			
			for (TadOrder tadOrder : orderList) {
					if (!orderId.equals(tadOrder.oid)) {
						continue;
					}

					switch (tadOrder.subType) {
					case 0:
						String image0 = tadOrder.resourceUrl0;
						// containsKey keeps the first priority assigned to a url or vid, so an
						// earlier key outranks any later mention of the same creative.
						if (!TextUtils.isEmpty(image0) && !creativePriorityMap.containsKey(image0)) {
							creativePriorityMap.put(image0,
									priority + 5);
						}
						break;
					case 1:
						image0 = tadOrder.resourceUrl0;
						if (!TextUtils.isEmpty(image0) && !creativePriorityMap.containsKey(image0)) {
							creativePriorityMap.put(image0,
									priority + 5);
						}
						String vid0 = tadOrder.playVid;
						if (!TextUtils.isEmpty(vid0) && !creativePriorityMap.containsKey(vid0)) {
							creativePriorityMap.put(vid0,
									priority + 3);
						}
						break;
					case 2:
						image0 = tadOrder.resourceUrl0;
						if (!TextUtils.isEmpty(image0) && !creativePriorityMap.containsKey(image0)) {
							creativePriorityMap.put(image0,
									priority + 5);
						}
						String imageHistory = tadOrder.resourceUrl1;
						if (!TextUtils.isEmpty(imageHistory) && !creativePriorityMap.containsKey(imageHistory)) {
							creativePriorityMap.put(imageHistory,
									priority + 1);
						}
						break;
					default:
						break;
					}
				}
			}
		}
		
		if (!TadUtil.isEmpty(creativePriorityMap)) {
			priorityMap = creativePriorityMap;
			SLog.d("TadFodderManager", "generatePriorityMap, creativePriorityMap: " + priorityMap);
		}
	}
	
	public static int getPriorityById(String id) {
		// Returns 0 when no map has been built or the id has no rank.
		int priority = 0;
		if (priorityMap != null) {
			Object priorityObj = priorityMap.get(id);
			if (priorityObj instanceof Integer) {
				priority = (Integer) priorityObj;
			}
		}
		SLog.d("TadFodderManager", "getPriorityById, id: " + id + ", priority: " + priority);
		return priority;
	}
	
	protected int validateFileMd5(String filePath, String destMd5) {
		// Returns 0 when the file is absent, 1 when no digest is expected or the digest matches
		// ignoring case, and -1 after deleting a mismatched file.
		File file = new File(filePath);
		if (file.exists() == false) { // 当前文件不存在.
			SLog.d("TadFodderManager", "validateFileMd5, return 0, file not exist.");
			return 0;
		}

		// 验证MD5
		if (TextUtils.isEmpty(destMd5)) {
			SLog.d("TadFodderManager", "validateFileMd5, return 1, no destMd5.");
			return 1;
		}

		if (destMd5.equalsIgnoreCase(TadUtil.toMd5(file)) == true) { // MD5通过.
			SLog.d("TadFodderManager", "validateFileMd5 succeed");
			// Touching the file on success keeps trimDirectory from treating it as expired.
			file.setLastModified(System.currentTimeMillis());
			return 1;
		} else { // 失败，删掉
			file.delete();
			SLog.d("TadFodderManager", "validateFileMd5 failed");
			return -1;
		}
	}
}
