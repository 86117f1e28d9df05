/*
 * Holds what an asynchronous HTTP call needs apart from the connection: the HttpParam with URL,
 * method and POST pairs, the callback, the cache strategy, and the content type of the latest
 * result.
 */
package com.tencent.foundation.net.http.service;

import com.tencent.foundation.net.http.HttpMethod;
import com.tencent.foundation.net.http.HttpParam;
import com.tencent.foundation.net.http.cache.CacheStrategy;
import com.tencent.foundation.net.http.cache.CacheStrategyStruct;

import java.util.Hashtable;

public class TPAsyncHttpRequest
{
	private String mContentType;
	
	/**
	 * True when the data just delivered came from the cache, false when it came from the network.
	 */
	private boolean originCache  =false;
	
	private HttpParam mAsyncHttpParam;

	private TPAsyncHttpCallback mHttpCallback;
	
	private String mOriginalUrl;
	private CacheStrategyStruct mCacheStrategyStruct;
	
	public TPAsyncHttpRequest()
	{
		mAsyncHttpParam = new HttpParam();
		mCacheStrategyStruct = new CacheStrategyStruct();
	}
	

	public HttpParam getHttpParam()
	{
		return mAsyncHttpParam;
	}
	
	public String getUrl()
	{
		// The constructor creates the HttpParam and never replaces it, so these null checks always
		// see a value.
		return mAsyncHttpParam != null ? mAsyncHttpParam.mUrl : "";
	}
	
	public void initiateUrl(String url)
	{
		if (mAsyncHttpParam != null)
			mAsyncHttpParam.mUrl = url;	
		// A separate copy of the URL is kept because mUrl inside the HttpParam can be changed
		// through getHttpParam. TPHttpRunnable uses this copy as the default cache key.
		mOriginalUrl = url;
	}
	
	public HttpMethod getMethod()
	{
		return mAsyncHttpParam != null ? mAsyncHttpParam.mHttpMethod : HttpMethod.GET; 
	}
	
	public void setMethod(HttpMethod httpMethod)
	{
		if (mAsyncHttpParam != null)
			mAsyncHttpParam.mHttpMethod = httpMethod;
	}
	
	public void setPostNamePair(Hashtable<String, String> postValuePair)
	{
		if (mAsyncHttpParam != null)
			mAsyncHttpParam.mPostNamePair = postValuePair;
	}
	
	public TPAsyncHttpCallback getHttpCallback()
	{
		return mHttpCallback;
	}
	
	public void setHttpCallback(TPAsyncHttpCallback httpCallback)
	{
		this.mHttpCallback = httpCallback;
	}
	

	public void setCacheStrategyStruct(CacheStrategyStruct cacheStrategyStruct)
	{
		this.mCacheStrategyStruct = cacheStrategyStruct;
	}
	
	public void setCacheStrategy(CacheStrategy cacheStrategy)
	{
		// Replaces the struct object, so settings held only by the previous struct no longer
		// apply.
		mCacheStrategyStruct = new CacheStrategyStruct(cacheStrategy);
	}
	
	public boolean isRequestNeedCacheData()
	{
		// Needs a non-null struct; passing null to setCacheStrategyStruct makes this throw
		// NullPointerException.
		return mCacheStrategyStruct.isNeedCacheData();
	}
	public CacheStrategyStruct getCacheStrategyStruct()
	{
		return mCacheStrategyStruct;
	}

	public String getContentType() {
		return mContentType;
	}

	public void setContentType(String contentType) {
		mContentType = contentType;
	}
	
	public String getOriginalUrl()
	{
		return mOriginalUrl;
	}

	
	public void setCacheOriginal(boolean need)
	{
		this.originCache = need;
	}
	
	public boolean isCacheResponse()
	{
		return this.originCache;
	}
}
