/*
 * Runs HTTP GET and POST requests synchronously on the calling thread and hands each response to
 * subclass callbacks. The requestData overloads choose GET or POST from whether a body is given,
 * and JarConfig.__pool_mode_connection chooses between a shared client from TPConnectionManager
 * and a DefaultHttpClient built and shut down for each call. Each request method checks the
 * network and busy state, maps the url, adds stored cookies and a Referer, then executes the
 * request. _doResponse fires onRecvHttpStatusCode, onRecvHttpHeader, onRecvHttpData and
 * onRecvComplete in that order, while failures become negative codes passed to onConnectFailed.
 * The running and cancel flags, the stored request handle and the timing fields are shared per
 * instance, so each instance runs one request at a time.
 */
package com.tencent.foundation.connection;

import android.net.Proxy;
import android.os.Build;

import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarNotify;
import com.tencent.foundation.utility.QLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Subclasses receive every result through the five abstract callbacks. The request methods block
 * until the response body has been handed over, and they refuse to start while
 * mIsConnectionRunning is set.
 */
public abstract class TPHttpPoolConnection extends TPHttpConnection {
	
	/** 连接正在运行的标识变量 */
	private boolean mIsConnectionRunning = false;
	
	/** 连接是否被取消的标识变量 */
	private volatile boolean mIsConnectionCancelled = false;
	/** 保存连接时的错误值 */
	private int mConnectionError = -11;
	
	/** get 请求的真正句柄，请求被终止时要将此句柄释放 */
	private HttpGet mHttpGet = null;
	/** post 请求的真正句柄，请求被终止时要将此句柄释放 */
	private HttpPost mHttpPost = null;
	
	/**
	 * Status code of the last response as text, set by _doResponse and sent in the speed report.
	 * It starts as "200" and keeps its previous value when a request fails before any response
	 * arrives.
	 */
	private String retCode="200";

	/**
	 * 当前请求的业务url，由 TPHostDelegate 映射后得到，它用来：
	 * <ul>
	 * <li>给http-client 请求时做url参数</li>
	 * <li>处理返回的 cookies 及测速上报时做参数</li>
	 * </ul>
	 */
	private String mReqUrl = null;
	/**请求时间 */
	private long startTime = 0;
	/**接收到header的时间*/
	private long headerTime = 0;
	/**接收数据结束时间*/
	private long dataTime = 0;
	/**返回数据大小*/
	private int mRecvSize = 0;
	
	/**
	 * Stores the byte count that the speed report sends as its size. Nothing in this class resets
	 * it, so each report carries whatever value was set last.
	 */
	public void setRecvSize(int mRecvSize) {
		this.mRecvSize = mRecvSize;
	}
	
	/**
	 * 取消当前的http连接：设置取消标识，并通过 abortRequest 终止保存的请求句柄
	 */
	public void cancelRequest() {
		// The flag is set before the abort so that _doResponse, which checks it between its steps,
		// stops at its next check even if the abort does not interrupt the step that is running.
		mIsConnectionCancelled = true;
		abortRequest();
	}
	
	/**
	 * 判断请求的运行状态
	 * @return mIsConnectionRunning 运行标识变量
	 */
	public boolean isRequestRunning() {
		// Set once a request passes its argument checks. It is cleared by _doResponse and by the
		// finally block of each request method.
		return mIsConnectionRunning;
	}
	
	/**
	 * 关闭当前的连接
	 * 1、关闭用http get请求所创建的连接
	 * 2、关闭用post方式提交数据时所创建的连接
	 */
	protected void abortRequest() {
		// Only aborts requests stored in these fields; each request method stores its HttpGet or
		// HttpPost here just before executing it.
		if (mHttpGet != null) mHttpGet.abort();
		if (mHttpPost != null) mHttpPost.abort();
	}
	
	/**
	 * 获取当前进行链接时所发生的错误
	 * @return mConnectionError 错误标识，0 表示无错误，否则为负整数
	 */
	public int getLastConnectionError() {
		// Returns -11 until the first request passes its argument checks. After that, 0 means
		// success, -5 a connect timeout, -6 a protocol error, -7 an unknown host, -8 another I/O
		// error and -9 anything else; -1 for no network is only passed to onConnectFailed and is
		// never stored here.
		return mConnectionError;
	}
	
	/**
	 * <p> 向指定的url的get方式获取数据
	 * <p>连接采用单线程、同步阻塞式I/O，接收的业务数据可能有多包
	 * @param url :请求的url地址
	 */
	public void requestData(String url) {
		// True uses the shared client, which is not shut down afterwards; false builds a client
		// per call and shuts it down in finally. The boolean result of either method is dropped
		// here.
		if (JarConfig.__pool_mode_connection) {
			_PoolHttpGet(url, null);
		} else {
			_HttpGet(url, null);
		}
	}
	
	/**
	 * 向指定的url的get方式获取数据
	 * @param url :请求的url地址
	 * @param headers :需要另外指定的header
	 *        key - header 的名称
	 *        value - header 的值
	 */
	public void requestData(String url, Hashtable headers) {
		// Headers may be null; the request method then builds an empty table so that cookies and
		// the Referer can still be added.
		if (JarConfig.__pool_mode_connection) {
			_PoolHttpGet(url, headers);
		} else {
			_HttpGet(url, headers);
		}
	}
	
	/**
	 * 向指定的url的 get ，或者post 方式获取数据
	 * @param url :请求的url地址
	 * @param headers :需要另外指定的header
	 *        key - header 的名称
	 *        value - header 的值
	 * @param postData :用键值对形式 { key-post数据的名称，value-post数据的值}
	 */
	public void requestData(String url, Hashtable headers, Hashtable postData) {
		// A null postData means GET. Any non-null table, even an empty one, makes a POST with a
		// form body, and an empty table gives an empty form.
		if (postData == null) {
			//采用get 请求数据
			if (JarConfig.__pool_mode_connection) {
				_PoolHttpGet(url, headers);
			} else {
				_HttpGet(url, headers);
			}
		} else {
			//采用post 请求数据
			if (JarConfig.__pool_mode_connection) {
				// rawData is passed as null so that the POST path builds a form-encoded body from
				// postData.
				_PoolHttpPost(url, headers, null, postData);
			} else {
				_HttpPost(url, headers, null, postData);
			}
		}
	}
	
	/**
	 * <p> 向指定的url的 get ，或者post 方式获取数据
	 * <p>连接采用单线程、同步阻塞式I/O，接收的业务数据可能有多包
	 * <p>当 rawData 为null时采用 get 请求，否则以 post 方式写出 rawData
	 * @param url :请求的url地址
	 * @param headers :需要另外指定的header的key,value键值对
	 * @param rawData :需要post 的数据
	 */
	public void requestData(String url, Hashtable headers, byte[] rawData) {
		// Any non-null array, including a zero-length one, selects POST, and the bytes are sent
		// unchanged as a ByteArrayEntity.
		if (rawData == null) {
			//采用 get 请求数据
			if (JarConfig.__pool_mode_connection) {
				_PoolHttpGet(url, headers);
			} else {
				_HttpGet(url, headers);
			}
		} else {
			//采用 post 请求数据
			if (JarConfig.__pool_mode_connection) {
				_PoolHttpPost(url, headers, rawData, null);
			} else {
				_HttpPost(url, headers, rawData, null);
			}
		}
	}
	
	/**
	 * <p> httpget 方式向指定的url获取数据
	 * <p>连接采用单线程、同步阻塞式I/O，接收的业务数据可能有多包
	 * <p>在这个函数中：
	 * <ul>
	 * <li> 采用 org.apache.http.. 请求数据</li>
	 * </ul>
	 * @param url :请求的url地址
	 * @param headers :需要另外指定的header的key,value键值对
	 */
	private boolean _PoolHttpGet(String url, Hashtable headers) {
		/* 检查网络状态 */
		if (!TPNetworkMonitor.isNetworkAvailable()) {
			// A missing network is reported with -1 and returns false, leaving mConnectionError
			// and the running flag untouched.
			onConnectFailed(-1);
			return false;
		}
		
		/* 判断参数是否有误 */
		if ((mIsConnectionRunning == true) ||
			(url == null) ||
			(url.length() < 8)) {
			/* 有误直接返回，不做任何处理 */
			return false;
		}
		
		/* 交互 url 到应用层实现*/
		mReqUrl = TPHostDelegate.urlMapping(url);
		
		/* 设置相关状态 */
		mIsConnectionCancelled = false;
		mConnectionError = 0;
		mIsConnectionRunning = true;
		
		/* 设置请求状态与 url 与headers */
		HttpGet httpGet = new HttpGet(mReqUrl);
		// Sniffer output is produced only while its service is running; it records the url,
		// headers, post data and errors as text.
		if (TPSniffer.shared().is_service_running()) {
			TPSniffer.shared().punch("get url:" + mReqUrl);
		}
		
		if (headers == null) {
			// A fresh table lets the cookie and Referer steps add entries. A table passed by the
			// caller is changed in place and keeps those entries after the call.
			headers = new Hashtable();
		}
		
		// Stored cookies are added only when the caller's table has no entry under the exact key
		// "Cookies", and they are put under the key "cookie".
		String cookies = (String) headers.get("Cookies");
		if (cookies == null) {
			int hBegin = mReqUrl.indexOf("://") + 3;
			int urlFlag = mReqUrl.indexOf("/", hBegin + 1);
			if (urlFlag > hBegin && hBegin > 3) {
				String urlHost = mReqUrl.substring(hBegin, urlFlag);
				String cookiesVal = TPCookieManager.getCookieByHost(urlHost);
				if (cookiesVal != null) {
					headers.put("cookie", cookiesVal);
				}
			}
		}

		// 如果有指定referer 就写进去
		if (JarConfig.__referer_token != null && JarConfig.__referer_token.length() > 0	) {
			// The configured Referer replaces any Referer the caller supplied, because
			// Hashtable.put overwrites an existing key.
			headers.put("Referer", JarConfig.__referer_token);
		}
				
		// 遍历头部的hash表，将指定的每个header项加入请求中
		if (headers != null) {
			String tKey;
			String tVal;
			StringBuilder postHeaderInfo = new StringBuilder(256);
			// setHeader replaces an earlier header of the same name. The headers follow the
			// Hashtable's enumeration order, which is unspecified, and each one is also collected
			// as a "name:value" line for the sniffer.
			for (Enumeration e = headers.keys(); e != null && e.hasMoreElements();) {
				tKey = (String) e.nextElement();
				tVal = (String) headers.get(tKey);
				if (tKey == null || tVal == null) continue;
				httpGet.setHeader(tKey, tVal);
				postHeaderInfo.append(tKey).append(":").append(tVal).append("\n");
			}
			if (TPSniffer.shared().is_service_running()) {
				TPSniffer.shared().punch("get header:\n" + postHeaderInfo.toString());
			}
		}		

		/* 获取连接管理器中的唯一http client */
		HttpClient httpClient = null;
		try {
			QLog.dd("Connection", "pool connection get...");
			// The pooled client is shared with other requests, so unlike the client in _HttpGet it
			// is not shut down in finally.
			httpClient = TPConnectionManager.getHttpClient();
		} catch (Exception e) {
		}

		if (JarConfig.__report_interface_speed) {
			// All three stamps start equal. _doResponse moves headerTime when headers arrive and
			// finally sets dataTime, so the report's first interval is the time to headers and the
			// second is the body time. If the request fails before headers after 3000 ms, the
			// report gives 0 and 3000.
			startTime = System.currentTimeMillis();
			headerTime = startTime;
			dataTime = startTime;
		}

		Hashtable respHeaders = null;
		try {
			/* 创建请求 */
			mHttpGet = httpGet;
			// The handle is stored before execute so that cancelRequest on another thread can
			// abort this blocking call. execute returns once the status line and headers are read,
			// and _doResponse then passes the body stream on.
			HttpResponse httpResp = httpClient.execute(httpGet);
			
			/* 解释并派发所有收到的数据 */
			respHeaders = _doResponse(httpResp);

		} catch (ClientProtocolException e) {
			// ClientProtocolException, UnknownHostException and ConnectTimeoutException are all
			// IOException subclasses. They must come before the IOException clause, or each would
			// be reported as -8.
			mConnectionError = -6;
			if (TPSniffer.shared().is_service_running()) {
				TPSniffer.shared().punch(e.toString());
			}
		} catch (UnknownHostException e) {
			mConnectionError = -7;
			if (TPSniffer.shared().is_service_running()) {
				TPSniffer.shared().punch(e.toString());
			}
		} catch (ConnectTimeoutException e) {
			mConnectionError = -5;
			if (TPSniffer.shared().is_service_running()) {
				TPSniffer.shared().punch(e.toString());
			}
		} catch (IOException e) {
			mConnectionError = -8;
			if (TPSniffer.shared().is_service_running()) {
				TPSniffer.shared().punch(e.toString());
			}
		} catch (Exception e){
			// This also catches runtime exceptions thrown by the subclass callbacks that
			// _doResponse invokes, mapping them to -9.
			mConnectionError = -9;
			if (TPSniffer.shared().is_service_running()) {
				TPSniffer.shared().punch(e.toString());
			}
			e.printStackTrace();
		} catch (AssertionError e) {
			// AssertionError is an Error, not an Exception, so the clause above does not catch it;
			// it is mapped to -9 as well.
			mConnectionError = -9;
			if (TPSniffer.shared().is_service_running()) {
				TPSniffer.shared().punch(e.toString());
			}
		} finally {
			if (JarConfig.__report_interface_speed) {
				dataTime = System.currentTimeMillis();
				if (JarNotify.bossReportListener() != null) {
					// The report runs in finally, so it covers success, failure and cancel.
					// Success is judged only by mConnectionError being 0, so a request stopped by
					// the cancel flag inside _doResponse without an exception reports 0 with null
					// headers.
					JarNotify.bossReportListener().onSpeedReportEvent(
							mReqUrl,
							headerTime - startTime,
							dataTime - headerTime,
							mRecvSize,
							mConnectionError == 0,
							respHeaders,
							retCode);
				}
			}

			// Cleared here as well as in _doResponse because the exception paths never reach
			// _doResponse's own clearing.
			mIsConnectionRunning = false;
		}
		
		
		
		if (mConnectionError != 0) {
			// This runs after finally, so the subclass already sees the running flag cleared. A
			// request stopped by the cancel flag without an exception gets no callback at all.
			onConnectFailed(mConnectionError);
		}
		
		// True only means the request was attempted; the outcome arrives through the callbacks and
		// getLastConnectionError.
		return true;
	}

	/**
	 * <p> 以http post 方式获取数据
	 * <p>连接采用单线程、同步阻塞式I/O，接收的业务数据可能有多包
	 * <p>在这个函数中：
	 * <ul>
	 * <li> 采用连接管理器中的 http client
	 * <li> 采用 org.apache.http.. 请求数据</li>
	 * </ul>
	 * @param url :请求的url地址
	 * @param headers :需要另外指定的header的key,value键值对
	 * @param rawData :需要post 的原始数据
	 * @param postData :需要post 的数据
	 */
	private boolean _PoolHttpPost(String url, Hashtable headers, byte[] rawData, Hashtable postData) {
		/* 检查网络状态 */
		if (!TPNetworkMonitor.isNetworkAvailable()) {
			// This is the same network check as in the GET paths: it reports -1 and returns false.
			onConnectFailed(-1);
			return false;
		}
		
		/* 判断参数是否有误 */
		if ((mIsConnectionRunning == true)||
			(url == null) ||
			(url.length() < 8)||
			(rawData == null && postData == null)) {
			/* 有误直接返回，不做任何处理 */
			return false;
		}
		
		/* 交互 url 到应用层实现*/
		mReqUrl = TPHostDelegate.urlMapping(url);
		
		/* 设置相关状态 */
		mIsConnectionCancelled = false;
		// Besides the GET checks, a POST with neither rawData nor postData is refused above with
		// false and no callback.
		mConnectionError = 0;
		mIsConnectionRunning = true;
		
		/* 设置请求状态与 url 与headers */
		HttpPost httpPost = new HttpPost(mReqUrl);
		if (TPSniffer.shared().is_service_running()) {
			TPSniffer.shared().punch("post url:" + mReqUrl);
		}
		
		if (headers == null) {
			headers = new Hashtable();
		}
		
		// The cookie and Referer steps match _PoolHttpGet, including the in-place change to the
		// caller's table.
		String cookies = (String) headers.get("Cookies");
		if (cookies == null) {
			int hBegin = mReqUrl.indexOf("://") + 3;
			int urlFlag = mReqUrl.indexOf("/", hBegin + 1);
			if (urlFlag > hBegin && hBegin > 3) {
				String urlHost = mReqUrl.substring(hBegin, urlFlag);
				String cookiesVal = TPCookieManager.getCookieByHost(urlHost);
				if (cookiesVal != null) {
					headers.put("cookie", cookiesVal);
				}
			}
		}

		// 如果有指定referer 就写进去
		if (JarConfig.__referer_token != null &&
			JarConfig.__referer_token.length() > 0	) {
			headers.put("Referer", JarConfig.__referer_token);
		}
		
		// 遍历头部的hash表，将指定的每个header项加入请求中
		if (headers != null) {
			String tKey;
			String tVal;
			// Unlike the GET paths, the headers sent here are not echoed to the sniffer.
			for (Enumeration e = headers.keys(); e != null && e.hasMoreElements();) {
				tKey = (String) e.nextElement();
				tVal = (String) headers.get(tKey);
				if (tKey == null || tVal == null) continue;
				httpPost.setHeader(tKey, tVal);
			}
		}
		
		/* post 要组织出相应的post data 的form-urlencoded形式，并以UrlEncodedFormEntity 方式写出 */
		//若形参postData 有值，则采用这个，否则应采用byte[]形式来写入数据
		UrlEncodedFormEntity entity = null;
		ByteArrayEntity byteEntity = null;
		AbstractHttpEntity myEntity = null;
		// postData wins when both are given. For example, pairs a=1 and b="x y" encode to a body
		// like "a=1&b=x+y" with a form-urlencoded Content-Type; the pair order follows the
		// Hashtable and is unspecified.
		if (postData != null) {
			String tKey;
			String tVal;
			List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
			for (Enumeration e = postData.keys(); e.hasMoreElements();) {
				tKey = (String) e.nextElement();
				tVal = (String) postData.get(tKey);
				if (tKey != null) {
					if (tVal == null) tVal = "";
					nvps.add(new BasicNameValuePair(tKey, tVal));
					if (TPSniffer.shared().is_service_running()) {
						TPSniffer.shared().punch("post data: key - " + tKey + ", value - " + tVal);
					}
				}
			}
			try{
				entity = new UrlEncodedFormEntity(nvps, "utf-8");
			}catch (UnsupportedEncodingException e) {
				// When encoding fails the entity stays null, and setEntity(null) below sends the
				// POST with no body.
				entity = null;
			}
			myEntity = entity;
		} else if (rawData != null) {
			// This code sets no Content-Type for raw bytes, so a caller that needs one supplies it
			// in headers.
			byteEntity = new ByteArrayEntity(rawData);
			myEntity = byteEntity;
		}
		
		httpPost.setEntity(myEntity);

		/* 获取连接管理器中的唯一http client */
		HttpClient httpClient = null;
		try {
			QLog.dd("Connection", "pool connection post ...");
			httpClient = TPConnectionManager.getHttpClient();
		} catch (Exception e) {
		}

		if (JarConfig.__report_interface_speed) {
			startTime = System.currentTimeMillis();
			headerTime = startTime;
			dataTime = startTime;
		}

		// This local shadows the field and only measures the elapsed time logged on IOException.
		// The speed report reads this.startTime explicitly.
		long startTime = System.currentTimeMillis();

		Hashtable respHeaders = null;
		try {
			/* 创建请求 */
			mHttpPost = httpPost;
			// The handle is stored before execute, as in the GET path, so that cancelRequest can
			// abort the blocking call.
			HttpResponse _resp = httpClient.execute(httpPost);
			/* 解释并分发请求 */
			respHeaders = _doResponse(_resp);

		} catch (ClientProtocolException e) {
			mConnectionError = -6;
			if (TPSniffer.shared().is_service_running()) {
				TPSniffer.shared().punch(e.toString());
			}
		} catch (UnknownHostException e) {
			mConnectionError = -7;
			if (TPSniffer.shared().is_service_running()) {
				TPSniffer.shared().punch(e.toString());
			}
		} catch (ConnectTimeoutException e) {
			mConnectionError = -5;
			if (TPSniffer.shared().is_service_running()) {
				TPSniffer.shared().punch(e.toString());
			}
		} catch (IOException e) {

			// The logged value is the number of milliseconds from just before execute to the
			// failure.
			long nTime = System.currentTimeMillis() - startTime;
			QLog.dd("conn_time", "so recv = " + nTime);

			mConnectionError = -8;
			if (TPSniffer.shared().is_service_running()) {
				TPSniffer.shared().punch(e.toString());
			}
		} catch (Exception e){ 
			mConnectionError = -9;
			if (TPSniffer.shared().is_service_running()) {
				TPSniffer.shared().punch(e.toString());
			}
		} catch (AssertionError e) {
			mConnectionError = -9;
			if (TPSniffer.shared().is_service_running()) {
				TPSniffer.shared().punch(e.toString());
			}
		} finally {
			if (JarConfig.__report_interface_speed) {
				dataTime = System.currentTimeMillis();
				if (JarNotify.bossReportListener() != null) {
					// This is the same report as in the GET paths. The explicit this.startTime
					// reads the field set above, not the local copy.
					JarNotify.bossReportListener().onSpeedReportEvent(
							mReqUrl,
							headerTime - this.startTime,
							dataTime - headerTime,
							mRecvSize,
							mConnectionError == 0,
							respHeaders,
							retCode);
				}
			}

			mIsConnectionRunning = false;
		}
		
		
		
		if (mConnectionError != 0) {
			onConnectFailed(mConnectionError);
		}
		
		return true;

	}
	
	/**
	 * <p> httpget 方式向指定的url获取数据
	 * <p>连接采用单线程、同步阻塞式I/O，接收的业务数据可能有多包
	 * <p>在这个函数中：
	 * <ul>
	 * <li> 采用新的 DefaultHttpClient
	 * <li> 采用 org.apache.http.. 请求数据</li>
	 * </ul>
	 * @param url :请求的url地址
	 * @param headers :需要另外指定的header的key,value键值对
	 */
	private boolean _HttpGet(String url, Hashtable headers) {
		/* 检查网络状态 */
		if (!TPNetworkMonitor.isNetworkAvailable()) {
			onConnectFailed(-1);
			return false;
		}
		
		/* 判断参数是否有误 */
		if ((mIsConnectionRunning == true)||
			(url == null) ||
			(url.length() < 8)) {
			/* 有误直接返回，不做任何处理 */
			return false;
		}
		
		/* 交互 url 到应用层实现*/
		mReqUrl = TPHostDelegate.urlMapping(url);
		
		/* 设置相关状态 */
		mIsConnectionCancelled = false;
		mConnectionError = 0;
		mIsConnectionRunning = true;
		
		/* 设置请求状态与 url 与headers */
		HttpGet httpGet = new HttpGet(mReqUrl);
		if (TPSniffer.shared().is_service_running()) {
			TPSniffer.shared().punch("get url:" + mReqUrl);
		}
		
		if (headers == null) {
			headers = new Hashtable();
		}
		
		String cookies = (String) headers.get("Cookies");
		if (cookies == null) {
			int hBegin = mReqUrl.indexOf("://") + 3;
			int urlFlag = mReqUrl.indexOf("/", hBegin + 1);
			if (urlFlag > hBegin && hBegin > 3) {
				String urlHost = mReqUrl.substring(hBegin, urlFlag);
				String cookiesVal = TPCookieManager.getCookieByHost(urlHost);
				if (cookiesVal != null) {
					headers.put("cookie", cookiesVal);
				}
			}
		}

		// 如果有指定referer 就写进去
		if (JarConfig.__referer_token != null &&
			JarConfig.__referer_token.length() > 0	) {
			headers.put("Referer", JarConfig.__referer_token);
		}
				
		// 遍历头部的hash表，将指定的每个header项加入请求中
		if (headers != null) {
			String tKey;
			String tVal;
			StringBuilder postHeaderInfo = new StringBuilder(256);
			for (Enumeration e = headers.keys(); e != null && e.hasMoreElements();) {
				tKey = (String) e.nextElement();
				tVal = (String) headers.get(tKey);
				if (tKey == null || tVal == null) continue;
				httpGet.setHeader(tKey, tVal);
				postHeaderInfo.append(tKey).append(":").append(tVal).append("\n");
			}
			if (TPSniffer.shared().is_service_running()) {
				TPSniffer.shared().punch("get header:\n" + postHeaderInfo.toString());
			}
		}		
		
		/* 每次请求新建 http client */
		HttpClient httpclient = null;

		/* 超时 */
		HttpParams httpParameters = new BasicHttpParams(); 
		// The 15000 ms limits apply to connecting and to each wait for socket data. A connect
		// timeout surfaces as ConnectTimeoutException (-5), while a read timeout is a plain
		// IOException and gives -8.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
		HttpConnectionParams.setSoTimeout(httpParameters, 15000);

		// The User-Agent is the Android release string plus " CHttpConnection", for example "4.4
		// CHttpConnection" on a device whose release is 4.4.
		HttpProtocolParams.setUserAgent(httpParameters, (Build.VERSION.RELEASE + " CHttpConnection"));

		// 网络类型不为 4 时，若系统配置了默认代理则使用它
		int networkType = TPNetworkMonitor.getNetworkType();
		if (4 != networkType) {
			// Proxy.getDefaultHost reads the system-wide proxy setting. Setting it as the default
			// route sends both http and https requests of this client through it.
			String defaultHost = Proxy.getDefaultHost();
			if (defaultHost != null && defaultHost.length() > 0) {
				int port = Proxy.getDefaultPort();
				HttpHost proxy = new HttpHost(defaultHost, port);
				httpParameters.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			}
		}

		/* 解决掉https的问题 */
		if (mReqUrl.startsWith("https")) {
			// https urls get their own scheme registry: the platform SSL socket factory with
			// strict hostname checking on port 443, and plain sockets on port 80. Other urls use
			// DefaultHttpClient's default registry.
			SchemeRegistry schemeRegistry = new SchemeRegistry();

			SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
			sslSocketFactory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);


			schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

			// SingleClientConnManager holds a single connection, which is enough for this one
			// request; shutdown in finally releases it.
			ClientConnectionManager manager = new SingleClientConnManager(httpParameters, schemeRegistry);
			httpclient = new DefaultHttpClient(manager, httpParameters);
		} else {
			httpclient = new DefaultHttpClient(httpParameters);
		}

		if (JarConfig.__report_interface_speed) {
			startTime = System.currentTimeMillis();
			headerTime = startTime;
			dataTime = startTime;
		}
		Hashtable respHeaders = null;
		try {
			/* 创建请求 */
			QLog.dd("Connection", "connection each time get ...");
			mHttpGet = httpGet;
			// The abort handle is stored first, as in the pool path.
			HttpResponse _resp = httpclient.execute(httpGet);
			/* 解释并分发请求 */
			respHeaders = _doResponse(_resp);
			
		} catch (ClientProtocolException e) {
			mConnectionError = -6;
			if (TPSniffer.shared().is_service_running()) {
				TPSniffer.shared().punch(e.toString());
			}
		} catch (UnknownHostException e) {
			mConnectionError = -7;
			if (TPSniffer.shared().is_service_running()) {
				TPSniffer.shared().punch(e.toString());
			}
		} catch (ConnectTimeoutException e) {
			mConnectionError = -5;
			if (TPSniffer.shared().is_service_running()) {
				TPSniffer.shared().punch(e.toString());
			}
		} catch (IOException e) {
			mConnectionError = -8;
			if (TPSniffer.shared().is_service_running()) {
				TPSniffer.shared().punch(e.toString());
			}
		} catch (Exception e){
			mConnectionError = -9;
			if (TPSniffer.shared().is_service_running()) {
				TPSniffer.shared().punch(e.toString());
			}
		} catch (AssertionError e) {
			mConnectionError = -9;
			if (TPSniffer.shared().is_service_running()) {
				TPSniffer.shared().punch(e.toString());
			}
		} finally {
			if (JarConfig.__report_interface_speed) {
				dataTime = System.currentTimeMillis();

				if (JarNotify.bossReportListener() != null) {
					JarNotify.bossReportListener().onSpeedReportEvent(
							mReqUrl,
							headerTime - startTime,
							dataTime - headerTime,
							mRecvSize,
							mConnectionError == 0,
							respHeaders,
							retCode);
				}
			}

			mIsConnectionRunning = false;
			// Each per-request client is shut down right after the response is handled, closing
			// its connection. For this reason onRecvHttpData must finish reading the stream before
			// it returns.
			httpclient.getConnectionManager().shutdown();
		}
		
		if (mConnectionError != 0) {
			onConnectFailed(mConnectionError);
		}
		
		return true;
	}
	
	/**
	 * <p> 以http post 方式获取数据
	 * <p>连接采用单线程、同步阻塞式I/O，接收的业务数据可能有多包
	 * <p>在这个函数中：
	 * <ul>
	 * <li> 采用新的 DefaultHttpClient
	 * <li> 采用 org.apache.http.. 请求数据</li>
	 * </ul>
	 * @param url :请求的url地址
	 * @param headers :需要另外指定的header的key,value键值对
	 * @param rawData :需要post 的原始数据
	 * @param postData :需要post 的数据
	 */
	private boolean _HttpPost(String url, Hashtable headers, byte[] rawData, Hashtable postData) {
		/* 检查网络状态 */
		if (!TPNetworkMonitor.isNetworkAvailable()) {
			onConnectFailed(-1);
			return false;
		}
		
		/* 判断参数是否有误 */
		if ((mIsConnectionRunning == true)||
			(url == null) ||
			(url.length() < 8)||
			(rawData == null && postData == null)) {
			/* 有误直接返回，不做任何处理 */
			return false;
		}
		
		/* 交互 url 到应用层实现*/
		mReqUrl = TPHostDelegate.urlMapping(url);
		
		/* 设置相关状态 */
		mIsConnectionCancelled = false;
		mConnectionError = 0;
		mIsConnectionRunning = true;
		
		/* 设置请求状态与 url 与headers */
		HttpPost httpPost = new HttpPost(mReqUrl);
		if (TPSniffer.shared().is_service_running()) {
			TPSniffer.shared().punch("post url:" + mReqUrl);
		}
		
		if (headers == null) {
			headers = new Hashtable();
		}
		
		String cookies = (String) headers.get("Cookies");
		if (cookies == null) {
			int hBegin = mReqUrl.indexOf("://") + 3;
			int urlFlag = mReqUrl.indexOf("/", hBegin + 1);
			if (urlFlag > hBegin && hBegin > 3) {
				String urlHost = mReqUrl.substring(hBegin, urlFlag);
				String cookiesVal = TPCookieManager.getCookieByHost(urlHost);
				if (cookiesVal != null) {
					headers.put("cookie", cookiesVal);
				}
			}
		}

		// 如果有指定referer 就写进去
		if (JarConfig.__referer_token != null &&
			JarConfig.__referer_token.length() > 0	) {
			headers.put("Referer", JarConfig.__referer_token);
		}
		
		// 遍历头部的hash表，将指定的每个header项加入请求中
		if (headers != null) {
			String tKey;
			String tVal;
			for (Enumeration e = headers.keys(); e != null && e.hasMoreElements();) {
				tKey = (String) e.nextElement();
				tVal = (String) headers.get(tKey);
				if (tKey == null || tVal == null) continue;
				httpPost.setHeader(tKey, tVal);
			}
		}
		
		/* 超时 */
		HttpParams httpParameters = new BasicHttpParams(); 
		HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
		HttpConnectionParams.setSoTimeout(httpParameters, 15000);

		HttpProtocolParams.setUserAgent(httpParameters, (Build.VERSION.RELEASE + " CHttpConnection"));

		// 网络类型不为 4 时，若系统配置了默认代理则使用它
		int networkType = TPNetworkMonitor.getNetworkType();
		if (4 != networkType) {
			String defaultHost = Proxy.getDefaultHost();
			if (defaultHost != null && defaultHost.length() > 0) {
				int port = Proxy.getDefaultPort();
				HttpHost proxy = new HttpHost(defaultHost, port);
				httpParameters.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			}
		}

		/* post 要组织出相应的post data 的form-urlencoded形式，并以UrlEncodedFormEntity 方式写出 */
		//若形参postData 有值，则采用这个，否则应采用byte[]形式来写入数据
		UrlEncodedFormEntity entity = null;
		ByteArrayEntity byteEntity = null;
		AbstractHttpEntity myEntity = null;
		if (postData != null) {
			String tKey;
			String tVal;
			List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
			for (Enumeration e = postData.keys(); e.hasMoreElements();) {
				tKey = (String) e.nextElement();
				tVal = (String) postData.get(tKey);
				if (tKey != null) {
					if (tVal == null) tVal = "";
					nvps.add(new BasicNameValuePair(tKey, tVal));
					if (TPSniffer.shared().is_service_running()) {
						TPSniffer.shared().punch("post data: key - " + tKey + ", value - " + tVal);
					}
				}
			}
			try{
				entity = new UrlEncodedFormEntity(nvps, "utf-8");
			}catch (UnsupportedEncodingException e) {
				entity = null;
			}
			myEntity = entity;
		} else if (rawData != null) {
			byteEntity = new ByteArrayEntity(rawData);
			myEntity = byteEntity;
		}
		
		httpPost.setEntity(myEntity);

		/* 每次请求新建 http client */
		HttpClient httpclient = null;

		/* 解决掉https的问题 */
		if (mReqUrl.startsWith("https")) {
			SchemeRegistry schemeRegistry = new SchemeRegistry();

			SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
			sslSocketFactory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);


			schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

			ClientConnectionManager manager = new SingleClientConnManager(httpParameters, schemeRegistry);
			httpclient = new DefaultHttpClient(manager, httpParameters);
		} else {
			// 不使用 expect-continue 握手
			httpParameters.setBooleanParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);

			// The expect-continue switch above is set only on this plain-http branch, so https
			// posts keep the library default.
			httpclient = new DefaultHttpClient(httpParameters);
		}

		if (JarConfig.__report_interface_speed) {
			startTime = System.currentTimeMillis();
			headerTime = startTime;
			dataTime = startTime;
		}
		Hashtable respHeaders = null;
		try {
			/* 创建请求 */
			QLog.dd("Connection", "connection each time post ...");
			mHttpPost = httpPost;
			// The handle is stored before execute so that cancelRequest can abort the call.
			HttpResponse _resp = httpclient.execute(httpPost);
			/* 解释并分发请求 */
			respHeaders = _doResponse(_resp);
			
		} catch (ClientProtocolException e) {
			mConnectionError = -6;
			if (TPSniffer.shared().is_service_running()) {
				TPSniffer.shared().punch(e.toString());
			}
		} catch (UnknownHostException e) {
			mConnectionError = -7;
			if (TPSniffer.shared().is_service_running()) {
				TPSniffer.shared().punch(e.toString());
			}
		} catch (ConnectTimeoutException e) {
			mConnectionError = -5;
			if (TPSniffer.shared().is_service_running()) {
				TPSniffer.shared().punch(e.toString());
			}
		} catch (IOException e) {
			mConnectionError = -8;
			if (TPSniffer.shared().is_service_running()) {
				TPSniffer.shared().punch(e.toString());
			}
		} catch (Exception e){
			mConnectionError = -9;
			if (TPSniffer.shared().is_service_running()) {
				TPSniffer.shared().punch(e.toString());
			}
		} catch (AssertionError e) {
			mConnectionError = -9;
			if (TPSniffer.shared().is_service_running()) {
				TPSniffer.shared().punch(e.toString());
			}
		} finally {
			if (JarConfig.__report_interface_speed) {
				dataTime = System.currentTimeMillis();

				if (JarNotify.bossReportListener() != null) {
					JarNotify.bossReportListener().onSpeedReportEvent(
							mReqUrl,
							headerTime - startTime,
							dataTime - headerTime,
							mRecvSize,
							mConnectionError == 0,
							respHeaders,
							retCode);
				}
			}

			mIsConnectionRunning = false;
			// The per-request client is closed as in _HttpGet, after the report and after the
			// running flag is cleared.
			httpclient.getConnectionManager().shutdown();
		}
		
		
		if (mConnectionError != 0) {
			onConnectFailed(mConnectionError);
		}
		
		return true;
	}
	
	/**
	 * 将 response 中的所有 header 转成 key-value 形式的 Hashtable
	 * @param pResponse 请求到的数据
	 * @return 所有 name 与 value 均不为空的 header
	 */
	private Hashtable _parserResponseHeader(HttpResponse pResponse) {
		// Hashtable.put keeps one value per name, so when a response repeats a header such as
		// Set-Cookie only the last value is kept. Names keep the server's case, so later lookups
		// must match it exactly.
		Hashtable headers = new Hashtable();
		Header[] allHeaders = pResponse.getAllHeaders();
		if (allHeaders != null) {
			for (Header header : allHeaders) {
				String name = header.getName();
				String value = header.getValue();
				if (name != null && value != null) {
					headers.put(name, value);
				}
			}
		}
		return headers;
	}
	
	/**
	 * <p>解释http 所请求到的 response </p>
	 * <p>在这个函数中：</br>
	 * <ul>
	 * <li> 发送状态码 </li>
	 * <li> 发送http 所给的 headers </li>
	 * <li> 发送数据流，也就是responseInputStream </li>
	 * </ul>
	 * 这个数据流是由调用线程来将其转成string/byte [] 的形式的，收完这个数据流就没有任何数据了。</br>
	 * 所以在通知业务层这个数据的回掉时，要保存它，或者传给上层，以临时保存。</br>
	 * 如果没处用，就会消失了。 收包在这个函数中，是单一线程阻塞式的去收。</br>
	 * 它没有复杂的收包逻辑，能收多少就是多少。拼包在上层来弄。</p>
	 * @param pResponse 请求到的数据
	 * @return 收包完成时返回收到的 headers，连接被取消时返回 null
	 */
	private Hashtable _doResponse(HttpResponse pResponse) throws IOException {
		/* 返回包的状态码 */
		int statusCode = pResponse.getStatusLine().getStatusCode();
		// The status code reaches the subclass before any cancel check, so even a cancelled
		// request delivers it. Non-2xx codes are not treated as errors here, and the body is still
		// passed on.
		onRecvHttpStatusCode(statusCode);

		// This string is what the speed report sends, for example "404" for a not-found response.
		retCode = String.valueOf(statusCode);
		
		if (TPSniffer.shared().is_service_running()) {
			TPSniffer.shared().punch(String.format(Locale.US, "HTTP %d", statusCode));
		}
		
		/* 如果连接已经被停止，就不再进行接下来的任何处理 */
		if (mIsConnectionCancelled) {
			// Each cancel check clears the running flag itself and returns null. The caller then
			// skips onRecvComplete, and because mConnectionError stays 0, onConnectFailed is
			// skipped too.
			mIsConnectionRunning = false;
			return null;
		}

		// This is reached only when not cancelled, so a cancelled request reports 0 for the header
		// interval in the speed report.
		headerTime = System.currentTimeMillis();

		/* 获取返回的包中的header信息 */
		Hashtable headers = _parserResponseHeader(pResponse);
		onRecvHttpHeader(headers);

		// 处理返回包中的cookies信息
		String cookies = (String) headers
				.get("Set-Cookie");
		if (cookies != null && mReqUrl != null) {
			int hBegin = mReqUrl.indexOf("://") + 3;
			int urlFlag = mReqUrl.indexOf("/", hBegin + 1);
			if (urlFlag > hBegin && hBegin > 3) {
				String host = mReqUrl.substring(hBegin, urlFlag);
				TPCookieManager.setCookie(host, cookies);
			}
		}

		if (TPSniffer.shared().is_service_running()) {
			// This builds one "name: value" line per received header for the sniffer.
			StringBuffer recvHeaderInfo = new StringBuffer();
			if (headers != null) {
				String returnedHder;
				for (Object key : headers.keySet()) {
					returnedHder = (String) key;
					recvHeaderInfo.append(returnedHder).append(": ").append((String) headers.get(returnedHder)).append("\n");
				}
				TPSniffer.shared().punch(recvHeaderInfo.toString());
			}
		}
		
		/* 如果连接已经被停止，就不再进行接下来的任何处理 */
		if (mIsConnectionCancelled) {
			mIsConnectionRunning = false;
			return null;
		}
		

		/* 获取所收到的数据 */
		HttpEntity resEntity = pResponse.getEntity();
		// The stream is passed on unread. The subclass must consume it inside onRecvHttpData,
		// because the per-request client is shut down soon after this method returns; a response
		// with no entity passes null.
		onRecvHttpData((resEntity != null) ? resEntity.getContent() : null);

		/* 如果连接已经被停止，就不再进行接下来的任何处理 */
		if (mIsConnectionCancelled) {
			mIsConnectionRunning = false;
			return null;
		}

		/* 派发通知，并进行必要的后处理 */
		mIsConnectionRunning = false;
		// The running flag is cleared before onRecvComplete, so the subclass sees isRequestRunning
		// as false there. The headers are returned to the caller for the speed report.
		onRecvComplete();
		return headers;
	}

	/**
	 * Receives -1 when the network is unavailable; otherwise it receives the negative
	 * mConnectionError set by a catch clause.
	 */
	public abstract void onConnectFailed(int errorCode);

	/**
	 * Called once for each request that finished every step without a cancel or an exception,
	 * after onRecvHttpData has returned.
	 */
	public abstract void onRecvComplete();

	/**
	 * Receives the live response stream, or null when there is no entity. The stream is only
	 * usable during this call.
	 */
	public abstract void onRecvHttpData(InputStream stream);

	/**
	 * Receives each response header whose name and value are both non-null, with one value per
	 * name.
	 */
	public abstract void onRecvHttpHeader(Hashtable headers);

	/**
	 * This is the first callback of each response that reaches _doResponse, including cancelled
	 * ones.
	 */
	public abstract void onRecvHttpStatusCode(int statusCode);

}
