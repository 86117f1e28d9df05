/*
 * Runs one asynchronous plugin metadata check at a time and forwards its outcome to an
 * IGetPluginMetaDataCallback. startCheck creates a PluginMetaDataCheckRequest with this object as
 * its listener, and the request framework then calls onRequestComplete or onReqeustFailed. Each of
 * those stops the worker thread and clears request, so another check can start.
 */
package com.tencent.portfolio.pf.update.request;

import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.portfolio.pf.update.data.PluginMetaData;

public class PluginMetaDataCheckAgent implements
		TPAsyncRequestCallback {
	private String pluginName;

	private int pluginVer;

	private PluginMetaData metaData;

	private PluginMetaDataCheckRequest request = null;

	private IGetPluginMetaDataCallback callback;

	public PluginMetaDataCheckAgent(String pluginName, int pluginVer,
			IGetPluginMetaDataCallback callback) {
		this.pluginName = pluginName;
		this.pluginVer = pluginVer;
		this.callback = callback;
	}

	/**
	 * Returns false and does nothing while a request is still held; the worker thread is started
	 * before doRequest is issued.
	 */
	public boolean startCheck() {
		boolean result = false;
		if (request == null) {
			result = true;
			AsyncRequestStruct request_struct = new AsyncRequestStruct();
			request = new PluginMetaDataCheckRequest(this);
			request.startHttpThread("PluginMetaDataCheckRequest");
			request.doRequest(request_struct);
		}
		return result;
	}

	public void cancelCheck() {
		if (request != null) {
			request.cancelRequest();
			request.stop_working_thread();
			request = null;
		}
	}

	@Override
	public void onRequestComplete(AsyncRequestStruct reqObj) {
		metaData = (PluginMetaData) reqObj.reqResultObj;
		request.stop_working_thread();
		request = null;
		if (callback != null) {
			callback.onMetaDataReceived(metaData);
		}
	}

	@Override
	public void onReqeustFailed(AsyncRequestStruct reqObj) {
		request.stop_working_thread();
		request = null;
		if(callback != null) {
			callback.onRequestFailed(reqObj.requestCode, reqObj.connectionCode);
		}
	}
}
