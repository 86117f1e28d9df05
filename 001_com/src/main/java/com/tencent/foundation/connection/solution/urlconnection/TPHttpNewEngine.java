/*
 * Sends asynchronous HTTP GET and POST requests through OkHttp and reports each result to an
 * IHttpSolution callback. A request overload fills an HttpParam, and httpRequest maps the URL,
 * adds cookies and a Referer, picks a body format from the name pairs and files, and enqueues the
 * call on a static client that all instances share. A response is reported in the order status
 * code, headers, body stream, completion; errors go to onConnectFailed instead. Each instance
 * keeps the state of only its latest call (mCall, mCurrentRequest, mConnectionError, timings), so
 * a second request replaces the first.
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
import com.tencent.foundation.connection.solution.IOkHttpCacheResolver;
import com.tencent.foundation.connection.solution.LocalFileParam;
import com.tencent.foundation.utility.QLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class TPHttpNewEngine {
	private static final String TAG = "TPOkHttpEngine";
	/**
	 * Also set as the OkHttp request tag, so the shared interceptor can consult it when it
	 * implements IOkHttpCacheResolver.
	 */
	private IHttpSolution mSolutionCallback = null;

	/**
	 * 15 * 1024 * 1024 = 15,728,640 bytes; only the raw byte[] overload checks it, returning false
	 * without sending.
	 */
	private static final int POST_DATA_MAX_LEN = 15*1024*1024;
	/**
	 * Synthetic status code for requests the cache resolver vetoed; onResponse returns early on it
	 * without calling any callback. OkHttp takes no negative code, and the response needs its
	 * request, protocol, message and body.
	 */
	private static final int CANCEL_CODE = 100000;

	/**
	 * Holds one request: mHttpMethod picks GET or POST, and for a POST the post fields that are
	 * set choose the body format.
	 */
	protected static class HttpParam {
		private int mHttpMethod = 0;
		private Hashtable<String, String> mHeaders;
		static final int HTTP_GET = 0;
		static final int HTTP_POST = 1;
		private byte[] mPostData;
		private Hashtable<String, String> mPostNamePair;
		private Hashtable<String, LocalFileParam> mLocalFiles;
		public String mUrl;
	}

	/**
	 * Static, so every instance shares its dispatcher and 15-second connect, read and write
	 * timeouts unless a request overrides them.
	 */
	private static OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
			.connectTimeout(15000L, TimeUnit.MILLISECONDS)
			.readTimeout(15000L, TimeUnit.MILLISECONDS)
			.writeTimeout(15000L, TimeUnit.MILLISECONDS)
			.addInterceptor(new Interceptor() {
		// Runs before the network for every call on this client and on clients derived from it.
		@Override
		public Response intercept(Chain chain) throws IOException {
			Request request = chain.request();
			boolean cancelFlag = false;
			if ((request.tag() instanceof IOkHttpCacheResolver)) {
					// resolveCache returning false means the request is skipped.
					cancelFlag = ! ((IOkHttpCacheResolver)(request.tag())).resolveCache();
			}

			if (! cancelFlag) {
				Response response = chain.proceed(request);
				return response;
			} else {
				// Stands in for a network response, with an empty body and CANCEL_CODE so that
				// onResponse can recognize it.
				Response cancelResponse = new Response.Builder().
					request(request).protocol(Protocol.HTTP_1_1).message("").
					body(ResponseBody.create(null, new byte[0])).
					code(CANCEL_CODE).
					build();
				return cancelResponse;
			}
		}
	}).build();
	/**
	 * Latest call only; cancelRequest and isExecuted act on it, and each new request overwrites
	 * it.
	 */
	private Call mCall;
	private String mCurrentRequest = null;
	/**
	 * -11 until the first request, reset to 0 when a request starts, -8 on a send or encode
	 * failure, -9 on an exception while handling a response.
	 */
	private int mConnectionError = -11;
	/**
	 * Kept as text for the speed report; it keeps the last status seen, since no request resets
	 * it.
	 */
	private String mHttpStatusCode = "200";

	private ByteArrayOutputStream mByteArray;
	/**
	 * Set only when speed reporting is on; reports send receiveTime - beginTime as the wait for
	 * the status and finishTime - receiveTime as the body time.
	 */
	private long  beginTime  = 0;
	private long  receiveTime = 0;
	private long  finishTime  = 0;
	/**
	 * Only forwarded to the speed report; it comes from setReceiveSize, not from the body.
	 */
	private int	  mReceiveSize = 0;
	
	public TPHttpNewEngine(IHttpSolution cb) {
		mSolutionCallback = cb;
	}

	/**
	 * Counts queued plus running calls on the shared dispatcher, so calls from every instance are
	 * included.
	 */
	public static int getCallsCount() {
		if (null == mOkHttpClient) return 0;
		return mOkHttpClient.dispatcher().queuedCallsCount() + mOkHttpClient.dispatcher().runningCallsCount();
	}
	
	/**
	 * Looks up the HTTP DNS route for the mapped URL of the latest request; returns null before
	 * any request or when no route exists.
	 */
	public String getCurrentRouterTag() {
		if (!TextUtils.isEmpty(mCurrentRequest)) {
			TPIPRouter.IPRouterPair pair = TPIPRouter.INSTANCE.getHttpDNSValue(mCurrentRequest);
			if (pair != null) {
				QLog.dd(TAG, "ORIGIN: " + mCurrentRequest);
				QLog.dd(TAG, "ROUTER: " + pair.thisRouterTag);
				return pair.thisRouterTag;
			}else {
				QLog.dd(TAG, "NOT SUPPORT DNS: " + getHost(mCurrentRequest));
			}
		}
		return null;
	}
	public int getLastConnectionError() {
		return mConnectionError;
	}
	
	public void setReceiveSize(int nSize) {
		mReceiveSize = nSize;
	}
	
	/**
	 * If the cancelled call then fails, onFailure sees call.isCanceled() and delivers no callback
	 * at all.
	 */
	public void cancelRequest() {
		if (null != mCall) {
			mCall.cancel();
		}
	}
	
	/**
	 * true means the call was enqueued, not that it succeeded; results arrive later on the
	 * callback.
	 */
	public boolean requestData(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		HttpParam param = new HttpParam();
		param.mHttpMethod = HttpParam.HTTP_GET;
		param.mUrl = url;
		
		httpRequest(param);
		return true;
	}

	public boolean requestData(String url, Hashtable<String, String> httpHeaders) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		HttpParam param = new HttpParam();
		param.mHttpMethod = HttpParam.HTTP_GET;
		param.mUrl = url;
		param.mHeaders = httpHeaders;
		
		httpRequest(param);
		return true;
	}

	/**
	 * With null or empty postNames the request falls back to a raw POST with an empty body.
	 */
	public boolean requestData(String url,
			Hashtable<String, String> httpHeaders,
			Hashtable<String, String> postNames) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}

		HttpParam param = new HttpParam();
		param.mHttpMethod = HttpParam.HTTP_POST;
		param.mUrl = url;
		param.mHeaders = httpHeaders;
		param.mPostNamePair = postNames;
		
		httpRequest(param);
		return true;
	}

	/**
	 * Rejects null data or data over POST_DATA_MAX_LEN by returning false, with no callback.
	 */
	public boolean requestData(String url, Hashtable<String, String> httpHeaders, 
            byte[] postData) {
		if (TextUtils.isEmpty(url) || postData == null) {
			return false;
		}
		if (postData.length > POST_DATA_MAX_LEN) {
			return false;
		}
		
		HttpParam param = new HttpParam();
		param.mHttpMethod = HttpParam.HTTP_POST;
		param.mUrl = url;
		param.mHeaders = httpHeaders;
		param.mPostData = postData;
		
		httpRequest(param);
		return true;	
	}

	/**
	 * Files make the body base64 url-encoded when every file uses ENCODE_FILE_METHOD_BASE64,
	 * otherwise multipart.
	 */
	public boolean requestData(String url,
			Hashtable<String, String> httpHeaders,
			Hashtable<String, String> postNames,
			Hashtable<String, LocalFileParam> localFiles) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		
		HttpParam param = new HttpParam();
		param.mHttpMethod = HttpParam.HTTP_POST;
		param.mUrl = url;
		param.mHeaders = httpHeaders;
		param.mPostNamePair = postNames;
		param.mLocalFiles = localFiles;
		
		httpRequest(param);
		return true;
	}

	public boolean isExecuted() {
		if (null != mCall) {
			return mCall.isExecuted();
		}
		return false;
	}
	
	private String getHost(String url) {
		String ret = "";
		int n = 0;
		if (url.startsWith("http://")) {
			n = "http://".length();
		}
		else if (url.startsWith("https://")) {
			n = "https://".length();
		}
		else {
			return ret;
		}
		int n_slash = url.indexOf("/", n);
		if (n_slash > n) {
			ret = url.substring(n, n_slash);
		}
		return ret;
	}

	/**
	 * Created on first use and kept for later requests of this instance.
	 */
	private ByteArrayOutputStream getBodyOutputStream() {		
		if (mByteArray == null) {
			mByteArray = new ByteArrayOutputStream();
		}
		return mByteArray;
	}

	private void httpRequest(final HttpParam param) {

		// The caller's table is used directly, so removing the timeout key and adding Cookie or
		// Referer change it for the caller as well.
		if (param.mHeaders == null) {
			param.mHeaders = new Hashtable<String, String>();
		}
		// The caller's timeout (milliseconds) rides in this header, as TPHttpUrlConnection reads it;
		// it is not sent.
		long timeoutMs = 0;
		String timeoutStr = param.mHeaders.remove("defaultConnectionTimeOut");
		if (timeoutStr != null) {
			// An unparsable value leaves timeoutMs at 0, so the shared client's 15-second timeouts
			// apply.
			try {
				timeoutMs = Long.parseLong(timeoutStr);
			} catch (NumberFormatException e) {
			}
		}

		// Filled from the response; onFailure passes it empty to the speed report.
		final Hashtable<String, String> recvHeaders = new Hashtable<String, String>();
		
		// Cleared here so that the response handling calls onConnectFailed only for an error it
		// sets itself.
		mConnectionError = 0;
		
		// add cookie
		String real_url = TPHostDelegate.urlMapping(param.mUrl);
		
		// Saved so getCurrentRouterTag can resolve the route of the mapped URL.
		mCurrentRequest = real_url;			
		// The lookup is case-sensitive, so a caller header named "cookie" does not stop the stored
		// cookie from being added as "Cookie".
		String cookie = param.mHeaders.get("Cookie");
		if (cookie == null) {
			int n_start = real_url.indexOf("://") + 3;
			int n_end = real_url.indexOf("/", n_start + 1);
			if (n_end > n_start && n_start > 3) {
				String host = real_url.substring(n_start, n_end);
				cookie = TPCookieManager.getCookieByHost(host);
				if (cookie != null) {
					param.mHeaders.put("Cookie", cookie);
				}
			}
		}
		
		// Replaces any caller value stored under the exact key "Referer".
		if (JarConfig.__referer_token != null
				&& JarConfig.__referer_token.length() > 0) {
			param.mHeaders.put("Referer", JarConfig.__referer_token);
		}
		
		final Request.Builder builder = new Request.Builder()
											.url(real_url);
		// The interceptor casts this tag to IOkHttpCacheResolver to decide whether the call goes
		// to the network.
		builder.tag(this.mSolutionCallback);
		for (Map.Entry<String, String> entry : param.mHeaders.entrySet()) {
			// header() replaces earlier values; checkNameAndValue escapes characters OkHttp
			// rejects in header values.
			builder.header(entry.getKey(), checkNameAndValue(entry.getValue()));
		}
		
		{
			// Logs the full requested URL but only the first 80 characters of the mapped one.
			StringBuilder sb = new StringBuilder();
			sb.append("request url: " + param.mUrl + "\n");
			int n_len = real_url.length();
			if (n_len > 80) n_len = 80;
			sb.append("real url prefix: " + real_url.substring(0, n_len) + "\n");
			sb.append("request header: \n" + (param.mHeaders != null ? param.mHeaders.toString() : "--") + "\n");
			sb.append("request postdata: \n" + (param.mPostNamePair != null ? param.mPostNamePair.toString() : "--") + "\n");
			TPSniffer.shared().recordLogForNet(sb.toString());
		}
		
		RequestBody body = null;
		boolean isPost = (param.mHttpMethod == HttpParam.HTTP_POST);
		if (isPost) {
			// -1: raw post data 0: has content no file 1: files base64 encoded 2: mixed
			int nWholeEncoded = -1;
			// Files take precedence over name pairs: with both present the result is 1 or 2, and
			// the name pairs go inside that body.
			if (param.mPostNamePair != null && param.mPostNamePair.size() > 0) {
				nWholeEncoded = 0;
			}
			if (param.mLocalFiles != null && param.mLocalFiles.size() > 0) {
				int nEncoded = 0;
				for (String key : param.mLocalFiles.keySet()) {
					LocalFileParam fileParam = param.mLocalFiles.get(key);
					if (fileParam.encodeMethod == LocalFileParam.ENCODE_FILE_METHOD_BASE64) {
						++nEncoded;
					}
				}
				// For example, 3 files with 2 base64-encoded give nEncoded 2, not 3, so the form
				// is multipart.
				if (nEncoded == param.mLocalFiles.size()) {
					nWholeEncoded = 1;
				} else {
					nWholeEncoded = 2;
				}
			}

			switch(nWholeEncoded) {
			
			case -1: // raw post data
			{
				String contentType = "application/x-www-form-urlencoded";
				if(param.mHeaders != null)
				{
					Set<String> headers = param.mHeaders.keySet();
					if(headers != null)
					{
						for (String header : headers) {
							// Matches the header name case-insensitively; the header itself was
							// already copied into the builder above.
							if ("content-type".equals(header.toLowerCase())) {
								contentType = param.mHeaders.get(header); 
							}
						}
					}
				}
				// Reached for POSTs with neither name pairs nor files, so mPostData is the body,
				// which is null from the name-pair overloads when they are empty and sent as empty.
				body = RequestBody.create(MediaType.parse(contentType),
						param.mPostData != null ? param.mPostData : new byte[0]);
			}
			break;
			case 0: // no file, use simple content
				// Replaces any caller Content-Type for form posts.
				builder.header("Content-Type", "application/x-www-form-urlencoded");
				final FormBody.Builder formBuilder = new FormBody.Builder();
				for(Map.Entry<String, String> entry : param.mPostNamePair.entrySet()) {
			        formBuilder.add(entry.getKey(), entry.getValue());
			    }
				body = formBuilder.build();
				break;
				
			case 1: // all files, use byte[] and set content
				// Name pairs and base64 files are written together as one url-encoded form into
				// the reused buffer.
				builder.header("Content-Type",  "application/x-www-form-urlencoded");
				byte[] formPostData = null;
				// The buffer is kept across requests and reset before each base64 post.
				ByteArrayOutputStream os = getBodyOutputStream();
				os.reset();
				try {
					TPUrlEncodeFormHelper.writeUrlEncodedFormBase64(os, param.mPostNamePair, param.mLocalFiles);		
				}
				catch (Exception e) {
					e.printStackTrace();
					// On an encode failure nothing is sent; onConnectFailed reports -8 at once.
					mConnectionError = -8;
					if (mSolutionCallback != null) {
						mSolutionCallback.onConnectFailed(mConnectionError, e.toString());
					}
					return;
				}
				// Taken only after the encode succeeded; a failure has already returned.
				formPostData = getBodyOutputStream().toByteArray();
				body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), formPostData);
				break;
		
			case 2: {// mixed: multipart form
				builder.header("Content-Type", "multipart/form-data");

				// 设置Body
				MultipartBody.Builder builderBuild = new MultipartBody.Builder()
						.setType(MultipartBody.FORM);
				// 设置请求参数
				if (param.mPostNamePair != null) {
					for (Map.Entry<String, String> entry: param.mPostNamePair.entrySet()) {
						builderBuild.addFormDataPart(entry.getKey(), entry.getValue());
					}
				}
				// 设置文件
				for (Map.Entry<String, LocalFileParam> entry: param.mLocalFiles.entrySet()) {
					// Entries that are null, have an empty path or point to a missing file are
					// left out of the form without any error.
					if (entry.getValue() != null
						&& ! TextUtils.isEmpty(entry.getValue().localFilePathName)) {
						File mFile = new File(entry.getValue().localFilePathName);
						if (mFile.exists()) {
							RequestBody formBody = RequestBody.create(
									MediaType.parse(entry.getValue().formContentType), mFile);
							builderBuild.addFormDataPart(entry.getKey(), entry.getValue().formFileName, formBody);
						}
					}
				}
				body = builderBuild.build();
			}
			break;
			
			default:
				break;
			}
		}
		
		// A GET keeps body null, since isPost was false; OkHttp rejects a GET with a body.
		builder.method(param.mHttpMethod == HttpParam.HTTP_GET ? "GET"
				: "POST", body);
		OkHttpClient client = mOkHttpClient;
		// newBuilder shares the dispatcher, connection pool and interceptor with the shared client
		// and only changes the timeouts for this call.
		if (timeoutMs > 0) {
			client = mOkHttpClient.newBuilder()
					.connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
					.readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
					.writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
					.build();
		}
		// Replaces the previous call, so cancelRequest afterwards affects only this one.
		mCall = client.newCall(builder.build());
		
		if (JarConfig.__report_interface_speed) {
			// receiveTime and finishTime start equal to beginTime, so a failure before any
			// response reports durations of 0.
			receiveTime = beginTime = System.currentTimeMillis();
			finishTime = beginTime;
		}
		// Both callbacks run on OkHttp's dispatcher threads, not on the thread that called
		// requestData.
		mCall.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// A cancelled call returns silently: no cache fallback, no callback and no report.
				if (! call.isCanceled()) {
					// 请求失败去缓存获取
					if (mSolutionCallback instanceof IOkHttpCacheResolver) {
						((IOkHttpCacheResolver)mSolutionCallback).useCache();
					}
					// Sets -8 before the report, so the report's success flag is false.
					mConnectionError = -8;
					if (TPSniffer.shared().is_service_running()) {
						TPSniffer.shared().recordLogForNet(e.toString());
					}
					mSolutionCallback.onConnectFailed(mConnectionError, e.toString());
					
					
					if (JarConfig.__report_interface_speed) {
						if (JarNotify.bossReportListener() != null) {
							JarNotify.bossReportListener().onSpeedReportEvent(param.mUrl, receiveTime - beginTime,
									finishTime - receiveTime, mReceiveSize, (mConnectionError == 0),recvHeaders, mHttpStatusCode);
						}
					}
				}
			}
			
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// Stays true until the body is handed over, so an exception before then counts as
				// a failed transfer.
				boolean haveException = true;
				String errorMsg = "";
				try {
					int nCode = response.code();
					// The finally block still runs: with reporting on, a report goes out with zero
					// durations and, with mConnectionError normally 0, success true and no
					// onConnectFailed.
					if (nCode == CANCEL_CODE) {
						haveException = false;
						return;
					}
					
					if (JarConfig.__report_interface_speed) {
						receiveTime = System.currentTimeMillis();
					}
					mHttpStatusCode = String.valueOf(nCode);
					if (TPSniffer.shared().is_service_running()) {
						TPSniffer.shared().recordLogForNet("Http Status Code : " + mHttpStatusCode);
					}
					
					if (mSolutionCallback != null) {
						mSolutionCallback.onRecvHttpStatusCode(nCode);		
					}
					
					Headers headers = response.headers();
					// OkHttp's get returns the last value of a repeated name, so only one value
					// per header is kept, including for several Set-Cookie lines.
					for (String name : headers.names()) {
						if (name != null) {
							recvHeaders.put(name , headers.get(name));
						}
					}
					String cookie = recvHeaders.get("Set-Cookie");
					if (cookie != null) {
						// The host is parsed from the mapped URL the same way the request did, so
						// the cookie is stored under the same key it is read from.
						int n_start = real_url.indexOf("://") + 3;
						int n_end = real_url.indexOf("/", n_start + 1);
						if (n_end > n_start && n_start > 3) {
							String host = real_url.substring(n_start, n_end);
							TPCookieManager.setCookie(host, cookie);
						}
					}
					if (mSolutionCallback != null) {
						mSolutionCallback.onRecvHttpHeader(recvHeaders);		
					}
					
					// The body is not read here; the callback consumes the stream inside
					// onRecvHttpData.
					InputStream inputStream = response.body().byteStream();
					
					if (mSolutionCallback != null) {
						mSolutionCallback.onRecvHttpData(inputStream);
					}
					
					if (JarConfig.__report_interface_speed) {
						finishTime = System.currentTimeMillis();
					}
					// Cleared before onRecvComplete, so an exception thrown from onRecvComplete
					// sets -9 and the callback gets onConnectFailed after completion.
					haveException = false;
					
					if (mSolutionCallback != null) {
						mSolutionCallback.onRecvComplete();
					}
					
				} catch (Exception e) {
					mConnectionError = -9;
					if (TPSniffer.shared().is_service_running()) {
						TPSniffer.shared().recordLogForNet(e.toString());
					}
					e.printStackTrace();
					errorMsg = e.toString();
				} finally {
					// Both branches send the same report; whether it counts as success depends
					// only on mConnectionError.
					if (haveException) {
						if (JarConfig.__report_interface_speed) {
							if (JarNotify.bossReportListener() != null) {
								JarNotify.bossReportListener().onSpeedReportEvent(param.mUrl, receiveTime - beginTime,
										finishTime - receiveTime, mReceiveSize, (mConnectionError == 0),recvHeaders, mHttpStatusCode);
							}
						}
					}
					else {
						if (JarConfig.__report_interface_speed) {
							if (JarNotify.bossReportListener() != null) {
								JarNotify.bossReportListener().onSpeedReportEvent(param.mUrl, receiveTime - beginTime,
										finishTime - receiveTime, mReceiveSize, (mConnectionError == 0),recvHeaders, mHttpStatusCode);
							}
						}
					}
					// Fires whenever mConnectionError is nonzero, such as -9 from response
					// handling.
					if (mSolutionCallback != null
							&& mConnectionError != 0) {
						mSolutionCallback.onConnectFailed(mConnectionError, errorMsg);	
					}
				}
			}
			
		});
	}
	
	private String checkNameAndValue(String value) {
		if (value == null) return "";

		StringBuffer sb = new StringBuffer();
		int len = value.length();
		for (int i = 0; i < len; ++i) {
			char c = value.charAt(i);
			if ((c <= 0x1f && c != '\t') || c >= 0x7f) {
				sb.append(String.format("\\u%04x", (int)c));
			}
			else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
