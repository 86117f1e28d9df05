/*
 * A WebViewClient base that passes page callbacks on to an optional external client and can answer
 * resource requests itself. Both shouldInterceptRequest overloads lead into interceptRequest,
 * which first checks h5Resources. There, each key is a regex tested against the request URL, and
 * on a match the mapped download URL is served from a local file named by that URL's MD5. The file
 * is checked against an md5 query parameter, or it is downloaded again through doJsRequest. If no
 * file stream is returned, the JS bridge and then the external client may supply a response, and a
 * null result lets the WebView load normally. The cache directory is looked up lazily and kept in
 * a static field once found.
 */
package com.tencent.adwebview.adapter.client;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.adcore.js.AdCoreJsBridge;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.adcore.utility.SLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description : 自定义的WebViewClient
 */
public abstract class AdCoreJsWebViewClient extends WebViewClient
{

	/**
	 * Asked for a stream after h5 resource handling; null skips that step.
	 */
	protected AdCoreJsBridge jsBridge = null;
	public static final String JS_FILE = "js";
	public static final String CSS_FILE = "css";

	public static final String JS_MIME_TYPE = "application/x-javascript";
	public static final String CSS_MIME_TYPE = "text/css";

	/**
	 * A URL with neither ".js" nor ".css" leaves fileType null, so get returns null and the
	 * response is built with a null MIME type.
	 */
	private static Map<String, String> mimeTypes = new HashMap<String, String>(){{
		put(JS_FILE, JS_MIME_TYPE);
		put(CSS_FILE, CSS_MIME_TYPE);
	}};
	/**
	 * Shared by all instances; stays null until getCacheDir finds an external files directory, so
	 * lookup is retried on every call until then.
	 */
	private static String cacheDir = null;
	private static final String fileSeparator = File.separator;
	private static final String jsCacheDir = "js_cache" + fileSeparator;
	private static final String cssCacheDir = "css_cache" + fileSeparator;

	/**
	 * Gets the page callbacks after super and is the last fallback in interceptRequest.
	 */
	private WebViewClient externWebViewClient;

	/**
	 * Keys are regexes matched against request URLs, values are download URLs; null or empty turns
	 * off cache lookup.
	 */
	private HashMap<String, String> h5Resources = null;

	public AdCoreJsWebViewClient(AdCoreJsBridge jsBridge)
	{
		this.jsBridge = jsBridge;
	}
	
	public void setExternWebViewClient(WebViewClient externWebViewClient){
		this.externWebViewClient = externWebViewClient;
	}

	public void setH5Resources(HashMap<String, String> h5Resources) {this.h5Resources = h5Resources;}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);

		if(null != externWebViewClient){
			externWebViewClient.onPageStarted(view, url, favicon);
		}

		SLog.d("AdJs.AdJsWebViewClient", "onPageStarted: " + url);
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);

		if(null != externWebViewClient){
			externWebViewClient.onPageFinished(view, url);
		}

		SLog.d("AdJs.AdJsWebViewClient", "onPageFinished: " + url);

	}

	@Override
	public void onLoadResource(WebView view, String url)
	{
		super.onLoadResource(view, url);

		if(null != externWebViewClient){
			externWebViewClient.onLoadResource(view, url);
		}

		SLog.d("AdJs.AdJsWebViewClient", "onLoadResource: " + url);
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
		Uri uri = request.getUrl();
		SLog.d("AdJs.AdJsWebViewClient", "shouldInterceptRequest WebResourceRequest: " + uri);
		// A null Uri skips interception and goes straight to super.
		if(null != uri){
			String path = uri.toString();
			WebResourceResponse response = interceptRequest(view, path);
			if (response != null) return response;
		}
		return super.shouldInterceptRequest(view, request);
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		SLog.d("AdJs.AdJsWebViewClient", "shouldInterceptRequest: " + url);
		WebResourceResponse response = interceptRequest(view, url);
		if (response != null) return response;
		return super.shouldInterceptRequest(view, url);
	}

	private WebResourceResponse interceptRequest(WebView view, String url){
		SLog.d("AdJs.AdJsWebViewClient", "interceptRequest: " + url);
		if(null != h5Resources && h5Resources.size() > 0){
			Iterator<Map.Entry<String, String>> iterator = h5Resources.entrySet().iterator();
			String fileType = null;
			// Substring test anywhere in the URL: "data.json" also contains ".js" and is typed as
			// JS, and ".js" wins over ".css".
			if(url.indexOf(".js") > -1){
				fileType = JS_FILE;
			}else if(url.indexOf(".css") > -1){
				fileType = CSS_FILE;
			}

			while(iterator.hasNext()){
				Map.Entry<String, String> entry = iterator.next();
				String regex = entry.getKey();
				// Compiled on every request, and find() accepts a partial match. With overlapping
				// regexes, the winner depends on HashMap iteration order.
				Pattern pattern = Pattern.compile(regex);
				Matcher matcher = pattern.matcher(url);
				if(matcher.find()){
					String jsUrl = entry.getValue();
					// Null when the value carries no md5 parameter.
					String md5 = getMd5FromUrl(jsUrl);
					SLog.i("AdJs.AdJsWebViewClient",
							"h5 resource regex matched: " + entry.getKey() + " with url: " + jsUrl);
					//load from cache
					String cacheFileName = getCacheJsFileName(jsUrl);
					// The path always comes from getCacheJsFileName, so CSS resources are also
					// stored under js_cache with a ".js" suffix.
					if(null != cacheFileName){
						File cacheFile = new File(cacheFileName);
						if(cacheFile.exists()){
							String fileMd5 = AdCoreUtils.getFileMD5(cacheFile);
							// A null expected md5 never equals here, so such a cached file is
							// deleted and downloaded again on each request.
							if(null != fileMd5 && fileMd5.equalsIgnoreCase(md5)){
								try{
									FileInputStream fileInputStream = new FileInputStream(cacheFile);
									SLog.i("AdJs.AdJsWebViewClient",
											"h5 resource cache hint successfully: " + cacheFileName);
									// The open stream is handed to the WebView, which reads it.
									return new WebResourceResponse(mimeTypes.get(fileType), "utf-8", fileInputStream);
								}catch(Exception e1){
									SLog.e("AdJs.AdJsWebViewClient", "Read cache exception", e1);
								}
							}

							SLog.i("AdJs.AdJsWebViewClient", "h5 resource cache hint failed: " + cacheFileName);
							// Reached on an MD5 mismatch or when opening the file threw.
							boolean b = cacheFile.delete();
							if(!b) SLog.d("AdJs.AdJsWebViewClient", "h5 resource cache delete file failed:" + cacheFile.getAbsolutePath());
						}

						//download from server and then load it.
						InputStream inputStream = doJsRequest(jsUrl, cacheFileName);
						if(null != inputStream){
							String downloadMd5 = AdCoreUtils.getFileMD5(cacheFile);
							// A null expected md5 accepts any download without checking it.
							if(null == md5 || md5.equalsIgnoreCase(downloadMd5)){
								SLog.i("AdJs.AdJsWebViewClient", "load h5 resource to: " + cacheFileName);
								return new WebResourceResponse(mimeTypes.get(fileType), "utf-8", inputStream);
							}

							SLog.i("AdJs.AdJsWebViewClient", "h5 resource md5 mismatch: " + cacheFileName);
							try{
								// Closed before deleting so the file handle is released.
								inputStream.close();
							}catch(Exception e2){
								SLog.e("AdJs.AdJsWebViewClient", "Close download stream exception", e2);
							}
							if(cacheFile.exists()){
								boolean deleted = cacheFile.delete();
								if(!deleted) SLog.d("AdJs.AdJsWebViewClient", "h5 resource download delete file failed:" + cacheFile.getAbsolutePath());
							}
						}

					}


				}
			}
		}

		if(null != jsBridge){
			InputStream inputStream = jsBridge.handleInterceptRequest(url);
			if(null != inputStream){
				// Bridge streams are always typed as JavaScript, whatever the URL.
				return new WebResourceResponse("text/javascript", "UTF-8", inputStream);
			}
		}

		if(null != externWebViewClient){
			WebResourceResponse webResourceResponse = externWebViewClient.shouldInterceptRequest(view, url);
			if(null != webResourceResponse){
				return webResourceResponse;
			}
		}

		// Null tells the caller to fall back to super, so the WebView fetches the resource itself.
		return null;
	}

	public static String getCacheJsFileName(String url){
		String cachePath = getCacheDir();
		if(null != cachePath){
			String urlMd5 = AdCoreUtils.toMd5(url);
			// Example: cacheDir + "js_cache/" + hex MD5 of the URL + ".js", so each distinct URL,
			// query included, gets its own file.
			String jsFileName = cachePath + jsCacheDir + urlMd5 + ".js";
			return jsFileName;
		}
		return null;
	}

	public static String getCacheCssFileName(String url){
		String cachePath = getCacheDir();
		if(null != cachePath){
			String urlMd5 = AdCoreUtils.toMd5(url);
			String cssFileName = cachePath + cssCacheDir + urlMd5 + ".css";
			return cssFileName;
		}
		return null;
	}

	public static String getCacheDir(){
		if (null == cacheDir) {
			if(AdCoreUtils.CONTEXT != null){
				File appFilesDir = AdCoreUtils.CONTEXT.getExternalFilesDir(null);
				if(appFilesDir != null){
					// The trailing separator lets callers append "js_cache/" directly.
					cacheDir = appFilesDir.getAbsoluteFile() + fileSeparator +
							"ad" + fileSeparator + "h5" + fileSeparator;

					File file = new File(cacheDir);
					if(!file.exists()) {
						boolean b = file.mkdirs();
						// A failure is only logged, and cacheDir is still returned and kept.
						if(!b) SLog.d("AdJs.AdJsWebViewClient", "getCacheDir make path failed:" + file.getAbsolutePath());
					}
				}
			}
		}
		return cacheDir;
	}

	/**
	 * md5=xxxx
	 * @param url download url
	 * @return url file md5
	 */
	public final String getMd5FromUrl(String url){
		if(TextUtils.isEmpty(url)){
			return null;
		}
		String md5 = null;
		// Trace: "h/a.js?md5=abc&v=2" finds "?md5=" and keeps "abc&v=2", then cuts at '&' to give
		// "abc"; with no '&', the rest of the URL is the MD5.
		int index = url.indexOf("?md5=");
		if(index < 0){
			index = url.indexOf("&md5=");
		}
		// Index 0, a URL starting with the marker, yields null just like no marker.
		if(index > 0){
			md5 = url.substring(index + 5);
			int end = md5.indexOf('&');
			if(end >= 0){
				md5 = md5.substring(0, end);
			}
			return md5;
		}

		return md5;
	}

	public static InputStream doJsRequest(String jsUrl, String cacheFileName){
		if(null == jsUrl){
			return null;
		}

		// Returns null when the fetch yields no stream, without touching the file.
		InputStream inputStream = AdCoreUtils.fetchUrl(jsUrl);

		if (null != inputStream) {
			File file = new File(cacheFileName);
			try {
				if(!file.exists()){
					if(file.getParentFile() != null) {
						if(!file.getParentFile().exists()) {
							boolean b = file.getParentFile().mkdirs();
							if(!b) SLog.d("AdJs.AdJsWebViewClient", "doJsRequest make parent failed:" + file.getAbsolutePath());
						}
					}
					boolean b = file.createNewFile();
					// Failure is only logged; inputStream2File still tries to write the file.
					if(!b) SLog.d("AdJs.AdJsWebViewClient", "doJsRequest make new file failed:" + file.getAbsolutePath());
				}
				AdCoreUtils.inputStream2File(inputStream, cacheFileName);
				// The caller receives a fresh stream over the written file, not the network
				// stream, which the finally block closes.
				return new FileInputStream(cacheFileName);
			} catch (Exception e) {
				SLog.i("AdJs.AdJsWebViewClient", e.getMessage());
				// A partial or failed write is removed so it is not later taken as a cache entry.
				if(file.exists()){
					boolean b = file.delete();
					if(!b) SLog.d("AdJs.AdJsWebViewClient", "doJsRequest delete file failed:" + file.getAbsolutePath());
				}
				return null;
			} finally {
				try{
					inputStream.close();
				}catch(Exception e2){
					SLog.e("AdJs.AdJsWebViewClient", "Close fetch stream exception", e2);
				}
			}

		}

		return null;
	}


}
