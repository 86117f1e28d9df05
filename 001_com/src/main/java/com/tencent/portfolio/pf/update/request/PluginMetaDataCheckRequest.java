/*
 * Parses the HTTP response of a plugin metadata check into a PluginMetaData on the request's
 * worker thread.
 */
package com.tencent.portfolio.pf.update.request;

import android.util.Log;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.portfolio.pf.update.data.PluginMetaData;

import org.json.JSONObject;

public class PluginMetaDataCheckRequest extends TPAsyncRequest {
	private static final String TAG = PluginMetaDataCheckRequest.class
			.getSimpleName();

	public PluginMetaDataCheckRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}

	@Override
	public Object inThreadParseResponseData(int flag, String retdata) {
		try {
			JSONObject obj = new JSONObject(retdata);
			int retcode = obj.getInt("code");
			String err_msg = obj.optString("msg", "");
			if (retcode == 0) {
				JSONObject data = obj.getJSONObject("data");
				String plugin = data.getString("plugin");
				int size = data.getInt("size");
				String md5 = data.getString("md5");
				String updateUrl = data.getString("updateurl");
				String desp = data.getString("desp");
				int pluginVer = data.getInt("version");
				int minHost = data.getInt("minhost");

				PluginMetaData metaData = new PluginMetaData();
				metaData.plugin = plugin;
				metaData.size = size;
				metaData.md5 = md5;
				metaData.updateUrl = updateUrl;
				metaData.desp = desp;
				metaData.pluginVer = pluginVer;
				metaData.minHostVersion = minHost;
				return metaData;
			} else {
				Log.e(TAG, "code:" + retcode + ", msg:" + err_msg);
			}
		} catch (Exception e) {
			reportException(e);
		}
		return null;
	}
}
