/*
 * Runs one TPAsyncHttpRequest as a Runnable and reports the outcome to its callback. The cache
 * strategy may first answer from TPCache and stop. Otherwise cookie, referer and gzip headers are
 * added, the request runs, any Set-Cookie is stored for the host, and the whole body is buffered
 * and decoded as UTF-8 or GBK according to Content-Type. Status and failures map to a success call
 * or a negative error code, and network text is cached when the strategy asks for cached data. The
 * schedule's finish is called on every exit from run.
 */
package com.tencent.foundation.net.http.service;

import com.tencent.foundation.JarConfig;
import com.tencent.foundation.connection.TPCookieManager;
import com.tencent.foundation.connection.TPSniffer;
import com.tencent.foundation.connection.apache.ByteArrayBuffer;
import com.tencent.foundation.net.http.HttpHeader;
import com.tencent.foundation.net.http.HttpRequest;
import com.tencent.foundation.net.http.HttpResponse;
import com.tencent.foundation.net.http.HttpStatus;
import com.tencent.foundation.net.http.cache.CacheStrategy;
import com.tencent.foundation.net.http.cache.CacheStrategyStruct;
import com.tencent.foundation.utility.TPCache;
import com.tencent.foundation.utility.TPIoUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownHostException;
import java.util.Locale;

public class TPHttpRunnable implements java.lang.Runnable {

    private static final String TAG = "TPHttpRunnable";
    
    private HttpRequest mHttpRequest;
    
    private TPAsyncHttpRequest mTPAsyncHttpRequest;
    
    private TPHttpRequestSchedule mHttpRequestSchedule;
    
    
    /**
     * Never changed in this class, so every request asks for gzip.
     */
    private boolean mIsGzipOpen = true;
    
    /**
     * Charset used to decode the body. It starts as UTF-8 and changes only when Content-Type names
     * gbk, gb2312 or utf-8.
     */
    private int mCharset = CHARSET_UTF8;
    
	private static final int CHARSET_UTF8 = 1000;
	
	private static final int CHARSET_GBK = 1001;
	
	/**
	 * Cleared when reading the body stream throws; a false value turns a success status into error
	 * -5.
	 */
	private boolean mDeduceDataSuccess = true;
	
	/**
	 * Location header of the response, used only to build the reply for a 3xx status.
	 */
	private String mLocationUrl  = null;
	
	/**
	 * Collects the whole body before decoding; resolveHttpResponseStream clears it before each
	 * read.
	 */
	private ByteArrayBuffer mResponseDataBuffer = new ByteArrayBuffer(1024 * 5 );
	
    public TPHttpRunnable(HttpRequest httpRequest , TPAsyncHttpRequest asyncHttpRequest,
    		TPHttpRequestSchedule requestSchedule)
    {
    	mHttpRequest = httpRequest;
    	mTPAsyncHttpRequest = asyncHttpRequest;
    	mHttpRequestSchedule = requestSchedule;
    }
    
    // Serves cached data when the cache strategy allows it; returns true when no network request should follow.
    private boolean preprocessBeforeRequestHttp()
    {
    	if(mTPAsyncHttpRequest.isRequestNeedCacheData())
    	{
    		CacheStrategyStruct cacheStrategyStruct = mTPAsyncHttpRequest.getCacheStrategyStruct();
    		String fileCacheKey;
    		// The key defaults to the original URL. Everything from the first "_net=" on is cut,
    		// so "a?x=1_net=p" and "a?x=1_net=q" both map to "a?x=1". resolveResponseCacheData
    		// derives the key the same way, so reads and writes match.
    		if(cacheStrategyStruct.getCacheKey() == null)
    			fileCacheKey = mTPAsyncHttpRequest.getOriginalUrl();
    		else
    			fileCacheKey = cacheStrategyStruct.getCacheKey();
    		
    		int endIndex = fileCacheKey.indexOf("_net=");
    		if(endIndex >= 0)
    			fileCacheKey = fileCacheKey.substring(0, endIndex);
    		String response = null;
    		response = TPCache.getString(fileCacheKey);
    		if(response != null)
    		{
    			// The stored tick is compared with System.currentTimeMillis, so it is treated as a
    			// millisecond timestamp.
    			long tickCount = TPCache.getKeyStringTick(fileCacheKey);
    			if(cacheStrategyStruct.hasExpireTime())
    			{
					long currentTick = System.currentTimeMillis();
					// Data counts as fresh only when the expire time is above zero and the age is
					// strictly between 0 and that time. For example, with an expire time of 60000,
					// an age of 30000 serves the cache, while an age of 0 or a tick in the future
					// does not.
					if(cacheStrategyStruct.getCacheExpireTime() > 0  && currentTick - tickCount > 0 && currentTick - tickCount < cacheStrategyStruct.getCacheExpireTime())
					{
				    	mTPAsyncHttpRequest.setCacheOriginal(true);
			    		mTPAsyncHttpRequest.setContentType("application/json; charset=UTF-8");
			    		mTPAsyncHttpRequest.getHttpCallback().onRequestSuccess(
			    				mTPAsyncHttpRequest, response);   		
					}
					else
					{
						// Stale data is treated as a miss. Under NEED_ONLY_CACHE this fails at
						// once with -12 and never reaches the switch.
						response = null;
						if(cacheStrategyStruct.getCacheStrategy() == CacheStrategy.NEED_ONLY_CACHE)
						{
							mTPAsyncHttpRequest.getHttpCallback().onRequestFailed(
									mTPAsyncHttpRequest, -12);
				    		
				    		
				    		return true;
						}
					}
				}
				else
				{
			    	// With no expire time, any cached string is served whatever its age.
			    	mTPAsyncHttpRequest.setCacheOriginal(true);
		    		mTPAsyncHttpRequest.setContentType("application/json; charset=UTF-8");
		    		mTPAsyncHttpRequest.getHttpCallback().onRequestSuccess(
		    				mTPAsyncHttpRequest, response);	
				}	
				
    		
    		}
    		// Decides whether the network is used. NEED_ONLY_CACHE never uses it and fails with
    		// -12 on a miss. NEED_CACHE_FIRST uses it only on a miss. Other strategies always
    		// continue, so a cache hit is delivered first and the network data arrives as a second
    		// success.
    		switch (cacheStrategyStruct.getCacheStrategy()) {
				case NEED_ONLY_CACHE:
				{
					if(response == null)  
					{
						mTPAsyncHttpRequest.getHttpCallback().onRequestFailed(
								mTPAsyncHttpRequest, -12);
					}
				}
					return true;
				case NEED_CACHE_FIRST:
				{
					if(response != null)
						return true;
				}
					break;
				default:
				{
					break;
				}
					
			}
    		
    	}
    	return false;
    }
    
    private void resolveResponseCacheData(TPAsyncHttpRequest asyncHttpRequest, String response)
    {
    	String fileCacheKey;
		if(asyncHttpRequest.getCacheStrategyStruct().getCacheKey() == null)
			fileCacheKey = asyncHttpRequest.getOriginalUrl();
		else
			fileCacheKey = asyncHttpRequest.getCacheStrategyStruct().getCacheKey();
		
		int endIndex = fileCacheKey.indexOf("_net=");
		if(endIndex >= 0)
			fileCacheKey = fileCacheKey.substring(0, endIndex);
		
		TPCache.putString(fileCacheKey, response);
    }
    
	@Override
	public void run() {
		String response = null;
		HttpResponse httpResponse;
		String urlStr;
        try
        {
        	// The URL is read inside the try, so a failure here still reaches finally and the
        	// schedule is notified.
        	urlStr = mHttpRequest.getUri().toString();
        	// A return here still runs finally, so requests answered from the cache also call
        	// finish.
        	if(preprocessBeforeRequestHttp())
        		return;
        	
			setCookiesHeader(mHttpRequest.getHeaders(), urlStr);
			setReferenceHeader(mHttpRequest.getHeaders());
			setZipHeader(mHttpRequest.getHeaders());
			
            
            if(TPSniffer.shared().is_service_running())
				TPSniffer.shared().recordLogForNet("get url:" + urlStr);
            
            httpResponse = mHttpRequest.execute(mTPAsyncHttpRequest.getHttpParam());
            // A non-zero code means the transport failed; that code is passed on as the error.
            if(httpResponse.getConnectionCode() != 0 )
            {
            	mTPAsyncHttpRequest.getHttpCallback().onRequestFailed(
	    				mTPAsyncHttpRequest, httpResponse.getConnectionCode());
	    		
            	return;
            }
            if(JarConfig.__report_interface_speed)
	    	{    		
	    	}
            
            HttpStatus httpStatus = httpResponse.getStatus();
            
            if(TPSniffer.shared().is_service_running() && httpStatus != null)
            {
				TPSniffer.shared().recordLogForNet("Http Status Code : " + httpStatus.getCode());
				TPSniffer.shared().recordLogForNet("Http Status Message : " + httpResponse.getStatusMsg());
            }	
            
            // The content type is stored on the request so a parsing callback can check it before
            // converting the data.
            String contentype = httpResponse.getHeaders().getContentType();
            mTPAsyncHttpRequest.setContentType(contentype);
            String set_cookie = httpResponse.getHeaders().getSetCookie();
            if(set_cookie != null && urlStr != null)
            {
        		int host_string_begin_index = urlStr.indexOf("://")+3;
        		int host_string_end_index = urlStr.indexOf("/", host_string_begin_index +1);
        		if (host_string_end_index > host_string_begin_index)
        			TPCookieManager.setCookie( 
        				urlStr.substring(host_string_begin_index,
				        				host_string_end_index),
						set_cookie);
            }
            String contentTypeCharset = httpResponse.getHeaders().getContentType();
    		if(contentTypeCharset != null)
    		{
    			String lowCaseContentTypeCharset = contentTypeCharset.toLowerCase(Locale.US);
    			// gbk and gb2312 are checked before utf-8. A Content-Type that names none of them
    			// keeps the current charset.
    			if(lowCaseContentTypeCharset.contains("gbk") || lowCaseContentTypeCharset.contains("gb2312"))
    				mCharset = CHARSET_GBK;
    			else if(lowCaseContentTypeCharset.contains("utf-8"))
    				mCharset = CHARSET_UTF8;
    		}
            mLocationUrl = httpResponse.getHeaders().getLocation();
            
            // A null stream leaves the buffer untouched and keeps mDeduceDataSuccess true.
            resolveHttpResponseStream(httpResponse.getBody());

            if(TPSniffer.shared().is_service_running())
            {
	            TPSniffer.shared().recordLogForNet("HTTP Completed!");
            }
            // With no callback the body has still been read, but nothing is reported or cached.
            if (mTPAsyncHttpRequest.getHttpCallback() == null)
                return;
	    	
            if (httpResponse.getStatus().isSuccess())
            {     	
        		if(mDeduceDataSuccess)
        		{
        			response = null;
	        		try {
	    				if(mCharset == CHARSET_UTF8)
	    				{
	    					int startByte = 0;
	    					// A UTF-8 byte order mark (EF BB BF) is skipped; a 5-byte body that
	    					// starts with it decodes 2 bytes.
	    					if(mResponseDataBuffer.byteAt(0) == (byte)0xEF && mResponseDataBuffer.byteAt(1) == (byte)0xBB &&
	    							mResponseDataBuffer.byteAt(2) == (byte)0xBF)
	    						startByte = 3;
	    					response = new String(mResponseDataBuffer.buffer(), startByte, mResponseDataBuffer.length() - startByte, "UTF-8");
	    				}
	    				else if(mCharset == CHARSET_GBK)
	    					response = new String(mResponseDataBuffer.buffer(), 0, mResponseDataBuffer.length(), "GBK");
	    			} catch (Exception e) {
	    			}   	
	        		
	        		// A decoding exception is swallowed above and leaves response null, which is
	        		// reported as -4.
	        		if(response!= null)
	        		{
		        		if(TPSniffer.shared().is_service_running() && response != null)
							TPSniffer.shared().recordLogForNet(response);
		        		// The success callback runs before the cache write, so a slow or failing
		        		// cache put cannot delay or stop delivery.
		        		mTPAsyncHttpRequest.setCacheOriginal(false);
		        		mTPAsyncHttpRequest.getHttpCallback().onRequestSuccess(
								mTPAsyncHttpRequest, response);
		        		if(mTPAsyncHttpRequest.isRequestNeedCacheData())
		    			{
		    				resolveResponseCacheData(mTPAsyncHttpRequest, response);
		    			}
	        		}
	        		else
	        		{
	    	        	if(TPSniffer.shared().is_service_running())
	    				{
	    					TPSniffer.shared().recordLogForNet("notify onRequestFailed(EErrorException)");
	    				}
	    				mTPAsyncHttpRequest.getHttpCallback().onRequestFailed(mTPAsyncHttpRequest, -4);
	        		}
            		
        		}
        		else
        		{
                    if(TPSniffer.shared().is_service_running())
				    {
					    TPSniffer.shared().recordLogForNet("notify onRequestFailed(EErrorGzipException)");
				    }
        			// -5 means the body stream threw while being read.
        			mTPAsyncHttpRequest.getHttpCallback().onRequestFailed(mTPAsyncHttpRequest, -5);
        		}	
            }
            else if(httpResponse.getStatus().isRedirection())
            {
            	// A 3xx status reaches this point when the connection does not follow redirects.
            	// It is reported as a success carrying text such as {"code":"302",
            	// "Location":"..."}; a missing Location becomes the text null.
            	String locationRedirectResponse = String.format("{\"code\":\"%d\", \"Location\":\"%s\"}", 
    					httpResponse.getStatus().getCode() ,mLocationUrl);
    			mTPAsyncHttpRequest.getHttpCallback().onRequestSuccess(
    					mTPAsyncHttpRequest, locationRedirectResponse);
            }
            else
            {
				// Any other status, such as 4xx or 5xx, becomes -6.
				mTPAsyncHttpRequest.getHttpCallback().onRequestFailed(
						mTPAsyncHttpRequest, -6);
            }
        }
        catch (UnknownHostException e)
        {
            // UnknownHostException extends IOException, so it must be caught first to report -7
            // instead of -8.
            mTPAsyncHttpRequest.getHttpCallback().onRequestFailed(
									 mTPAsyncHttpRequest,
									 -7);
            return;
        }
        catch (IOException e)
        {
            mTPAsyncHttpRequest.getHttpCallback().onRequestFailed(
									 mTPAsyncHttpRequest,
									 -8);
            e.printStackTrace();
            return;
        }
        finally{
        	 // Runs after every return and exception above, so the schedule always learns that
        	 // this request ended.
        	 mHttpRequestSchedule.finish(mTPAsyncHttpRequest);
        }
        
	}


	private void setCookiesHeader(HttpHeader headers, String urlStr)
	{
		if (headers.getCookie() == null)
		{
			// Requiring begin > 3 means "://" must sit after a non-empty scheme; when it is
			// missing, indexOf gives -1 and begin becomes 2, so no cookie header is added.
			int host_string_begin_index = urlStr.indexOf("://") + 3;
			int host_string_end_index = urlStr.indexOf("/",
					host_string_begin_index + 1);
			if (host_string_end_index > host_string_begin_index
					&& host_string_begin_index > 3)
			{
				String cookie = TPCookieManager.getCookieByHost(urlStr
						.substring(host_string_begin_index,
								host_string_end_index));
				if (cookie != null)
					headers.setCookie(cookie);
			}
		}
	}
	
	private void setReferenceHeader(HttpHeader headers)
	{
		// The referer is sent only when the token is non-null and non-empty.
		if (JarConfig.__referer_token != null
				&& JarConfig.__referer_token.length() > 0)
			headers.setReference(JarConfig.__referer_token);
	}
	
	private void setZipHeader(HttpHeader headers)
	{
		if(mIsGzipOpen)
			headers.setAcceptEncoding("gzip");
		
	}
	
	
	private void resolveHttpResponseStream(InputStream inputStream)
	{
		if(inputStream != null)
		{
			try {
				mResponseDataBuffer.clear();
				final byte[] tmpbuf = new byte[2 * 1024];
				// read returns -1 at the end of the stream, which ends the loop; the buffer grows
				// as chunks of up to 2048 bytes are appended.
				int readCount = inputStream.read(tmpbuf);
	            while (readCount > 0)
	            {
	            	mResponseDataBuffer.append(tmpbuf, 0, readCount);
	                readCount = inputStream.read(tmpbuf);
	            }
	            inputStream.close();
			} catch (Exception e) {
				// Any bytes read before the failure stay in the buffer but are never decoded,
				// because run reports -5 instead.
				mDeduceDataSuccess = false;
				TPIoUtil.closeSafely(inputStream);
			}
			
		}
	}

	
}
