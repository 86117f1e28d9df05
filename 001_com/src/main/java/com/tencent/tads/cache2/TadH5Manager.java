/*
 * Singleton cache for H5 creative zip packages, built on the shared trimming and digest checks.
 * loadResource gathers each order's http resourceUrl1 and drops urls whose complete download is
 * already on disk, after syncing those to the external directory. It then reconciles each
 * remaining url's database record and submits one FodderFetcher per url to RequestManager. Files
 * are named by the md5 of the url plus .zip, with a .tmp partial file beside it. The validate
 * methods compare a finished file with the digest taken from the url's md5 parameter.
 */
package com.tencent.tads.cache2;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.request.RequestManager;
import com.tencent.tads.utility.TadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class TadH5Manager extends TadFodderManager {

	private static final TadH5Manager instance = new TadH5Manager();

	private TadH5Manager() {
		fileSuffix = ".zip";
		// Limits are in bytes: 50 << 20 is 52,428,800 for internal storage, and 100 << 20 is
		// 104,857,600 for external.
		internalMaxSize = 50 << 20;
		externalMaxSize = 100 << 20;
		
		Context context = TadUtil.CONTEXT;
		if (context != null) {
			File fileDir = context.getFilesDir();
			if (fileDir != null) {
				path = fileDir.getAbsolutePath() + PATH_DIV + "tad_cache"
						+ PATH_DIV + "splash_h5" + PATH_DIV;
			}
		}
		// A failed external storage lookup only leaves externalPath null, which makes the external
		// path getters return null.
		try {
			String tmpPath = Environment.getExternalStorageDirectory().getPath();
			if (!TextUtils.isEmpty(tmpPath)) {
				externalPath = tmpPath + PATH_DIV + "tad" + PATH_DIV + ".sph" + PATH_DIV;
			}
		} catch (Throwable t) {
			SLog.e("TadH5Manager", "getExternalStorageDirectory error.", t);
		}
		SLog.d("TadH5Manager", "TadH5Manager: " + path);
	}

	public static TadH5Manager getInstance() {
		return instance;
	}

	/**
	 * Synchronized so overlapping calls on the singleton run one at a time. It returns early below
	 * API 11, off Wi-Fi, or without an internal path.
	 */
	public synchronized void loadResource(ArrayList<TadOrder> orderList) {
		if (isSupportH5() == false || TadUtil.isEmpty(orderList)) {
			SLog.d("TadH5Manager", "loadResource, can not play H5 or list is empty, return.");
			return;
		}

		if (!TadUtil.isWifi() || path == null) {
			SLog.d("TadH5Manager", "loadResource, not wifi or path == null, return.");
			return;
		}

		HashMap<String, TadOrder> h5CacheMap = new HashMap<String, TadOrder>();
		ArrayList<String> h5List = new ArrayList<String>();
		SLog.d("TadH5Manager", "loadResource, H5, order list size: " + orderList.size());
		for (TadOrder order : orderList) {
			SLog.d("TadH5Manager", "loadResource, H5, resourceUrl1: " + order.resourceUrl1);
			if (!TadUtil.isHttpUrl(order.resourceUrl1)) {
				continue;
			}

			// Orders sharing a url are fetched once, and the first such order is the one kept in
			// h5CacheMap.
			if (h5List.contains(order.resourceUrl1) == false) {
				h5List.add(order.resourceUrl1);
				h5CacheMap.put(order.resourceUrl1, order);
			}
		}
		if (TadUtil.isEmpty(h5List)) {
			SLog.d("TadH5Manager", "loadResource, urls is empty, return.");
			return;
		}

		File file = new File(path);
		if (file == null) {
			return;
		}
		if (file.exists() == false) {
			if (file.mkdirs() == false) {
				return;
			}
		}

		// Passing through a HashSet makes the submission order follow set iteration rather than
		// the order of the order list.
		HashSet<String> hsetTemp = new HashSet<String>();
		hsetTemp.addAll(h5List);
		h5List.clear();
		h5List.addAll(hsetTemp);

		filterDownloadedItems(h5List);

		// All listeners of this pass share these arrays. The threshold is half the pending count,
		// e.g. 5 urls give 2, so the update fires after the third finished download.
		final boolean[] needDelegateOnUpdate = {false};
		final int[] h5Unfinished = {h5List.size()};
		final int h5Finished = h5Unfinished[0] / 2;
		SLog.d("TadH5Manager", "loadResource, H5, url list size: " + h5List.size());
		for (String url : h5List) {
			// vid is md5 for the creative
			TadFodderItem h5Vin = new TadFodderItem(TadUtil.toMd5(url), getMd5FromUrl(url), url);
			TadFodderItem h5Res = TadFodderItem.getRecord(h5Vin.vid);
			String name = getCachePath(h5Vin.vid);
			String tmpName = getTmpPath(h5Vin.vid);
			String sharepName = getExternalCachePath(h5Vin.vid);
			// An existing record is replaced by a fresh one with progress 0 when it claims
			// progress but neither the cache file nor the partial exists, or when its digest
			// differs from the url's md5 parameter. Otherwise the stored progress is reused.
			if (h5Res != null) {
				// 这里判断cache file是否存在，如果不存在那么强行下载
				if (name != null && h5Res.progress > 0 && new File(name).exists() == false
						&& new File(tmpName).exists() == false) {
					h5Res = h5Vin;
					h5Res.update();
				} else if (TadUtil.isSameIgnoreCase(h5Res.md5, h5Vin.md5) == false) {
					h5Res = h5Vin;
					h5Res.update();
				}
			} else {
				h5Res = h5Vin;
				h5Res.insertRecord();
			}

			FodderFetcher.FetchCallback h5CacheListener = new H5CacheProgressListener(this, h5Unfinished,
					h5Finished, needDelegateOnUpdate);

			FodderFetcher fodderFetcher = new FodderFetcher(h5CacheMap.get(url), h5Res,
					name, tmpName, sharepName, 2, h5CacheListener);
			RequestManager.getInstance().submitRunnable(fodderFetcher);
			SLog.d("TadH5Manager", "loadResource, addRunnableTask H5, name: " + name + ", tmpName: " + tmpName);
		}
	}

	private void filterDownloadedItems(ArrayList<String> urls) {
		if (TadUtil.isEmpty(urls)) {
			return;
		}

		// A url is removed from fetching only when its record is complete and its cache file
		// exists; such files are copied toward the external path instead.
		for (Iterator<String> it = urls.iterator(); it.hasNext();) {
			String url = it.next();
			String vid = TadUtil.toMd5(url);
			TadFodderItem item = TadFodderItem.getRecord(vid);
			if (item == null || !item.isComplete(false)) {
				continue;
			}

			String name = getCachePath(item.vid);
			if (name != null) {
				File cacheFile = new File(name);
				if (cacheFile.exists()) {
					// h5文件已经下完了，只需要与share同步就可以了
					it.remove();
					String cachePath = getCachePath(item.vid);
					String sharePath = getExternalCachePath(item.vid);
					SLog.d("TadH5Manager", "filterDownloadedItem, h5 file is already downloaded, try copyFileToSharedPath");
					FodderFetcher.copyFileToSharedPath(vid, 2, sharePath, cachePath);
				}
			}
		}
	}

	public String getCachePath(String vid) {
		if (path == null) {
			return null;
		}
		// path already ends with a separator, so a vid of abc gives the internal directory plus
		// abc.zip.
		return path + vid + fileSuffix;
	}

	public String getTmpPath(String vid) {
		String name = getCachePath(vid);
		if (name == null) {
			return null;
		}
		return name + tmpSuffix;
	}

	public String getExternalCachePath(String vid) {
		if (externalPath == null) {
			return null;
		}
		return externalPath + vid + fileSuffix;
	}

	public int validateFile(String vid) {
		return validateFileForReason(vid, null);
	}

	/**
	 * A null or empty filePath means the internal cache file. The result is 0 for a missing or
	 * incomplete record, and otherwise whatever validateFileMd5 returns.
	 */
	public int validateFileForReason(String vid, String filePath) {
		TadFodderItem h5Res = TadFodderItem.getRecord(vid);
		if (h5Res == null) {
			SLog.d("TadH5Manager", "validateFileForReason, h5Res == null, return 0.");
			return 0;
		}
		if (h5Res.isComplete(false) == false) {
			SLog.d("TadH5Manager", "validateFileForReason, file is not finished, return 0.");
			return 0;
		}

		if (TextUtils.isEmpty(filePath)) {
			filePath = getCachePath(h5Res.vid);
		}
		return validateFileMd5(filePath, h5Res.md5);
	}

	public boolean isSupportH5() {
		// HONEYCOMB is API level 11.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public boolean hasCacheFile(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		String vid = TadUtil.toMd5(url);
		String name = getCachePath(vid);
		// If path is null, the name is null and there is no cache file; likewise below for
		// externalPath.
		return TadUtil.isFileExist(name);
	}

	public boolean hasExternalCacheFile(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		String vid = TadUtil.toMd5(url);
		String name = getExternalCachePath(vid);
		return TadUtil.isFileExist(name);
	}
}
