/*
 * Runs one blocking HTTP GET or POST through HttpURLConnection and passes each stage of the reply
 * to an IHttpSolution callback. Each requestData overload checks its input, fills an HttpParam and
 * calls _httpRequest. That method maps the URL, may swap the host for an HttpDNS IP while sending
 * the original name as the Host header, and adds stored cookies and a Referer. It then writes any
 * POST body and reports the status code, headers, body stream and completion, in that order.
 * Request state lives in instance fields, so an instance runs one request at a time, and
 * cancelRequest from another thread is checked between stages.
 */
package com.tencent.foundation.connection.solution.urlconnection;

import android.text.TextUtils;

import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarNotify;
import com.tencent.foundation.connection.TPCookieManager;
import com.tencent.foundation.connection.TPHostDelegate;
import com.tencent.foundation.connection.TPSniffer;
import com.tencent.foundation.connection.TPUrlEncodeFormHelper;
import com.tencent.foundation.connection.httpdns.TPIPRouter;
import com.tencent.foundation.connection.solution.IHttpSolution;
import com.tencent.foundation.connection.solution.LocalFileParam;
import com.tencent.foundation.utility.QLog;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class TPHttpUrlConnection {
	/**
	 * Tag for the QLog debug lines written while routing through HttpDNS.
	 */
	private static final String TAG = "TPAsyncRequest";
	
	// 参數
	private static final int POST_DATA_MAX_LEN				    = (1024 * 1024 * 8);			// postdata 内容超过8M以上，立即返回错误
	
	/**
	 * The URL actually opened, after mapping and any HttpDNS rewrite; it is set just before
	 * opening the connection and keeps its value after the request ends.
	 */
	public String mRealRequestUrl = "";
	/**
	 * Rewritten on every request and read through getCurrentRouterTag.
	 */
	protected String mCurrentRouterTag = null; // 若当前请求没有使用HttpDNS路由 这里为null
	
	/**
	 * May be null; every callback call checks for null first.
	 */
	private IHttpSolution mSolutionCallback = null;
	
	// 联网相关状态
	private boolean mIsConnectionRunning		                    = false;
	/**
	 * Volatile because cancelRequest writes it from another thread while _httpRequest reads it
	 * between stages; each new request resets it to false.
	 */
	private volatile boolean mIsConnectionCancelled		            = false;
	/**
	 * Volatile so that abortRequest on another thread sees the connection being used; the
	 * request's finally block sets it back to null.
	 */
	private volatile HttpURLConnection mUrlConnection	                    = null;
	/**
	 * Holds -11 until the first request starts and is then reset to 0; the catch blocks set -2 for
	 * a malformed URL, -8 for IOException and -9 for any other Exception or an AssertionError.
	 */
	private int mConnectionError				                    = -11;        // 0代表联网成功
	/**
	 * Text form of the last response code; if the request fails before a reply arrives it stays
	 * "200", and that is what the speed report sends.
	 */
	private String mHttpStatusCode                                  = "200";
	
	// 用于计算速度
	private long startTime                                           = 0;
	/**
	 * Millisecond timestamps for the speed report, which sends headerTime - startTime and dataTime
	 * - headerTime; e.g. start 1000, headers 1300, data 1800 report 300 and 500.
	 */
	private long headerTime                                          = 0;
	private long dataTime                                            = 0;
	/**
	 * Set from outside through setRecvSize and never reset by _httpRequest, so the report carries
	 * whatever size was set last.
	 */
	private int mRecvSize                                            = 0;
	private static final boolean REPORT_SPEED_USE_ORIGIN_URL         = true;  // 速度统计是否使用原始的URL
	
	static {
		// 禁掉自带的重定向功能，由开发者自行解决
		HttpURLConnection.setFollowRedirects(false);
	}
	
	/**
	 * 构造方法
	 * 
	 * @param solution_callback
	 */
	public TPHttpUrlConnection(IHttpSolution solution_callback) {
		mSolutionCallback = solution_callback;
	}
	
	// 取消对外接口
	public void cancelRequest(){
		// The flag is raised before disconnecting, so when the blocked request thread fails it
		// already sees the cancel and skips onConnectFailed.
		mIsConnectionCancelled = true;
		abortRequest();
	}
	
	/**
	 * True from the start of _httpRequest until its finally block.
	 */
	public boolean isRequestRunning() {
		return mIsConnectionRunning;
	}
	
	/**
	 * Called from cancelRequest on another thread, so it disconnects a local copy of mUrlConnection
	 * and leaves clearing the field to the request thread's own finally.
	 */
	public void abortRequest() {
		// 关闭联网
		HttpURLConnection connection = mUrlConnection;
		// Null when no request is open, and then there is nothing to close.
		if (connection != null) {
			connection.disconnect();
		}
	}
	
	public String getCurrentRouterTag(){
		return mCurrentRouterTag;
	}
	
	/**
	 * 0 means the last request succeeded or was cancelled without an error.
	 */
	public int getLastConnectionError() {
		return mConnectionError;
	}
	
	public void setRecvSize(int size){
		mRecvSize = size;
	}
	
	// ----------------------------公开方法----------------------------------------------------------------
	/**
	 * get方式联网
	 */
	public boolean requestData(String url) {
		// 校验
		if (TextUtils.isEmpty(url)) {
			// An empty or null URL is rejected before anything starts, so no callback fires, not
			// even onConnectFailed.
			return false;
		}
		
		// 组织请求
		HttpParam param = new HttpParam();
		param.mPoolMode = JarConfig.__pool_mode_connection;
		param.mHttpMethod = HttpParam.HTTP_GET;
		param.mUrl = url;

		// Runs synchronously; true is returned even when the request fails or is skipped because
		// one is already running, since results arrive only through the callback.
		_httpRequest(param);
		
		return true;
	}
	
	public boolean requestData(String url, Hashtable<String, String> headers) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		
		HttpParam param = new HttpParam();
		param.mPoolMode = JarConfig.__pool_mode_connection;
		param.mHttpMethod = HttpParam.HTTP_GET;
		param.mUrl = url;
		param.mHeaders = headers;
		
		_httpRequest(param);
		
		return true;
	}
	
	/**
	 * 以普通form表单post参数
	 * 
	 * @param url            : 网址
	 * @param httpHeaderPair : http header键值对
	 * @param postNamePair   : 要post的参数
	 */
	public boolean requestData(String url, Hashtable<String, String> httpHeaderPair, Hashtable<String, String> postNamePair) {
		// 校验
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		
		// 组织post
		HttpParam param = new HttpParam();
		param.mPoolMode = JarConfig.__pool_mode_connection;
		param.mHttpMethod = HttpParam.HTTP_POST;
		param.mUrl = url;
		param.mHeaders = httpHeaderPair;
		param.mPostNamePair = postNamePair;
		
		_httpRequest(param);
		
		return true;
	}
	
	/**
	 * @param postData 为二进制post数据
	 */
	public boolean requestData(String url, Hashtable<String, String> httpHeaderPair, byte[] postData) {
		// 校验
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		// Unlike the form overloads, a raw POST needs a body.
		if (postData == null) {
			return false;
		}
		// The limit is 8 MiB, 8,388,608 bytes; one byte more returns false and sends nothing.
		if (postData.length > POST_DATA_MAX_LEN) {
			return false;
		}
		
		// 组织post
		HttpParam param = new HttpParam();
		param.mPoolMode = JarConfig.__pool_mode_connection;
		param.mHttpMethod = HttpParam.HTTP_POST;
		param.mUrl = url;
		param.mHeaders = httpHeaderPair;
		param.mPostData = postData;
		
		_httpRequest(param);
		
		return true;
	}
	
	/**
	 * 以form上传参数和本地文件
	 * 
	 * @param url           网址
	 * @param httpHeaderPair : http header键值对
	 * @param postNamePair   : 要post的参数
	 * @param localFiles     : 要上传的本地文件，key是参数名，具体字段说明参照LocalFileParam的说明
	 */
	public boolean requestData(String url, Hashtable<String, String> httpHeaderPair, Hashtable<String, String> postNamePair, Hashtable<String, LocalFileParam> localFiles) {
	    // 校验
	    if (TextUtils.isEmpty(url)) {
	        return false;
	    }
	    
	    // 组织post
	    HttpParam param = new HttpParam();
	    param.mPoolMode = JarConfig.__pool_mode_connection;
	    param.mHttpMethod = HttpParam.HTTP_POST;
	    param.mUrl = url;
	    param.mHeaders = httpHeaderPair;
	    param.mPostNamePair = postNamePair;
	    // Whether every file has encodeMethod 1 decides between base64 form and multipart upload.
	    param.mLocalFiles = localFiles;
	    
	    _httpRequest(param);
	    
	    return true;
	}
	
	private String getHost(String url){
		int off = 0;
		if(url.startsWith("http://")){
			off = 7;
		}else if(url.startsWith("https://")){
			off = 8;
		}else{
			return "";
		}
		int endPos = url.indexOf("/",off);
		
		if(endPos > off && off > 0){
			return url.substring(off, endPos);
		}else{
			return "";
		}
	}
	
	// 主方法
	private void _httpRequest(HttpParam param) {
		// 请重用该实例，而非重复new多个
		if (mIsConnectionRunning) {
			// A second call while a request runs on this instance returns silently and fires no
			// callback.
			return;
		}
		
		String errString = "";
		
		if (param.mHeaders == null) {
			// The table must exist because Host, Cookie and Referer are put into it; a table
			// passed in by the caller is the same object, so those keys are added to it too.
			param.mHeaders = new Hashtable<String, String>();
		}
		// Created outside the try so that finally can pass it to the speed report; it stays empty
		// when the request fails before headers arrive.
		Hashtable<String, String> responseHeaderPair = new Hashtable<String, String>();
		try {
			// 标记正在工作
			mIsConnectionRunning = true;
			mIsConnectionCancelled = false;
			// Everything below is reset on every request because the instance is reused.
			mConnectionError = 0;
			startTime = 0;
			headerTime = 0;
			dataTime = 0;
			mHttpStatusCode = "200";
			// 获得请求地址
			String real_url = TPHostDelegate.urlMapping(param.mUrl);
			
			// HttpDNS
			TPIPRouter.IPRouterPair rpair = TPIPRouter.INSTANCE.getHttpDNSValue(real_url);
			// When HttpDNS has a route, the URL is replaced by its IP form and the router tag is
			// kept for getCurrentRouterTag.
			if (rpair != null) {
			    QLog.dd(TAG, "HTTPDNS ORIGIN: " + real_url);
				real_url = rpair.ipUrl;
				QLog.dd(TAG, "HTTPDNS ROUTER: " + real_url);
				mCurrentRouterTag = rpair.thisRouterTag;
			}else{
				QLog.dd(TAG, "HTTPDNS NOT SUPPORT DNS: " + getHost(real_url));
				mCurrentRouterTag = null;
			}
			
			if(rpair != null){
				// The IP URL loses the host name, so the original name is sent as the Host header.
				param.mHeaders.put("Host", rpair.host);
			}
			
			// 从TPCookieManager 获取cookie
			if (param.mHeaders.get("Cookie") == null) {
			    int host_begin = real_url.indexOf("://") + 3;
		        int host_end = real_url.indexOf("/", host_begin + 1);
		        if (host_end > host_begin && host_begin > 3) {
		            // Under HttpDNS, cookies are looked up by the original host and not by the IP.
		            String cookie = TPCookieManager.getCookieByHost(rpair != null ? rpair.host : real_url.substring(host_begin, host_end));
		            if (cookie != null) {
		                param.mHeaders.put("Cookie", cookie);
		            }
		        }
			}
			
			// 设置Referer
	        if (JarConfig.__referer_token != null && JarConfig.__referer_token.length() > 0) {
	            // put replaces any Referer the caller passed.
	            param.mHeaders.put("Referer", JarConfig.__referer_token);
	        }
			
			// 获得HTTP request参数.
			mRealRequestUrl = real_url;
		    mUrlConnection = (HttpURLConnection) new java.net.URL(real_url).openConnection();
		    // 给一些默认值
		    int timeout = getConnectionTimeOutTime(param);
		    // 0 means the value is absent or not a number, and then 15 seconds is used for both
		    // connecting and reading.
		    if (timeout != 0) {
		    	mUrlConnection.setConnectTimeout(timeout);
				mUrlConnection.setReadTimeout(timeout);
			} else {
				mUrlConnection.setConnectTimeout(1000*15);
				mUrlConnection.setReadTimeout(1000*15);
			}
		    //设置不自动重定向
		    mUrlConnection.setInstanceFollowRedirects(false);

		    // 检测是否已经取消了
			if (mIsConnectionCancelled) {
				return;
			}
			
			// 使用默认的SSLSocketFactory
			if(mUrlConnection instanceof HttpsURLConnection){
				HttpsURLConnection firstConnection = (HttpsURLConnection) mUrlConnection;
				firstConnection.setSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
			}
			
			// 设置method
		    if (param.mHttpMethod == HttpParam.HTTP_POST) {
		    	mUrlConnection.setDoOutput(true);
		    	mUrlConnection.setRequestMethod("POST");
		    }
		    
		    // 设置头
		    if (param.mHeaders != null && param.mHeaders.size() > 0) {
		    	for (String key : param.mHeaders.keySet()) {
		    		if (key != null) {
		    			mUrlConnection.setRequestProperty(key, param.mHeaders.get(key));
		    		}
		    	}
		    }
		    
		    StringBuilder netdebug_req = new StringBuilder();
		    netdebug_req.append("request url: ").append(param.mUrl).append("\n");
		    // The logged URL is cut to 80 characters, and only form pairs are logged, never raw or
		    // file bodies.
		    netdebug_req.append("real url prefix: ").append(real_url.substring(0, real_url.length() <= 80 ? real_url.length() : 80)).append("\n");
		    netdebug_req.append("request header: \n").append((param != null && param.mHeaders != null ? param.mHeaders.toString() : "--") + "\n");
		    netdebug_req.append("request postdata: \n").append((param != null && param.mPostNamePair != null ? param.mPostNamePair.toString() : "--") + "\n");
		    TPSniffer.shared().recordLogForNet(netdebug_req.toString());
		    
		    if (param.mHttpMethod == HttpParam.HTTP_POST) {
		    	// 0: 标准多参数  1：base64 2：二进制文件上传 -1：不使用
		    	int post_type = -1;
		    	
		    	if (param.mPostNamePair != null && param.mPostNamePair.size() > 0) {
		    		post_type = 0;
		    	}
		    	if (param.mLocalFiles != null && param.mLocalFiles.size() > 0) {
		    		// base64的数量
		    		int base64_type_count = 0;
		    		
		    		for (String key : param.mLocalFiles.keySet()) {
		    			LocalFileParam file_param = param.mLocalFiles.get(key);
		    			if (file_param.encodeMethod == 1) {
		    				base64_type_count++;
		    			}
		    		}
		    		
		    		// 检查一下是使用什么方法上传的 base64/二进制
		    		if (base64_type_count == param.mLocalFiles.size()) {
		    			post_type = 1;
		    		}else{
		    			post_type = 2;
		    		}
		    	}
		    	
		    	// 如果需要post数据，先设置type
		    	switch (post_type) {
				// No Content-Type is set here for plain form pairs.
				case 0:
					// 标准多参数
					break;
				case 1:
					// 使用base64传文件
					mUrlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					break;
				case 2:
					// 使用二进制文件传
					mUrlConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=------ANDROID-MULTIPART-DATA------");
					break;

				default:
					break;
				}
		    	// Request properties must all be set before connecting, because they cannot change
		    	// afterwards.
		    	mUrlConnection.connect();
		    	OutputStream os = mUrlConnection.getOutputStream();
		    	
		    	// 写数据到流
		    	switch (post_type) {
				case -1:
					// 直接post
					if (param.mPostData != null) {
						os.write(param.mPostData);
					}
					break;
				case 0:
					// 使用普通标准方式post
					TPUrlEncodeFormHelper.writeUrlEncodedForm(os, param.mPostNamePair); // 参数名参数对
					break;
				case 1:
					// 使用base64传文件
					TPUrlEncodeFormHelper.writeUrlEncodedFormBase64(os, param.mPostNamePair, param.mLocalFiles); // 参数名参数对,本地文件
					break;
				case 2:
					// 使用二进制文件传
					TPUrlEncodeFormHelper.writeLargeFileMultiPartForm(os, param.mPostNamePair, param.mLocalFiles); // 参数名参数对,本地文件
					break;

				default:
					break;
				}
		    	
		    	// 关闭写Body的流
	    		os.flush();
	    		// The body must be closed before asking for the response code.
	    		os.close();
		    }
		    
		    if (JarConfig.__report_interface_speed) {
				// Timing starts after the body is written, so upload time is not counted in the
				// header delay.
				startTime = System.currentTimeMillis();
				headerTime = startTime;
				dataTime = startTime;
			}
		    
		    // 取返回得的code
		    int http_status = mUrlConnection.getResponseCode();
		    
		    mHttpStatusCode = String.valueOf(http_status);
		    // 检测是否已经取消了
			if (mIsConnectionCancelled) {
				return;
			}
		    
		    // 回调状态码
		    if (mSolutionCallback != null) {
		    	mSolutionCallback.onRecvHttpStatusCode(http_status);
		    }
		    
		    // 取头
		    Map<String, List<String>> headerFields = mUrlConnection.getHeaderFields();
		    Set<String> headerFieldsSet = headerFields.keySet();
		    for (String hearderFieldKey : headerFieldsSet)
		    {
		      if (hearderFieldKey != null) {
				responseHeaderPair.put(hearderFieldKey, headerFields.get(hearderFieldKey).get(0));
			}
		    }
		    
		    // 记录cookie到TPCookieManager
		    String cookie = responseHeaderPair.get("Set-Cookie");
		    if (cookie != null && real_url != null) {
		    	int host_begin = real_url.indexOf("://") + 3;
		        int host_end = real_url.indexOf("/", host_begin + 1);
		        // Cookies are stored under the original host name, also when HttpDNS routed the
		        // request to an IP. A URL with no path after the host gives host_end -1 and nothing
		        // is stored.
		        if (host_end > host_begin) {
		        	TPCookieManager.setCookie(rpair != null ? rpair.host : real_url.substring(host_begin, host_end), cookie);
		        }
		    }
		      
		    if (JarConfig.__report_interface_speed) {
				headerTime = System.currentTimeMillis();
			}
		      
		    // 检测是否已经取消了
			if (mIsConnectionCancelled) {
				return;
			}
		      
		    // 回调
		    if (mSolutionCallback != null) {
		    	mSolutionCallback.onRecvHttpHeader(responseHeaderPair);
		    }
		      
		    // get到输入流，4xx及以上使用ERROR流
		    BufferedInputStream inputStream = null;
		    // Responses below 400, including redirects since following is disabled, read the
		    // input stream; 400 and above read the error stream.
		    if (http_status < 400) {
		    	inputStream = new BufferedInputStream(mUrlConnection.getInputStream());
			}else{
				inputStream = new BufferedInputStream(mUrlConnection.getErrorStream());
			}
		      
		    // 检测是否已经取消了
			if (mIsConnectionCancelled) {
				return;
			}
		      
			// 回调
			if(mSolutionCallback != null){
				// The stream is valid only until finally disconnects, so the callback must read it
				// before returning.
				mSolutionCallback.onRecvHttpData(inputStream);
			}
			
			// 检测是否已经取消了
			if (mIsConnectionCancelled) {
				return;
			}
		      
			// Set even when speed reporting is off.
			dataTime = System.currentTimeMillis();
			// 回调
			if(mSolutionCallback != null){
				mSolutionCallback.onRecvComplete();
			}
		} catch (MalformedURLException e) {
			mConnectionError = -2;
			if (TPSniffer.shared().is_service_running()) {
				TPSniffer.shared().recordLogForNet(e.toString());
			}
			e.printStackTrace();
			errString = e.toString();
		} catch (IOException e) {
			mConnectionError = -8;
			if (TPSniffer.shared().is_service_running()) {
				TPSniffer.shared().recordLogForNet(e.toString());
			}
			e.printStackTrace();
			errString = e.toString();
		} catch (Exception e) {
			mConnectionError = -9;
			if (TPSniffer.shared().is_service_running()) {
				TPSniffer.shared().recordLogForNet(e.toString());
			}
			e.printStackTrace();
			errString = e.toString();
		} catch (AssertionError e) {
			mConnectionError = -9;
			if (TPSniffer.shared().is_service_running()) {
				TPSniffer.shared().recordLogForNet(e.toString());
			}
			e.printStackTrace();
			errString = e.toString();
		}finally{
			// 关闭联网
			if (mUrlConnection != null) {
				// Also runs after a cancel or an early return, closing the connection and clearing
				// the field for the next request.
				mUrlConnection.disconnect();
				mUrlConnection = null;
			}
			// 标记非工作状态
			mIsConnectionRunning = false;
			
			// 汇报统计
			if (JarConfig.__report_interface_speed) {
				if (JarNotify.bossReportListener() != null) {
					// A failure before the reply leaves headerTime equal to startTime, so both
					// durations report 0; a cancelled request leaves mConnectionError at 0 and is
					// reported as a success.
					JarNotify.bossReportListener().onSpeedReportEvent(param.mUrl, headerTime - startTime, dataTime - headerTime, mRecvSize, mConnectionError == 0, responseHeaderPair, mHttpStatusCode);
				}
			}
			
			// 回调
			if(mSolutionCallback != null && mConnectionError != 0 && !mIsConnectionCancelled){
				mSolutionCallback.onConnectFailed(mConnectionError,errString);
			}
		}
	}
	
	// 获取用户设置的超时时间
	private int getConnectionTimeOutTime(HttpParam param) {
		int timeout = 0;
		if (param != null && param.mHeaders != null && param.mHeaders.containsKey("defaultConnectionTimeOut")) {
			try {
				String timeoutStr = param.mHeaders.get("defaultConnectionTimeOut");
				// The key is removed before parsing, so even a bad value is never sent as a
				// header.
				param.mHeaders.remove("defaultConnectionTimeOut");
				timeout = Integer.parseInt(timeoutStr);
			} catch (Exception e) {
			}
		}
		// 0 when the key is absent or its value is not an integer.
		return timeout;
	}

	// ----------------------------内部类---------------------------------------------------
	/**
	 * HTTP联网参数类<br>
	 * [HttpParam] 单个网络请求的参数类, 用于本类的request传参.
	 */
	protected static class HttpParam {
		// HTTP请求方法
		public static final int HTTP_GET = 0;
		public static final int HTTP_POST = 1;
		
		// 附加项
		public boolean mPoolMode = false; // 是否采用连接池
		
		/**
		 * May be null from the caller; _httpRequest replaces null with an empty table.
		 */
		public Hashtable<String, String> mHeaders = null;
		
		// 基本项
		public int mHttpMethod = HTTP_GET; // HTTP请求方法;
		
		public String mUrl = null; // 网址
		
		// POST DATA
		public byte[] mPostData = null;
		
		// 普通的文件上传
		public Hashtable<String, String> mPostNamePair = null; // KEY:字段名 VALUE:字段值
		/**
		 * Files decide the upload format: all base64 (encodeMethod 1) or multipart.
		 */
		public Hashtable<String, LocalFileParam> mLocalFiles = null; // 本地文件
	}
}
