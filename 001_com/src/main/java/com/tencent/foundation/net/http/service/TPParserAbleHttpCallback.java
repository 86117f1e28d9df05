/*
 * Wraps a typed callback and turns its string successes into objects. The request's content type
 * must be accepted by the converter; the text is then parsed into the type argument of the wrapped
 * callback's generic superclass. Parse errors become -10 for JsonSyntaxException or -11 for
 * IOException, an unaccepted content type becomes -9, and failures pass through unchanged.
 */
package com.tencent.foundation.net.http.service;

import com.google.gson.JsonSyntaxException;
import com.tencent.foundation.net.http.convert.ConvertData;
import com.tencent.foundation.net.http.convert.JsonConvert;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TPParserAbleHttpCallback  extends TPAsyncHttpCallback<String>{
	
	private TPAsyncHttpCallback mTPAsyncHttpCallback;
	
	private ConvertData mConvert ;
	
	
	
	public TPParserAbleHttpCallback(TPAsyncHttpCallback tpAsyncHttpCallback, ConvertData conv)
	{
		mTPAsyncHttpCallback = tpAsyncHttpCallback;
		mConvert = conv;
	}

	public TPParserAbleHttpCallback(TPAsyncHttpCallback tpAsyncHttpCallback)
	{
		mTPAsyncHttpCallback = tpAsyncHttpCallback;
		mConvert = new JsonConvert();
	}

	
	@Override
	public void onRequestSuccess(TPAsyncHttpRequest request, String data) {
		Object responseObj;
		// With no converter the success is dropped and the wrapped callback is never told.
		if(mConvert == null)
			return;
		if(mConvert.isCanParse(request.getContentType()))
		{
			{
				try {
					responseObj = mConvert.parse(data, getType());
					mTPAsyncHttpCallback.onRequestSuccess(request, responseObj);
				} catch (JsonSyntaxException e) {
					mTPAsyncHttpCallback.onRequestFailed(request, -10);
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					mTPAsyncHttpCallback.onRequestFailed(request, -11);
				}
			}
		}
		else
		{
			mTPAsyncHttpCallback.onRequestFailed(request, -9);
			return;
		}
	}

	@Override
	public void onRequestFailed(TPAsyncHttpRequest request, int statusCode) {
		mTPAsyncHttpCallback.onRequestFailed(request, statusCode);
	}
	
	private Type getType()
	{
		 // Needs the wrapped callback's class to extend a parameterized type directly, as new
		 // TPAsyncHttpCallback<Foo>(){} does, which yields Foo. A non-parameterized superclass
		 // makes this cast throw ClassCastException.
		 ParameterizedType pType = (ParameterizedType) mTPAsyncHttpCallback.getClass().getGenericSuperclass(); 
		 return pType.getActualTypeArguments()[0]; 
	}

}
