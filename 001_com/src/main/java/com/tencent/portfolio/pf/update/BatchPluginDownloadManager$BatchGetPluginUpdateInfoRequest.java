/*
 * Turns the server's JSON reply into a list of PluginMetaData, one per element of the "data"
 * array. A nonzero "code" is logged with "msg" and gives an empty list. Every field of each
 * element is required. Any exception is reported, and the entries built so far are returned, so
 * the result is never null.
 */
package com.tencent.portfolio.pf.update;

import android.util.Log;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.portfolio.pf.update.data.PluginMetaData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class BatchGetPluginUpdateInfoRequest extends TPAsyncRequest {

	public BatchGetPluginUpdateInfoRequest(TPAsyncRequestCallback requestCallback) {
		super(requestCallback);
	}

	@Override
	public Object inThreadParseResponseData(int nRequestID, String resultJson) {
		ArrayList<PluginMetaData> resultList = new ArrayList<PluginMetaData>();
		try{
        	JSONObject resultObject = new JSONObject(resultJson);
        	// getInt throws when "code" is absent; the catch below then returns the still-empty
        	// list.
        	int error_code = resultObject.getInt("code");
        	String error_msg = resultObject.optString("msg", "");

			if(error_code != 0) {
				Log.e(BatchPluginDownloadManager.TAG, "code:" + error_code + ", msg:" + error_msg);
				return resultList;
			}

        	JSONArray dataArr = resultObject.getJSONArray("data");
        	
        	// If, say, the second of three elements lacks "md5", getString throws there and the
        	// result holds only the first entry.
        	for (int i = 0; i < dataArr.length(); i++) {
        		JSONObject o_data = dataArr.getJSONObject(i);
        		String plugin = o_data.getString("plugin");
        		int size = o_data.getInt("size");
        		String md5 = o_data.getString("md5");
        		String updateurl = o_data.getString("updateurl");
        		String desp = o_data.getString("desp");
        		int version = o_data.getInt("version");
        		int minhost = o_data.getInt("minhost");

        		PluginMetaData metaData = new PluginMetaData();
				metaData.plugin = plugin;
				metaData.size = size;
				metaData.md5 = md5;
				metaData.updateUrl = updateurl;
				metaData.desp = desp;
				// The JSON "version" goes into pluginVer and "minhost" into minHostVersion.
				metaData.pluginVer = version;
				metaData.minHostVersion = minhost;
				resultList.add(metaData);
			}
		} catch (Exception e) {
			reportException(e);
		}
		return resultList;
	}
}
