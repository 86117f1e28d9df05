/*
 * Runs one batch request for plugin update info and relays the result to an
 * IBatchGetPluginUpdateInfoCallback. start builds a BatchGetPluginUpdateInfoRequest with this
 * object as its callback, starts its HTTP thread and issues the request. A non-null request field
 * marks a request in flight, so a second start returns false. On completion the request is stopped
 * and cleared before the callback gets the parsed list; failures reach the callback with the
 * request and connection codes.
 */
package com.tencent.portfolio.pf.update;

import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.portfolio.pf.update.data.LocalPluginInfo;
import com.tencent.portfolio.pf.update.data.PluginMetaData;
import com.tencent.portfolio.pf.update.request.IBatchGetPluginUpdateInfoCallback;

import java.util.ArrayList;
import java.util.List;

class BatchGetPluginUpdateInfoAgent implements TPAsyncRequestCallback {
	
	BatchGetPluginUpdateInfoRequest request;
	List<LocalPluginInfo> localPlugins;
	IBatchGetPluginUpdateInfoCallback callback;

	public BatchGetPluginUpdateInfoAgent(List<LocalPluginInfo> localPlugins, IBatchGetPluginUpdateInfoCallback callback) {
		this.localPlugins = localPlugins;
		this.callback = callback;
	}

	public boolean start() {
		if (request != null) {
			// 已经正在请求
			return false;
		}
		AsyncRequestStruct rs = new AsyncRequestStruct();
		request = new BatchGetPluginUpdateInfoRequest(this);
		request.startHttpThread("BatchGetPluginUpdateInfoRequest");
		request.doRequest(rs);
		return true;
	}
	
	public void cancel() {
		if (request != null) {
			request.cancelRequest();
			request.stop_working_thread();
			request = null;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onRequestComplete(AsyncRequestStruct rs) {
		// reqResultObj holds the list built by
		// BatchGetPluginUpdateInfoRequest.inThreadParseResponseData.
		ArrayList<PluginMetaData> pluginMetaList = (ArrayList<PluginMetaData>) rs.reqResultObj;
		// Clearing request here lets start be called again after a completed request.
		if (request != null) {
			request.cancelRequest();
			request.stop_working_thread();
			request = null;
		}
		if (callback != null) {
			callback.onInfoReceived(pluginMetaList);
		}
	}

	@Override
	public void onReqeustFailed(AsyncRequestStruct rs) {
		if (callback != null) {
			callback.onInfoRequestFailed(rs.requestCode, rs.connectionCode);
		}
	}
}
