/*
 * Receives the result of an async request: typed data on success, or an integer error code on
 * failure.
 */
package com.tencent.foundation.net.http.service;

public abstract class TPAsyncHttpCallback<T>
{
	public abstract void onRequestSuccess(TPAsyncHttpRequest request, T data);
	public abstract void onRequestFailed(TPAsyncHttpRequest request, int errorCode);
}
