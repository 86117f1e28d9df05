/*
 * Singleton that builds signed fund queries, starts them as async requests and routes each result
 * to the delegate that asked for it. Each query takes an integer tag from a counter; the tag is
 * returned to the caller and keys a RequestUnit in requestUnits. Completion, failure and
 * cancelRequest all remove that unit before acting, so a result that arrives after cancellation
 * finds no unit and is dropped. The reqHashCode set on each request decides which delegate
 * interface the callbacks cast to.
 */
package com.tencent.portfolio.advertising.tenpaycgi;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.connection.TPAsyncRequest;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;

public class TenPayCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
	
	/**
	 * Pairs a running request with its caller's delegate, which is stored as Object and cast back
	 * according to reqHashCode.
	 */
	private class RequestUnit {
		public TPAsyncRequest request = null;
		public Object delegate = null;
	}
	
	public static interface GetTenPayStockListDelegate {
		public void onError(int connectionCode, int requestCode, boolean isOriCache);
		public void onSuccess(Object result, boolean isOriCache, long requestTime);
	}

	public static interface GetTenPayWXHoplinksDelegate {
		public void onError(int connectionCode, int requestCode, boolean isOriCache);
		public void onSuccess(String result, boolean isOriCache, long requestTime);
	}

	public static class GetTenPayWXHoplinksData {
		public String fundCode;
		public String type;
	}
	

	private static TenPayCallCenter instance = null;
	private String                  partnerId    = "YOUR_PARTNER_ID";
	/**
	 * Counts up from 0, and each query takes the current value as its tag.
	 */
	private int requestCounter = 0;
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, RequestUnit> requestUnits = new HashMap<>();

	public static TenPayCallCenter getInstance() {
		
		if (instance == null) {
			instance = new TenPayCallCenter();
		}
		
		return instance;
	}
	
	private int nextRequestTag() {
		return requestCounter++;
	}

	/**
	 * An unknown tag, or one whose request already finished, is a no-op because its map entry is
	 * already gone.
	 */
	public void cancelRequest(int requestTag) {
		RequestUnit unit = requestUnits.get(requestTag);
		requestUnits.remove(requestTag);
		if (unit != null) {
			unit.request.cancelRequest();
			unit.request.stop_working_thread();
			unit.request = null;
			unit.delegate = null;
		}
	}
	
	public int queryFundList(String type, GetTenPayStockListDelegate delegate) {
		
		int requestTag = -1;
		
		// Returns -1 and sends nothing when the delegate is null or the type is empty.
		if ((delegate != null) && (TextUtils.isEmpty(type) == false)) {
			RequestUnit unit = new RequestUnit();
			unit.delegate = delegate;
			
			String urlTemplate = null;
			// The release flag selects the HTTPS host; otherwise a fixed test host over HTTP is
			// used.
			if (PConfigurationCore.__env_use_release_server_urls) {
				urlTemplate = "https://fund-api.example/app/api/api_query_fund_info.cgi?partner_id=%s&type=%s&output=0&charset=0&version=1.0&sign=%s";
			}
			else {
				urlTemplate = "http://203.0.113.10/app/api/api_query_fund_info.cgi?partner_id=%s&type=%s&output=0&charset=0&version=1.0&sign=%s";
			}
			
			// The signature is the MD5 of the query parameters in alphabetical name order with the
			// key appended last; the URL carries the same values plus the hex digest as sign.
			String md5Source = "charset=0&output=0&partner_id=" + partnerId + "&type=" + type + "&version=1.0&key=YOUR_SIGN_KEY";
			String md5Text   = md5(md5Source);
			String url       = String.format(Locale.US, urlTemplate, partnerId, type, md5Text);
			requestTag       = nextRequestTag();
			
			TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
			request.url = url;
			// This code must match the case in onRequestComplete and onReqeustFailed that casts to
			// GetTenPayStockListDelegate.
			request.reqHashCode = 573988916;
			request.reqTag = requestTag;
			
			TenPayListRequest asyncRequest = new TenPayListRequest(this);
			// A worker thread is started for each request and stopped either in the callbacks or
			// in cancelRequest.
			asyncRequest.startHttpThread("executeGetTenPayStockListData");
			asyncRequest.doRequest(request);
			unit.request = asyncRequest;
			// The unit is registered after doRequest returns, and the tag keys it for both
			// callbacks and cancellation.
			requestUnits.put(requestTag, unit);
		}
		
		return requestTag;
	}
	
	public int queryWXHoplinks(GetTenPayWXHoplinksData data, GetTenPayWXHoplinksDelegate delegate) {
		
		int requestTag = -1;
		
		// Returns -1 and sends nothing when either argument is null; fundCode and type are not
		// checked for emptiness here.
		if ((delegate != null) && (data != null)) {
			RequestUnit unit = new RequestUnit();
			unit.delegate = delegate;
			
			String urlTemplate = null;
			if (PConfigurationCore.__env_use_release_server_urls) {
				urlTemplate = "https://fund-api.example/app/api/api_query_fund_url.cgi?partner_id=%s&fund_code=%s&type=%s&version=1.0&sign=%s";
			}
			else {
				urlTemplate = "http://203.0.113.10/app/api/api_query_fund_url.cgi?partner_id=%s&fund_code=%s&type=%s&version=1.0&sign=%s";
			}
			
			
			// Uses the same signing rule as queryFundList: parameters in name order, with the key
			// last.
			String md5Source = "fund_code=" + data.fundCode + "&partner_id=" + partnerId + "&type=" + data.type + "&version=1.0&key=YOUR_SIGN_KEY";
			String md5Text   = md5(md5Source);
			String url       = String.format(Locale.US, urlTemplate, partnerId, data.fundCode, data.type, md5Text);
			requestTag       = nextRequestTag();
			
			TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
			request.url = url;
			// Must match the case that casts the delegate to GetTenPayWXHoplinksDelegate and the
			// result to String.
			request.reqHashCode = 573988917;
			request.reqTag = requestTag;
			
			TenPayWXHoplinksRequest asyncRequest = new TenPayWXHoplinksRequest(this);
			asyncRequest.startHttpThread("executeGetTenPayWXHoplinksData");
			asyncRequest.doRequest(request);
			unit.request = asyncRequest;
			requestUnits.put(requestTag, unit);
		}
		
		return requestTag;
	}
	
	/**
	 * Returns 32-char lowercase hex of the digest, or null if MD5 fails. getBytes uses the
	 * default charset.
	 */
	public String md5(String strSrc) {
		String result = null;
		
		try {
			byte[] bt      = strSrc.getBytes();
			MessageDigest  md = MessageDigest.getInstance("MD5");
			md.update(bt);
			BigInteger big = new BigInteger(1, md.digest());
			result = String.format(Locale.US, "%032x", big);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		
		return result;
	}

	@Override
	public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct requestData) {
		// The entry is removed before the delegate runs, so a later cancelRequest on this tag does
		// nothing.
		int requestTag = (Integer)requestData.reqTag;
		RequestUnit unit = requestUnits.get(requestTag);
		requestUnits.remove(requestTag);
		if (unit != null) {
			switch (requestData.reqHashCode) {
			case 573988916:
				if (unit.delegate != null) {
					((GetTenPayStockListDelegate)unit.delegate).onSuccess(requestData.reqResultObj, requestData.oriCache, requestData.reqResultTime);
				}
				unit.request.stop_working_thread();
				break;
			case 573988917:
				if (unit.delegate != null) {
					((GetTenPayWXHoplinksDelegate)unit.delegate).onSuccess((String)requestData.reqResultObj, requestData.oriCache, requestData.reqResultTime);
				}
				unit.request.stop_working_thread();
				break;
			}
		}
	}

	@Override
	public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct requestData) {
		int requestTag = (Integer)requestData.reqTag;
		RequestUnit unit = requestUnits.get(requestTag);
		requestUnits.remove(requestTag);
		if (unit != null) {
			switch (requestData.reqHashCode) {
			case 573988916:
				if (unit.delegate != null) {
					 ((GetTenPayStockListDelegate)unit.delegate).onError(requestData.connectionCode, requestData.requestCode, requestData.oriCache);
					 // Clearing the delegate after the error call drops this object's reference to
					 // the caller.
					 unit.delegate = null;
				}
				unit.request.stop_working_thread();
				break;
			case 573988917:
				if (unit.delegate != null) {
					((GetTenPayWXHoplinksDelegate)unit.delegate).onError(requestData.connectionCode, requestData.requestCode, requestData.oriCache);
					unit.delegate = null;
				}
				unit.request.stop_working_thread();
				break;
			}
		}
	}

}
