/*
 * Runs at most one chart-indicator HTTP request (types 257–264) at a time and passes the parsed
 * result to one caller callback. requestIndicator builds the URL from an IndicatorRequestData,
 * cancels any earlier request, and starts an IndicatorRequest; that request gets this object as
 * its TPAsyncRequest callback, which leads to onRequestComplete or onReqeustFailed.
 * requestIndicator and both handlers share requestUrl, requestData, request and callBack. A reply
 * whose URL differs from the newest request is dropped, and the callback is cleared after the
 * final non-cache delivery or any failure.
 */
package com.tencent.portfolio.graphics.indicator;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct;
import com.tencent.portfolio.common.data.StockCode;

import java.util.ArrayList;

/**
 * 请求其他指标时使用的类，包括ZLMACD，DMI，BOLL，OBV，RSI，SAR，WR，KDJ
 */
public class IndicatorCallCenter implements TPAsyncRequest.TPAsyncRequestCallback
{
	/**
	 * Gets cached and network deliveries for the same request through one method; on failure data
	 * is null.
	 */
	public interface RequestIndicatorCallBack
	{
		/**
		 * 请求返回其他指标数据
		 * @param connCode 连接返回码
		 * @param reqCode 请求返回码
		 * @param indicatorType 指标类型，将数据转换成对应指标的类使用，或者按值读取数据
		 * @param data ArrayList中的值为GKlineItem类型，图形指标的数据类型全部使用这一种类型
		 * @param stockCode	股票代码，用于断定指标和股票代码请求的是否一致
		 * @param isFromCache 数据是否来自缓存
		 */
		void onIndicatorData(int connCode, int reqCode, int indicatorType, ArrayList data,StockCode stockCode, boolean isFromCache);
	}
	
	/**
	 * Shared instance, created on the first getInstance call.
	 */
	private static IndicatorCallCenter instance;
	/**
	 * Request in flight; it becomes null after a non-cache result, a failure or cancel, and that
	 * reopens the duplicate check in requestIndicator.
	 */
	private IndicatorRequest request;
	/**
	 * Parameters of the request last started; the handlers read stockCode from it so the caller
	 * can match data to the stock it shows.
	 */
	private IndicatorRequestData requestData;
	/**
	 * URL of the request last started; onRequestComplete drops any reply whose URL differs.
	 */
	private String requestUrl;
	public RequestIndicatorCallBack callBack;
	
	/**
	 * Chooses backupBaseUrl over baseUrl when building request URLs.
	 */
	public boolean isTestEnv = !PConfiguration.__env_use_release_server_urls;
	public final String baseUrl = "http://quote-api.example";
	public final String backupBaseUrl = "http://203.0.113.10/quote-api.example";
	/**
	 * Nine slots, in order: indicator name, period, market, code, args, start, end, limit and
	 * adjust type.
	 */
	public final String urlPathFormat = "/appstock/indicators/%s/%s?market=%s&code=%s&args=%s&start=%s&end=%s&limit=%s&fq=%s";
	
	public IndicatorCallCenter(){}
	
	public static IndicatorCallCenter getInstance()
	{
		if (instance == null) {
			instance = new IndicatorCallCenter();	
		}
		return instance;
	}
	
	/**
	 * Returns true only when a new request is sent; it returns false for a null argument or when
	 * the request in flight holds this same object.
	 */
	public boolean requestIndicator(boolean needCacheData, IndicatorRequestData requestData, RequestIndicatorCallBack callBack)
	{
		boolean ret = false;
		if (requestData != null && callBack != null) {
			// IndicatorRequestData does not override equals, so this compares identity: a new
			// object with equal values still sends a fresh request.
			if (request == null || !requestData.equals(request.requestData))
			{
				this.requestData = requestData;
				this.callBack = callBack;
				
				// Both branches fill the same path and differ only in the base. For type 261 with
				// adjustType 1 and limit 100, the slots get KDJ, qfq and 100.
				String url = isTestEnv?  backupBaseUrl + String.format(urlPathFormat, 
						requestData.indicatorName, 
						requestData.period, 
						requestData.market, 
						requestData.stockCode.toString(5), 
						requestData.args, 
						requestData.startDate, 
						requestData.endDate, 
						requestData.limit, 
						requestData.adjustType
						) : baseUrl + String.format(urlPathFormat, 
						requestData.indicatorName, 
						requestData.period, 
						requestData.market, 
						requestData.stockCode.toString(5), 
						requestData.args, 
						requestData.startDate, 
						requestData.endDate, 
						requestData.limit, 
						requestData.adjustType
						);
				
				TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
				requestStruct.url = url;
				requestStruct.needCacheData = needCacheData;
				// The indicator type goes into reqHashCode so the handlers can route the reply by
				// type.
				requestStruct.reqHashCode = requestData.indicatorType;
				// The old request is stopped before it is replaced, so its worker thread does not
				// keep running behind the new one.
				if (request != null) {
					request.cancelRequest();
					request.stop_working_thread();
				}
				// Recorded before sending so the URL check in onRequestComplete holds from the
				// first reply.
				requestUrl = url;
				request = new IndicatorRequest(this, requestData);
				// The thread is named per type, for example indicator261request, and is started
				// before doRequest hands it the struct.
				request.startHttpThread("indicator"+ requestData.indicatorType + "request");
				request.doRequest(requestStruct);
				ret = true;
			}else{
				ret = false;
			}
		}
		return ret;
	}
	
	/**
	 * Clears callBack so a reply that still arrives reaches no one. requestUrl is left as it was.
	 */
	public void cancel()
	{
		if (request != null) {
			request.cancelRequest();
			request.stop_working_thread();
			request = null;
		}
		callBack = null;
	}

	@Override
	public void onRequestComplete(AsyncRequestStruct mRequestStruct)
	{
		// When no request was ever made, requestUrl is null and every reply passes this check.
		if (requestUrl != null && !requestUrl.equals(mRequestStruct.url)) {
			return;
		}
		// A cached result keeps the request and callback, so the later non-cache result for the
		// same URL can still be delivered.
		if (request != null && !mRequestStruct.oriCache) {
			request.stop_working_thread();
			request = null;
		}
		if (callBack != null) 
		{
			// 257-264: MACD, DMI, WR, BOLL, KDJ, OBV, RSI, SAR
			switch (mRequestStruct.reqHashCode) {
			case 257:
				callBack.onIndicatorData(mRequestStruct.connectionCode, mRequestStruct.requestCode, 257, 
					 (ArrayList)mRequestStruct.reqResultObj, requestData.stockCode, mRequestStruct.oriCache);
				break;
			case 258:
				callBack.onIndicatorData(mRequestStruct.connectionCode, mRequestStruct.requestCode, 258, 
					 (ArrayList)mRequestStruct.reqResultObj, requestData.stockCode, mRequestStruct.oriCache);
				break;
			case 260:
				callBack.onIndicatorData(mRequestStruct.connectionCode, mRequestStruct.requestCode, 260, 
					 (ArrayList)mRequestStruct.reqResultObj, requestData.stockCode, mRequestStruct.oriCache);
				break;
			case 262:
				callBack.onIndicatorData(mRequestStruct.connectionCode, mRequestStruct.requestCode, 262, 
					 (ArrayList)mRequestStruct.reqResultObj, requestData.stockCode, mRequestStruct.oriCache);
				break;
			case 263:
				callBack.onIndicatorData(mRequestStruct.connectionCode, mRequestStruct.requestCode, 263, 
					 (ArrayList)mRequestStruct.reqResultObj, requestData.stockCode, mRequestStruct.oriCache);
				break;
			case 264:
				callBack.onIndicatorData(mRequestStruct.connectionCode, mRequestStruct.requestCode, 264, 
					 (ArrayList)mRequestStruct.reqResultObj, requestData.stockCode, mRequestStruct.oriCache);
				break;
			case 259:
				callBack.onIndicatorData(mRequestStruct.connectionCode, mRequestStruct.requestCode, 259, 
					 (ArrayList)mRequestStruct.reqResultObj, requestData.stockCode, mRequestStruct.oriCache);
				break;
			case 261:
				callBack.onIndicatorData(mRequestStruct.connectionCode, mRequestStruct.requestCode, 261, 
					 (ArrayList)mRequestStruct.reqResultObj, requestData.stockCode, mRequestStruct.oriCache);
				break;
			default:
				break;
			}
			// Only the final non-cache result clears the callback, so the caller gets at most one
			// network delivery per request.
			if (!mRequestStruct.oriCache) {
				callBack = null;
			}
		}
	}

	/**
	 * Unlike completion, a failure skips the URL check, stops the request even for a cache pass,
	 * and always clears the callback.
	 */
	@Override
	public void onReqeustFailed(AsyncRequestStruct mRequestStruct)
	{
		if (request != null) {
			request.stop_working_thread();
			request = null;
		}
		if (callBack != null) 
		{
			// 257-264: MACD, DMI, WR, BOLL, KDJ, OBV, RSI, SAR
			switch (mRequestStruct.reqHashCode) {
			case 257:
				callBack.onIndicatorData(mRequestStruct.connectionCode, mRequestStruct.requestCode, 257, 
					 null, requestData.stockCode, mRequestStruct.oriCache);
				break;
			case 258:
				callBack.onIndicatorData(mRequestStruct.connectionCode, mRequestStruct.requestCode, 258, 
					 null, requestData.stockCode, mRequestStruct.oriCache);
				break;
			case 260:
				callBack.onIndicatorData(mRequestStruct.connectionCode, mRequestStruct.requestCode, 260, 
					 null, requestData.stockCode, mRequestStruct.oriCache);
				break;
			case 262:
				callBack.onIndicatorData(mRequestStruct.connectionCode, mRequestStruct.requestCode, 262, 
					 null, requestData.stockCode, mRequestStruct.oriCache);
				break;
			case 263:
				callBack.onIndicatorData(mRequestStruct.connectionCode, mRequestStruct.requestCode, 263, 
					 null, requestData.stockCode, mRequestStruct.oriCache);
				break;
			case 264:
				callBack.onIndicatorData(mRequestStruct.connectionCode, mRequestStruct.requestCode, 264, 
					 null, requestData.stockCode, mRequestStruct.oriCache);
				break;
			case 259:
				callBack.onIndicatorData(mRequestStruct.connectionCode, mRequestStruct.requestCode, 259, 
					 null, requestData.stockCode, mRequestStruct.oriCache);
				break;
			case 261:
				callBack.onIndicatorData(mRequestStruct.connectionCode, mRequestStruct.requestCode, 261, 
					 null, requestData.stockCode, mRequestStruct.oriCache);
				break;
			default:
				break;
			}
			callBack = null;
		}
	}
}
