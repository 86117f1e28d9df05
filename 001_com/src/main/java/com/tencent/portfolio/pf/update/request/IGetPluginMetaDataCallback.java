/*
 * Receives the result of a single plugin metadata request: parsed metadata on success, or request
 * and network error codes on failure.
 */
package com.tencent.portfolio.pf.update.request;

import com.tencent.portfolio.pf.update.data.PluginMetaData;

public interface IGetPluginMetaDataCallback {
	public void onMetaDataReceived(PluginMetaData data);

	/**
	 * 请求失败时回调
	 *
	 * @param requestCode
	 *            请求错误码
	 * @param connectionCode
	 *            网络模块返回的错误码
	 */
	public void onRequestFailed(int requestCode, int connectionCode);
}
