/*
 * Intercepts web view resource requests to serve JavaScript and CSS from an MD5-checked file
 * cache, and serves the bridge's import script from a subclass. h5Resources maps URL regexes to
 * resource URLs that carry an md5 query parameter. A matching request is answered from the cached
 * file when its digest matches; otherwise the file is downloaded again into the cache and
 * streamed. Requests ending in the bridge's import key go to getImportJsStream, and all others
 * fall through to the default handling. Cache paths live under one lazily created, process-wide
 * directory.
 */
package com.tencent.ads.js;

import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.ads.utility.ImageCache;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.tads.main.SLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AdJsWebViewClient extends WebViewClient {
	private static final String TAG = "MraidAdView";

	private String importKey;
	public static final String JS_FILE = "js";
	private static final String JS_FILE_NAME = ".js";
	public static final String JS_MIME_TYPE = "application/x-javascript";
	public static final String CSS_FILE = "css";
	private static final String CSS_FILE_NAME = ".css";
	public static final String CSS_MIME_TYPE = "text/css";

	private static String cacheDir = null;
	/**
	 * Maps the file type chosen from the request URL to the response MIME type.
	 */
	private static Map<String, String> cacheFileMime = new HashMap<String, String>();
	static {
		cacheFileMime.put(JS_FILE, JS_MIME_TYPE);
		cacheFileMime.put(CSS_FILE, CSS_MIME_TYPE);
	}

	private static final String CHARACTER_DIVIDER = File.separator;
	private static final String CACHE_JS_DIR = "js_cache" + CHARACTER_DIVIDER;
	private static final String CACHE_JS_SUFFIX = ".js";
	private static final String CACHE_CSS_DIR = "css_cache" + CHARACTER_DIVIDER;
	private static final String CACHE_CSS_SUFFIX = ".css";

	private HashMap<String, String> h5Resources = null;

	public AdJsWebViewClient(AdJsBridge adJsBridge) {
		// Without a bridge the import key is empty, which turns off import-script serving.
		this.importKey = adJsBridge != null ? adJsBridge.getImportKey() : "";
	}
	
	public void setH5Resources(HashMap<String, String> h5Res){
		this.h5Resources = h5Res;
	}

	@Override
	public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		WebResourceResponse webResourceResponse = null;

		// 本地缓存的外链资源，如js,css等
		if (null != h5Resources && h5Resources.size() > 0) {

			Set<Entry<String, String>> entries = h5Resources.entrySet();
			Iterator<Entry<String, String>> iter = entries.iterator();
			String fileType = null;
			// The type comes from the request URL containing .js or .css, checked in that order;
			// if it has neither, the MIME type looked up later is null.
			if (url.indexOf(JS_FILE_NAME) > -1) {
				fileType = JS_FILE;
			} else if (url.indexOf(CSS_FILE_NAME) > -1) {
				fileType = CSS_FILE;
			}
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = (Map.Entry<String, String>) iter.next();
				// Keys are regular expressions, compiled per request and matched anywhere in the
				// URL with find.
				Pattern pattern = Pattern.compile(entry.getKey());
				Matcher matcher = pattern.matcher(url);
				if (matcher.find()) {
					String fileUrl = entry.getValue();
					String fileMD5 = getMd5FromUrl(fileUrl);
					SLog.i(TAG, "h5 resource regex matched: " + entry.getKey() + " with url: " + fileUrl);
					// The cache file is named from the MD5 of the resource URL, and this path is
					// used for CSS resources as well, so they are also stored under js_cache.
					String cacheJsFilePath = getCacheJsFileName(fileUrl);
					if (cacheJsFilePath != null) {
						File file = new File(cacheJsFilePath);
						if (file.exists()) {
							String cacheMd5 = ImageCache.getFileMD5(file);
							// 比较已缓存h5文件的md5和请求URL中携带的md5
							// 重点: 如果请求读取的文件被改动，其md5则与请求携带的md5不一致
							if (cacheMd5 != null && cacheMd5.equalsIgnoreCase(fileMD5)) {
								FileInputStream fis = null;
								try {
									fis = new FileInputStream(file);
									SLog.i(TAG, "h5 resource cache hint successfully: " + cacheJsFilePath);
									return new WebResourceResponse(cacheFileMime.get(fileType), "utf-8", fis);
								} catch (Exception e) {
									SLog.e(TAG, "Read cache exception", e);
								}
							}
							SLog.i(TAG, "h5 resource cache hint failed: " + cacheJsFilePath);
							// A mismatched or unreadable cached copy is removed so that it is
							// fetched again below.
							file.delete();
						}
						InputStream is = doJsRequest(fileUrl, cacheJsFilePath);
						if (is != null) {
							SLog.i(TAG, "load h5 resource to: " + cacheJsFilePath);
							webResourceResponse = new WebResourceResponse(cacheFileMime.get(fileType), "utf-8", is);
						}
						if (webResourceResponse != null) {
							// The first regex whose resource loads ends the search; a failed
							// download lets later entries try.
							break;
						}
					}
				}
			} // while

		}

		if (webResourceResponse == null) {
			// Matches importKey, e.g. a bridge named mraid serves requests ending in mraid.js.
			if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(importKey) && url.endsWith(importKey)) {
				InputStream input = getImportJsStream(importKey);
				webResourceResponse = new WebResourceResponse("text/javascript", "UTF-8", input);
			} else {
				webResourceResponse = super.shouldInterceptRequest(view, url);
			}
		}

		return webResourceResponse;
	}

	public abstract InputStream getImportJsStream(String key);

	public static String getCacheJsFileName(String jsUrl) {
		String dirName = getCacheDir();
		String jsFileName = null;
		if (dirName != null) {
			String md5 = AdCoreUtils.toMd5(jsUrl);
			// e.g. <cacheDir>js_cache/<md5 of url>.js; the result is null when no cache directory
			// can be resolved.
			jsFileName = dirName + CACHE_JS_DIR + md5 + CACHE_JS_SUFFIX;
		}
		return jsFileName;
	}

	public static String getCacheCssFileName(String cssUrl) {
		String dirName = getCacheDir();
		String cssFileName = null;
		if (dirName != null) {
			String md5 = AdCoreUtils.toMd5(cssUrl);
			cssFileName = dirName + CACHE_CSS_DIR + md5 + CACHE_CSS_SUFFIX;
		}
		return cssFileName;
	}

	public static String getCacheDir() {
		// Resolved once and stored statically; while the context or external storage is
		// unavailable it stays null, and the next call tries again.
		if (cacheDir == null && AdCoreUtils.CONTEXT != null) {
			File file = AdCoreUtils.CONTEXT.getExternalFilesDir(null);
			if (file != null) {
				cacheDir = file.getAbsoluteFile() + CHARACTER_DIVIDER + "ad" + CHARACTER_DIVIDER + "h5"
						+ CHARACTER_DIVIDER;
				File dirFile = new File(cacheDir);
				if (!dirFile.exists()) {
					dirFile.mkdirs();
				}
			}
		}
		return cacheDir;
	}

	public final String getMd5FromUrl(String url) {
		String md5 = null;
		if (!TextUtils.isEmpty(url)) {
			int index = -1;
			String keyWord = "?md5=";
			index = url.indexOf(keyWord);
			if (index < 0) {
				keyWord = "&md5=";
				index = url.indexOf(keyWord);
			}

			if (index > 0) {
				md5 = url.substring(index + keyWord.length());
				int end = md5.indexOf('&');
				if (end >= 0) {
					md5 = md5.substring(0, end);
				}
			}
		}
		return md5;
	}
	
	/**
	 * 请求h5文件并写入本地缓存
	 */
	public static InputStream doJsRequest(String jsUrl, String jsName) {
		// A null URL returns null without touching the file system.
		if (jsUrl != null) {
			InputStream jsInfoInputStream = AdCoreUtils.fetchUrl(jsUrl);
			File file = new File(jsName);
			try {
				if (!file.exists()) {
					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
					// Parent directories and an empty file are created before the fetched stream
					// is written.
					file.createNewFile();
				}
				AdCoreUtils.inputStream2File(jsInfoInputStream, jsName);
				// Returns a new stream over the written file, so the network stream can be closed
				// in finally.
				return new FileInputStream(jsName);
			} catch (Exception e) {
				SLog.i(TAG, e.getMessage());
				// Any failure removes the partial file and returns null, so the caller falls
				// through to its other handling.
				if (file.exists())
					file.delete();
			} finally {
				try {
					if (jsInfoInputStream != null) {
						jsInfoInputStream.close();
					}
				} catch (Exception e) {
					SLog.i(TAG, e.getMessage());
				}
			}
		}
		return null;
	}
}
