/*
 * Appends check and uin query parameters to the request URL and fills the post parameters with
 * identity values from HandlerDispatcher, once, during construction. It runs after the
 * RequestBuilder constructor, so it sees only the URL that constructor left; build later applies
 * the base class's URL decoding to the extended URL.
 */
package com.tencent.portfolio.common.utils;

import com.tencent.portfolio.pf.handler.HandlerDispatcher;

import java.util.Hashtable;

public class AuthRequestBuilder extends RequestBuilder {
	public AuthRequestBuilder(){
		decodeUrl();		
	}
	private void decodeUrl(){
		if( request==null || request.url==null )
			return;
		StringBuffer buf = new StringBuffer(request.url);
		// Picks the separator: "x?a=1" gains "&", "x/" becomes "x?", and "x" becomes "x?" before
		// check is appended.
		if( request.url.contains("?") ){
			if( !request.url.endsWith("&") )
				buf.append("&");			
		}
		else{
			if( request.url.endsWith("/") || request.url.endsWith("&") )
				buf.setLength(request.url.length()-1);
			buf.append("?");
		}
		
		buf.append("check="+ HandlerDispatcher.getVersion());
		buf.append("&uin="+ HandlerDispatcher.getPluginDir());
		request.url = buf.toString();
		
		if( request.postParams==null ){
			request.postParams = new Hashtable<String, String>();
		}
		
		// When disabled, only openid is set, to anonymous, and no Cookie header is added;
		// otherwise null values are sent as empty strings.
		if( !HandlerDispatcher.isEnabled() ){
			request.postParams.put("openid","anonymous");
		}
		else{
			int version= HandlerDispatcher.getVersion();
			String uin = HandlerDispatcher.getPluginDir();
			String openid= HandlerDispatcher.getPluginProcessName();
			String token = HandlerDispatcher.getPluginTag();
			String g_openid = HandlerDispatcher.getPluginInfo(1);
			String nickname= HandlerDispatcher.getPluginVersionName();
			
			if( uin==null ) uin = "";
			if( openid==null ) openid = "";
			if( token==null ) token= "";
			if( nickname==null ) nickname = "";
			if( g_openid==null ) g_openid = "";

			
			// The Cookie header is added only for version 2, and the header table is created if
			// absent.
			if( version==2 && HandlerDispatcher.getPluginSource()!=null ){
				if( request.requestHeaders==null ){
					request.requestHeaders = new Hashtable<String,String>();
				}
				request.requestHeaders.put("Cookie",HandlerDispatcher.getPluginSource());	
			}
						
			request.postParams.put("uin",uin);
			request.postParams.put("openid",openid);
			request.postParams.put("token",token);
			request.postParams.put("g_openid",g_openid);
			request.postParams.put("nickname",nickname);
		}
	}

	@Override
	protected String getBaseUrl(){
		return null;
	}

	@Override
	protected void onPrepare(){}
}
