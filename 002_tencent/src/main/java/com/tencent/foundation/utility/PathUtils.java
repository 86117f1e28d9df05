/*
 * Builds absolute file paths under the app's internal files, cache and database directories, or
 * under folders on external storage, chosen by an integer code passed to getPath. For folder-based
 * codes, getPath also creates the directory before returning. When external storage is not
 * mounted, the Addon and PDF helpers fall back to the cache directory, while the APK and portfolio
 * helpers return null. All joining goes through joinPath, so segments meet with a single
 * separator.
 */
package com.tencent.foundation.utility;

import android.os.Environment;

import com.tencent.foundation.FoundationConfig;

public class PathUtils {

	/*
	 * Get Path    
	 * 8577914 内部存储 文件
	 * 8577915 内部存储 CACHE文件
	 * 8577916 内部存储 DATABASE文件
	 * 8577917 外部存储 PDF文件
	 * 8577918 外部存储 Addon文件
	 * 8577920 外部存储 APK文件
	 * 8577921 外部存储Portfolio social_image
	 * */
	public static String getPath(String paramString, int paramInt) {
		// Unknown codes, and the APK and portfolio cases without mounted storage, return this
		// initial value.
		String str = "";
		
		switch (paramInt) {
		case 8577914:
			str = FoundationConfig.AppContext.getFilesDir().getAbsolutePath() + "/" + paramString;
			break;
		case 8577915:
			str = FoundationConfig.AppContext.getCacheDir().getAbsolutePath() + "/" + paramString;
			break;
		case 8577916:
			// The directory created is the one getDataDatabasePath builds; it is not derived from
			// str.
			str = FoundationConfig.AppContext.getDatabasePath(paramString).getAbsolutePath();
			// Create database file path.
			FileUtils.makeDirs(getDataDatabasePath());
			break;
		case 8577921:
			// Without mounted external storage this is null and an empty string is returned.
			String portfolioFile = getExternalPortfolioPath("social_image");
			if (portfolioFile == null) {
				break;
			}
			str = joinPath(portfolioFile, paramString);
			// Create external portfolio directory path.
			FileUtils.makeDirs(portfolioFile);
			break;
		case 8577918:
			// This path is never null, because it falls back to the cache directory, so no check
			// is needed here, unlike the APK case.
			String addonFile = getAddonPath();
			str = joinPath(addonFile, paramString);
			// Create external addon directory path.
			FileUtils.makeDirs(addonFile);
			break;
		case 8577917:
			String pdfFile = getPdfPath();
			str = joinPath(pdfFile, paramString);
			// Create external PDF file path.
			FileUtils.makeDirs(pdfFile);
			break;
		case 8577920:
			String apkDir = getApkPath();
			// getApkPath has no fallback and is null when external storage is not mounted.
			if (apkDir == null) {
				break;
			}
			str = joinPath(apkDir, paramString);
			// Create external APK file path.
			FileUtils.makeDirs(apkDir);
			break;
		default:
			break;
		}
		return str;
	}
	
	/*
	 * 内部存储
	 * */
	public static String getCachePath() {
		return FoundationConfig.AppContext.getCacheDir().getAbsolutePath();
	}
	
	/*
	 * 外部存储 -Addon文件
	 * */
	public static String getAddonPath() {
		String str = null;
		boolean isMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (isMounted) {
			str = Environment.getExternalStorageDirectory().toString();
		}
		if (str != null) {
			// Example: /storage/sdcard gives /storage/sdcard/portfoliopdf/ADDON. Without mounted
			// storage, the result is the cache directory plus /ADDON.
			return joinPath(joinPath(str, "portfoliopdf"), "ADDON");
		} else {
			return joinPath(getCachePath(), "ADDON");
		}
	}
	
	/*
	 * 外部存储 -PDF文件
	 * */
	public static String getPdfPath() {
		String localPathStr = null;
		boolean isMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (isMounted) {
			localPathStr = Environment.getExternalStorageDirectory().toString();
		}
		if (localPathStr != null) {
			return joinPath(joinPath(localPathStr, "portfoliopdf"), "PDF");
		} else {
			return joinPath(getCachePath(), "PDF");
		}
	}
	
	/*
	 * 外部存储 -APK文件
	 * */
	public static String getApkPath() {
		String str = null;
		boolean isMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (isMounted) {
			str = Environment.getExternalStorageDirectory().toString();
		}
		if (str != null) {
			// Stays null when storage is not mounted; callers must check for it.
			str = joinPath(joinPath(str, "portfoliopdf"), "APK");
		}
		return str;
	}
	
	/*
	 * 外部存储Portfolio
	 * */
	public static String getExternalPortfolioPath(String paramString) {
		String str = null;
		boolean isMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (isMounted) {
			str = Environment.getExternalStorageDirectory().toString();
		}
		if (str != null) {
			// Example: /storage/sdcard with social_image gives
			// /storage/sdcard/tencent/portfolio/social_image.
			str = joinPath(joinPath(joinPath(str, "tencent"), "portfolio"), paramString);
		}
		return str;
	}
	
	public static String getDataDatabasePath() {
		String str = Environment.getDataDirectory().toString();
		if (str == null) {
			return joinPath(getCachePath(), "/data/com.tencent.portfolio/databases");
		} else {
			// joinPath drops the leading slash of the fixed suffix, so the result has a single
			// separator at the join.
			return joinPath(str, "/data/com.tencent.portfolio/databases");
		}
	}
	
	/* 
	 * 字符串拼接  eg:         joinPath("/storage/sdcard","/tencent/portfolio") --> returnStr "/storage/sdcard/tencent/portfolio"
	 * 							joinPath("/storage/","/tencent/portfolio") --> returnStr "/storage/tencent/portfolio"
	 * 							joinPath("/storage/sdcard","tencent/portfolio") --> returnStr "/storage/sdcard/tencent/portfolio"
	 * */
	public static String joinPath(String pre, String curt) {
		// Both arguments must be non-null; a null curt would throw at startsWith below.
		Logger.check((pre != null) && (curt != null), "参数错误");
		String returnStr = curt;
		// Only one leading slash is removed and at most one is added. For example, "/a/" joined
		// with "//b" gives "/a//b".
		if (returnStr.startsWith("/")) {
			returnStr = returnStr.substring(1);
		}

		if (!pre.endsWith("/")) {
			return pre + "/" + returnStr;
		}
		return pre + returnStr;
	}
}
