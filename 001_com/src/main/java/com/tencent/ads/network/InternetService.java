/*
 * Static HTTP helpers for ad traffic, built on HttpURLConnection. createUrl is the shared step: it
 * merges a parameter map into a URL's query string, optionally followed by an encoded data value.
 * Both httpGetXml and the GET path of doPing send the URL it builds. httpGetXml fetches and parses
 * an XML reply with retries, and the ping methods turn the HTTP status into a boolean.
 * getXmlConfig posts JSON, stores response headers in AdConfig and parses the body only when its
 * MD5 matches a header, sending a feedback ping with a distinct code otherwise. Most failures are
 * caught and end as null, false or the unchanged input.
 */
package com.tencent.ads.network;

import android.text.TextUtils;

import com.tencent.ads.data.AdHttpRequest;
import com.tencent.ads.service.AdPing;
import com.tencent.ads.service.AdStore;
import com.tencent.ads.service.ReportEvent;
import com.tencent.ads.utility.SystemUtil;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.tads.main.SLog;
import com.tencent.tads.service.AdConfig;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * 网络相关服务的实现类
 * 
 */
public class InternetService {

	private static final String TAG = "InternetService";
	
	/**
	 * 私有构造函数
	 */
	private InternetService(){
	}
	
	/**
	 * 返回http get请求后的Xml数据
	 * @param adHttpRequest httpRequest 基本参数
	 * @return 返回http get请求后的Xml数据
	 */
	public static Document httpGetXml(AdHttpRequest adHttpRequest){
		Document document = null;
		if(adHttpRequest != null){
			String urlStr = adHttpRequest.getUrl();
			String ua = adHttpRequest.getUa();
			boolean isNeedRetryParam = adHttpRequest.isNeedRetryParam();
			
			HttpURLConnection conn = null;
			InputStream inStream = null;
			
			int timeout = 0;
			// A positive per-request timeout wins. Otherwise the configured value is multiplied by
			// 1000 and doubled on 3G, so 5 gives 5000 ms, or 10000 ms on 3G.
			if(adHttpRequest.getTimeout() > 0){
				timeout = adHttpRequest.getTimeout();
			}else{
				timeout = (int) (AdConfig.getInstance().getPerTimeout() * 1000);
				if(SystemUtil.is3G()){
					timeout = timeout * 2;
				}
			}
			// Built once; every retry starts from this same string.
			String urlString = createUrl(urlStr,adHttpRequest.getDataMap(),adHttpRequest.isNeedEncryptData(), adHttpRequest.getReqId());
			SLog.d(TAG,"httpGetXml url: " +urlString);
			
			int retryTimes = 0;
			try {
				URL url = new URL(urlString);
				// 连接失败时最多重试3次
				while(true){
					try {
						// Retry n sends urlString plus "&rt=n", so the first retry carries
						// "&rt=1". Without the flag, each attempt repeats the original URL.
						if(retryTimes > 0 && isNeedRetryParam){
							url = new URL(urlString + "&rt=" + retryTimes);
						}
						conn = (HttpURLConnection) url.openConnection();
						conn.setInstanceFollowRedirects(true);
						// set user_agent
						if(!TextUtils.isEmpty(ua)){
							// The suffix is appended directly to the system http.agent value, with
							// no separator added.
							conn.setRequestProperty("User-Agent",System.getProperty("http.agent") + ua);
						}
						conn.setRequestMethod("GET");
						conn.setRequestProperty("Accept", "application/xml");
						conn.setConnectTimeout(timeout);
						conn.setReadTimeout(timeout);
						// getInputStream performs the connection and throws on network errors and
						// on error statuses, and any such throw leads to a retry. retryTimes
						// counts failures, so at most four attempts run. After the fourth failure
						// the loop exits with inStream still null.
						inStream = conn.getInputStream();
						break;
					} catch (Throwable e) {
						if(retryTimes < 3){
							// The failed connection is released before the next attempt opens a
							// new one.
							if (conn != null){
								try {
									conn.disconnect();
								} catch (Throwable t) {
								}
								conn = null;
							}
							retryTimes++;
						}else{
							break;
						}
					}
				}
				
				DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
				DocumentBuilder builder = f.newDocumentBuilder();
				// Null only when every attempt failed, in which case the method returns null.
				if (inStream != null){
					document = builder.parse(inStream);
				}
			} catch (Throwable e) {
				SLog.e(e.getMessage());
			} finally{
				if (conn != null){
			    	try {
			    		conn.disconnect();
			    	} catch (Throwable e) {
					}
			    }
				if(inStream != null){
					try {
						inStream.close();
					} catch (IOException e) {
					}
				}
			}
			return document;
		}
		return null;
	}
	
	/**
	 * 上报
	 * @param event ReportEvent 上报信息
	 */
	public static boolean doPing(ReportEvent event){
		boolean isSuccess = false;
		if(event != null){
			SLog.d(TAG,"start ping, url:" + event.getUrl());
			// A JSON body sends a POST instead, and the event's data map and encryption flag are
			// not used.
			if(!TextUtils.isEmpty(event.getJson())){
				isSuccess = doPostPing(event.getUrl(),event.getJson());
			}else{
				String urlGet = createUrl(event.getUrl(),event.getData(),event.isNeedEncryptData(), event.reqId);
				if(!doGetPing(urlGet)){
					// On GET failure, the fully built URL is written back onto the event.
					event.setUrl(urlGet);
				}else{
					isSuccess = true;
				}
			}
		}
		return isSuccess;
	}
	
	public static boolean doGetPing(String urlString){
		boolean isSuccess = false;
		// Returns false without any request when no network is available.
		if(!SystemUtil.isNetworkAvailable()){
			return isSuccess;
		}
		
		HttpURLConnection conn = null;
		try {
	    	URL url = new URL(urlString);
			conn = (HttpURLConnection) url.openConnection();
			conn.setInstanceFollowRedirects(true);
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			
			int respCode = conn.getResponseCode();
			// Codes 0 through 399 count as success. HttpURLConnection reports -1 when the reply is
			// not valid HTTP.
			if(respCode > -1 && respCode < 400){
                isSuccess = true;
                SLog.d(TAG, "ping " + urlString + " succeed");
            }else{
                SLog.d(TAG, "ping " + urlString + " failed");
            }
		} catch (Throwable e) {
			SLog.e(e.getMessage());
			SLog.d(TAG, "ping " + urlString + " failed");
		} finally {
			if (conn != null){
		    	try {
		    		conn.disconnect();
		    	} catch (Throwable e) {
				}
		    }
		}
		
		return isSuccess;
	}

	/**
	 * A null body makes getBytes throw inside the try, so the method returns false.
	 */
	public static boolean doPostPing(String urlString,String data){
		boolean isSuccess = false;
		HttpURLConnection conn = null;
		DataOutputStream outStream = null;

		SLog.d(TAG, "doPostPing: " + data);
		if(!SystemUtil.isNetworkAvailable()){
			return isSuccess;
		}
		
		try {
			URL url = new URL(urlString);
			conn = (HttpURLConnection) url.openConnection();
			conn.setInstanceFollowRedirects(true);
			// The login cookie is attached only to POST pings.
			String cookie = AdStore.getInstance().getLoginCookie();
			if(!TextUtils.isEmpty(cookie)){
				conn.setRequestProperty("Cookie", cookie);
			}
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setUseCaches(false);
			conn.setDoOutput(true);
			outStream = new DataOutputStream(conn.getOutputStream());
			outStream.write(data.getBytes("UTF-8"));
			conn.connect();
			
			int respCode = conn.getResponseCode();
			if(respCode > -1 && respCode < 400){
				isSuccess = true;
				SLog.d(TAG, "ping " + urlString + data + " succeed");
			}else{
				SLog.d(TAG, "ping " + urlString + data + " failed");
			}
		} catch (Throwable e) {
			SLog.e(e.getMessage());
			SLog.d(TAG, "ping " + urlString + data + " failed");
		} finally {
			if (conn != null){
				try {
		    		conn.disconnect();
		    	} catch (Throwable e) {
				}
			}
			if(outStream != null){
				try {
					outStream.close();
		    	} catch (IOException e) {
				}
			}
		}
		
		return isSuccess;
	}

	/**
	 * 将参数和上报数据拼接成为上报的url
	 * @param url 原始url
	 * @param data 上报数据
	 * @return 上报的url
	 */
	public static String createUrl(String url, Map<String, String> data, boolean isNeedEncryptData, String reqId){
		String urlReturn = url;
		
		// A null URL or map is returned as it was, so null stays null.
		if(url == null || data == null){
			return urlReturn;
		}
		
		if (data != null && url != null)
		{
			// For URLs containing this marker, "ty" is removed from the caller's own map, so later
			// users of that map no longer see it.
			if (url.contains("live.example"))// 直播不能添加ty字段
			{
				if (data.containsKey("ty"))
				{
					data.remove("ty");
				}
			}
		}

		if (!url.contains("?")) { // if not contains ?, add it
			urlReturn = urlReturn.concat("?");
		}
		if (!urlReturn.endsWith("?") && !urlReturn.endsWith("&")){// 如果不是?或&结尾,需要拼上&
			urlReturn = urlReturn.concat("&");
		}
		
		String params = "";
		try {
			Set<Entry<String, String>> paramsSet = data.entrySet();
			for (Entry<String, String> paramPairStr : paramsSet) {
				if(paramPairStr != null){
					String key = paramPairStr.getKey();
					String value = "";
					try {
						if(paramPairStr.getValue() == null){
							value = "";
						}else{
							// URLEncoder turns spaces into +, which are rewritten as %20, so "a b"
							// becomes "a%20b". A null value or an encoding failure gives an empty
							// value.
							value = URLEncoder.encode(paramPairStr.getValue(), "UTF-8").replace("+", "%20");
						}
					} catch (Exception e) {
						value = "";
					}
					if(urlReturn.contains("&" + key + "=") || urlReturn.contains("?" + key + "=")){
						// url里面包含此参数，就不再拼接
					}else{
						params += key + "=" + value + "&";
					}
				}
			}
		} catch (Exception e) {
		}
		
		// add param
		urlReturn = urlReturn + params;
		
		// add data
		if(isNeedEncryptData){
			String data_return = "";
			try {
				data_return = URLEncoder.encode(AdCoreUtils.getUserData(reqId), "UTF-8").replace("+", "%20");
			} catch (Exception e) {
				data_return = "";
			}
			urlReturn = urlReturn + "data=" + data_return;
		}
		SLog.v(TAG, "createUrl-->" + urlReturn);
		if (urlReturn.endsWith("&")){
			urlReturn = urlReturn.substring(0, urlReturn.length()-1);
		}

		return urlReturn;
	}

	/**
	 * 编码Url
	 * @param urlStr url字符串
	 * @return 返回编码的url字符串
	 */
	public static String encodeUrl(String urlStr){
		String urlStrEncode = urlStr;
		try {
			URL url = new URL(urlStr);
			// The multi-argument URI constructor quotes characters that are illegal in each
			// component, so a space in the path becomes %20. If parsing fails, the input string is
			// returned unchanged.
			URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
			url = uri.toURL();
			urlStrEncode = url.toString();
		} catch (Exception e) {
			SLog.e(e.getMessage());
		}
		return urlStrEncode;
	}

	/**
	 * 返回Properties数据
	 * @param urlStr url字符串
	 * @return 返回Properties数据
	 */
	public static Properties getProperties(String urlStr){
		// Returns null when opening or loading fails. The inner finally closes the stream even if
		// load throws.
		Properties properties = new Properties();
		try {
			URL url = new URL(urlStr);
			InputStream in = url.openStream();
			try {
				properties.load(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			SLog.e(e.getMessage());
			properties = null;
		}
		return properties;
	}

	/**
	 * 获取xml配置文件
	 * @param url url地址
	 * @return Document
	 */
	public static Document getXmlConfig(String url, String data){
		Document doc = null;
		InputStream inStream = null;
		HttpURLConnection conn = null;
		DataOutputStream outStream = null;
		// Starts empty, so a failure before the headers are read sends feedback with an empty
		// soid.
		String soid = "";
		try {
			SLog.d(TAG, "configurl: " + url);
			URL configurl = new URL(url);
			conn = (HttpURLConnection) configurl.openConnection();
			conn.setInstanceFollowRedirects(true);
			// timeout: 1min
			conn.setConnectTimeout(60000);
			conn.setReadTimeout(60000);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setUseCaches(false);
			conn.setDoOutput(true);
			outStream = new DataOutputStream(conn.getOutputStream());
			outStream.write(data.getBytes("UTF-8"));
			conn.connect();
			
			// The headers are read and stored in AdConfig before the body is checked, so they are
			// kept even when the MD5 check fails.
			String md5 = conn.getHeaderField("sdk-xml-check");
			soid = conn.getHeaderField("soid");
			AdConfig.getInstance().setSoid(soid);
			String version = conn.getHeaderField("sdk-xml-id-version");//此次请求返回的xml文件的版本号
			AdConfig.getInstance().setVersion(version);
			String patchIdVersion = conn.getHeaderField("patchid-version");//服务端patch版本号
			String patchMd5Check = conn.getHeaderField("patch-md5check");//服务端patch文件的md5
			SLog.d(TAG, "patchIdVersion:" + patchIdVersion);
			SLog.d(TAG, "patchMd5Check:" + patchMd5Check);
			AdConfig.getInstance().setPatchId(patchIdVersion);
			AdConfig.getInstance().setPatchMd5(patchMd5Check);
			
			inStream = conn.getInputStream();
			String configXml = AdCoreUtils.inputStream2String(inStream);
			SLog.d(TAG, "config xml: " + configXml);
			// Compare md5
			if(AdCoreUtils.toMd5(configXml).equalsIgnoreCase(md5)){
				// The original stream has already been read into a string, so the body is
				// rewrapped as UTF-8 before it is parsed.
				inStream = AdCoreUtils.string2InputStreamUtf(configXml);
				DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
				DocumentBuilder builder = f.newDocumentBuilder();
				if (inStream != null){
					SLog.d(TAG, "get config xml succeed.");
					doc = builder.parse(inStream);
				}
			}else{
				//response请求xml与服务器给的md5对比不一致
				AdPing.doFeedbackPing(soid, 401);
			}
			
		} catch (SocketTimeoutException e){
			// 超时，上报反馈
			AdPing.doFeedbackPing(soid, 403);
		} catch (Throwable e) {
			// 获取失败，上报反馈
			AdPing.doFeedbackPing(soid, 402);
		} finally {
			if (conn != null){
		    	try {
		    		conn.disconnect();
		    	} catch (Throwable e) {
				}
		    }
			if(inStream != null){
				try {
					inStream.close();
				} catch (IOException e) {
				}
			}
			if(outStream != null){
				try {
					outStream.close();
				} catch (IOException e) {
				}
			}
		}
		
		return doc;
	}
	
	
}
