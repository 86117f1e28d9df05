/*
 * Holds one Request whose URL a subclass supplies through getBaseUrl or onPrepare, both called
 * from the constructor. build hands it out with a referer, a cache key and a decoded URL.
 */
package com.tencent.portfolio.common.utils;

import com.tencent.foundation.connection.RequestDispatcher.Request;
import com.tencent.portfolio.pf.utils.UrlDecoder;

/**
 * URL处理类
 * 
 */
public class RequestBuilder {
		
	protected Request request;
	
	/**
	 * 用于提供基本的url address
	 * @return  url address 默认为空
	 */
	protected String getBaseUrl(){
		return null;
	}
	
	/**
	 * 创建RequestBuilder
	 */
	public RequestBuilder(){
		// getBaseUrl and onPrepare run before subclass field initializers, so overrides must not
		// rely on subclass fields.
		request = new Request();
		request.url = null;
		request.referer = null;
		
		String url = getBaseUrl();
		if( url!=null && url.length()>0 ){
			request.url = url;			
		}
		
		//预处理阶段让给子类填充路径与变量
		onPrepare();
	}	
	/**
	 * 执行预处理，用于继承者实现组合URL与CGI变量
	 */
	protected void onPrepare(){}
	
	/**
	 * 得到生成后的Request
	 * @return
	 */
	public Request build(){		
		if( request==null )
			return null;

		// referer and a default cacheKey take the URL before it is decoded.
		request.referer = request.url;
		if (request.useCache && (request.cacheKey == null || request.cacheKey.length() == 0)) {
			request.cacheKey = request.referer;
		}
		
		decodeUrl();
		
		return request;
	}
	private void decodeUrl(){
		if( request==null || request.url==null || UrlDecoder.isDecoded(request.url) )
			return;
		request.url = UrlDecoder.decode(request.url);
	}
}
