/*
 * Runs ad-list requests for a stock and routes their results back to the caller's delegate.
 * requestStockList starts an ADListRequest with a fresh tag and keeps the request and delegate in
 * pendingRequests under that tag. onRequestComplete and onReqeustFailed look that tag up, call the
 * delegate and stop the request's worker thread. Results from the cache leave the entry in place
 * so a later result can still find it.
 */
package com.tencent.portfolio.advertising.template;

import android.annotation.SuppressLint;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.portfolio.common.data.BaseStockData;

import java.util.HashMap;
import java.util.Locale;

public class ADTemplateCallCenter implements TPAsyncRequestCallback {

	private static ADTemplateCallCenter instance = null;
	/**
	 * Tags count up from 0 for the life of the singleton and key pendingRequests.
	 */
	private int reqeustTag = 0;
	private int nextRequestTag(){
		return this.reqeustTag++;
	}
	
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, RequestUnit> pendingRequests = new HashMap<Integer, RequestUnit>();
	
	public static ADTemplateCallCenter getInstance(){
		if (instance==null)
			instance = new ADTemplateCallCenter();
		
		return instance;
	}
	
	/** 基金列表 **/
	public int requestStockList(final GetADStockListDelegate delegate, final BaseStockData stockData){

		// Returns -1 without starting any request when delegate or stockData is null.
		int requestTag = -1;
		
		if(delegate==null) 
			return requestTag;
		
		if (stockData == null)
			return requestTag;
		
		RequestUnit unit = new RequestUnit();
		unit.delegate = delegate;
		
		String url = DomainManager.INSTANCE.getHangqingServer()+ "/appstock/app/hsAds/getAds?appType=android&adsType=%s";
		// The stock code, formatted by toString(1), becomes the adsType query parameter.
		String reqUrl = String.format(Locale.US, url, stockData.mStockCode.toString(1));
		
		requestTag = nextRequestTag();
		AsyncRequestStruct requestStruct = new AsyncRequestStruct();
		requestStruct.url = reqUrl;
		// Both callbacks match this same constant to pick the delegate type.
		requestStruct.reqHashCode = 573988921;
		requestStruct.reqTag = requestTag;
		requestStruct.needCacheData = true;

		ADListRequest request = new ADListRequest(this);
		request.startHttpThread("executeGetADStockListData");
		request.doRequest(requestStruct);
		unit.request = request;
		
		pendingRequests.put(requestTag, unit);
		
		return requestTag;
	}
	
	@Override
	public void onRequestComplete(AsyncRequestStruct requestStruct) {
		int requestTag = (Integer) requestStruct.reqTag;
		RequestUnit unit;
		// A cached result keeps the entry so the same tag can be matched again by a later result;
		// any other result, and any failure, removes it.
		if (requestStruct.oriCache) {
			unit = pendingRequests.get(requestTag);
		} else {
			unit = pendingRequests.get(requestTag);
			pendingRequests.remove(requestTag);
		}
		
		if (unit == null) {
			return;
		}
		
		switch (requestStruct.reqHashCode) {
		case 573988921:
			if(unit.delegate!=null){
				((GetADStockListDelegate)unit.delegate).onRequestSucceeded(requestStruct.reqResultObj,requestStruct.oriCache,requestStruct.reqResultTime);
			}
			unit.request.stop_working_thread();
			break;
		default:
			break;
		}
	}

	@Override
	public void onReqeustFailed(AsyncRequestStruct requestStruct) {
		int requestTag = (Integer)requestStruct.reqTag;
		RequestUnit unit = pendingRequests.get(requestTag);
		pendingRequests.remove(requestTag);
		if (unit == null) {
			return;
		}
		switch (requestStruct.reqHashCode) {
		case 573988921:
			if(unit.delegate!=null){
				((GetADStockListDelegate)unit.delegate).onRequestFailed(requestStruct.connectionCode, requestStruct.requestCode, requestStruct.oriCache);
				// The delegate is cleared after the failure report so the unit no longer holds a
				// reference to it.
				unit.delegate = null;
			}
			unit.request.stop_working_thread();
			break;
		default:
			break;
		}
	}

	public interface GetADStockListDelegate{
		public void onRequestSucceeded(final Object dataObj,final boolean oriCache,final long resultTime);
		public void onRequestFailed(final int connectionCode, final int requestCode,final boolean oriCache);
	}
	
	private class RequestUnit{
		public TPAsyncRequest request = null;
		public Object delegate = null;
	}

}
