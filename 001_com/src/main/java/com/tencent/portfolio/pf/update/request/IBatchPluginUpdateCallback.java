/*
 * Declares callbacks for a batch plugin update: completion with a list of plugin metadata, or
 * failure with request and network error codes.
 */
package com.tencent.portfolio.pf.update.request;

import com.tencent.portfolio.pf.update.data.PluginMetaData;

import java.util.List;

public interface IBatchPluginUpdateCallback {

	void onUpdateComplete(List<PluginMetaData> datas);

	/**
	 * 更新失败时回调
	 *
	 * @param requestCode
	 *            请求错误码
	 * @param connectionCode
	 *            网络模块返回的错误码
	 */
	void onUpdateFailed(int requestCode, int connectionCode);
}
