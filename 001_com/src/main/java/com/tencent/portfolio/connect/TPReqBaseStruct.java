/*
 * Collects the pieces of one AsyncRequestStruct for the request classes. Callers add post fields,
 * raw post data, headers and files, and a sender then calls buildRequest or buildCachedRequest to
 * get the struct. The constructors let a subclass replace the URL through getDefaultUrl and then
 * run initRequest. Both hooks run inside this constructor, so a subclass override executes before
 * that subclass's own field initializers.
 */
package com.tencent.portfolio.connect;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.solution.LocalFileParam;
import com.tencent.portfolio.common.report.PMIGReport;

import java.util.Hashtable;
import java.util.Map;

public class TPReqBaseStruct {

    protected TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();


    public boolean addPostParam(String paramName, String paramValue)
    {
        // Null names or values are refused by returning false. The table is created on first use,
        // and a repeated name overwrites the earlier value.
        if (paramName == null || paramValue == null)
        	return false;
        
    	if (request.postNamePair == null)
    	{
    		request.postNamePair = new Hashtable<String, String>();
    	}
    	
    	request.postNamePair.put(paramName, paramValue);
    	return true;
    }

    public boolean addPostData(Map<String, String> params) {
        if (params == null)
            return false;

        // Entries with a null key or value are skipped inside addPostParam, yet this method still
        // returns true.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            addPostParam(entry.getKey(), entry.getValue());
        }
        return true;
    }

    public boolean setPostData(byte[] post_data)
    {
        if (post_data == null)
            return false;

        // Stored as given, replacing any earlier raw body.
        request.postData = post_data;
        return  true;
    }

    public boolean addHeader(String headerName, String headerValue) {
        if (headerName == null || headerValue == null)
            return false;

        if (request.header == null)
        {
            request.header = new Hashtable<String, String> ();
        }

        request.header.put(headerName, headerValue);
        return true;
    }

    public boolean addHeaders(Hashtable<String, String> headers) {
        if (headers == null)
            return false;
    
        for (String key: headers.keySet()) {
        	String headerValue = headers.get(key);
    		// Null values are skipped, and a header name already present is replaced.
    		if (headerValue != null) {
    			addHeader(key, headerValue);
    		}
        }

        return true;
    } 
    
    public boolean addPostFiles(Hashtable<String, LocalFileParam> fileNamePairs)
    {
    	if (fileNamePairs == null)
    		return false;
    	
    	// Only the first non-null table is kept; a later call leaves postFiles unchanged but still
    	// returns true.
    	if (request.postFiles == null)
    	{
    		request.postFiles = fileNamePairs;
    	}
    	return true;
    }

    public TPReqBaseStruct(String url) {
        request.url = url;
        String dUrl = getDefaultUrl();
        // A non-empty default URL from a subclass takes the place of the url argument.
        if (dUrl != null && dUrl.length() > 0)
            request.url = dUrl;
        initRequest();
    }

    /** The tag comes back with the reply, as the request struct's reqTag. */
    public TPReqBaseStruct(String url, Object reqTag) {
        this(url);
        request.reqTag = reqTag;
    }

    public TPReqBaseStruct() {
        request.url = null;
        String dUrl = getDefaultUrl();
        if (dUrl != null && dUrl.length() > 0)
            request.url = dUrl;
        initRequest();
    }

    public TPAsyncRequest.AsyncRequestStruct buildRequest() {
        if (this.request == null)
            return null;

        // With caching on and no key set, the URL is copied as the key before applyUrlCombine can
        // rewrite it, so the key holds the URL as given.
        if (this.request.needCacheData
                && (this.request.cacheKey == null || this.request.cacheKey.length() == 0))
            this.request.cacheKey = this.request.url;

        applyUrlCombine();
        return this.request;
    }
    
    /**
     * Same as buildRequest but without the URL rewrite.
     */
    public TPAsyncRequest.AsyncRequestStruct buildCachedRequest() 
    {
        if (this.request == null)
            return null;
        
        if (this.request.needCacheData
                && (this.request.cacheKey == null || this.request.cacheKey.length() == 0))
            this.request.cacheKey = this.request.url;
        
        return this.request;
    }
    
    private void applyUrlCombine(){
    	// The isCombineUrl check stops a second build of the same struct from rewriting an already
    	// rewritten URL.
    	if (this.request!=null && this.request.url!=null && (!PMIGReport.isCombineUrl(this.request.url) )){
    		this.request.url = PMIGReport.combineUrl(this.request.url);
    	}
    }
        
    public String getUrl()
    {
        return this.request.url;
    }

    protected void initRequest() {
    }

    protected String getDefaultUrl() {
        return null;
    }
}
