/*
 * Turns the JSON text of an ad-list response into an ADTemplateDataSet on the request's worker
 * thread. The header fields come from "tips", there is one ADTemplateData per object in "list",
 * and the footer fields come from "ads_bar".
 */
package com.tencent.portfolio.advertising.template;

import com.tencent.foundation.connection.TPAsyncRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADListRequest extends TPAsyncRequest {

	public ADListRequest(TPAsyncRequestCallback delegate) {
		super(delegate);
	}
	
	@Override
	public Object inThreadParseResponseData(int reqHashCode, String data) {
		
		// A null body yields null rather than an empty set.
		if (data==null)
			return null;
		
		ADTemplateDataSet dataSet = new ADTemplateDataSet();
		try {
			JSONObject jsonData = new JSONObject(data);
			int code = jsonData.optInt("code");
			// loaded ends up false only when code is 0 but "data" is missing; a nonzero code still
			// marks the set loaded and records the code and "msg" on mRequestData, with no items.
			if (code == 0) {
				JSONObject dataObject = jsonData.optJSONObject("data");
				if (dataObject != null) {
					dataSet.loaded = true;
					// 模块头部提示信息
					JSONObject tips = dataObject.optJSONObject("tips");
					if (tips != null) {
						dataSet.title = tips.optString("msg");
						dataSet.type = tips.optString("title");
					}
					// 列表
					JSONArray array = dataObject.optJSONArray("list");
					if (array != null) {
						for(int i=0; i<array.length(); i++) {
							// The cast throws if an entry is not an object, and the catch below
							// then turns the whole response into a null result.
							JSONObject jsonItem = (JSONObject) array.opt(i);
							if (jsonItem!=null){
								ADTemplateData templateData = new ADTemplateData();
								// Fields are filled by JSON key, not by matching name: for
								// example, "name" lands in imageUrl, which the adapter shows as
								// the stock name.
								templateData.title = jsonItem.optString("code");
								templateData.imageUrl = jsonItem.optString("name");
								templateData.linkUrl = jsonItem.optString("button");
								templateData.startTime = jsonItem.optString("qt_value");
								templateData.endTime = jsonItem.optString("qt_desc");
								templateData.description = jsonItem.optString("link_url");//redirect url
								templateData.adType = jsonItem.optInt("link_type");//0,h5;1,weixin
								templateData.extra = jsonItem.optString("link_title");//redirect to webview title
								dataSet.items.add(templateData);
							}
						}
					}
					// 模块底部提示信息
					JSONObject bottomTips = dataObject.optJSONObject("ads_bar");
					if (bottomTips != null) {
						dataSet.id = bottomTips.optString("msg");
						dataSet.name = bottomTips.optString("title");
					}
				}else {
					dataSet.loaded = false;
				}
			}else {
				dataSet.loaded = true;
				//错误处理
				this.mRequestData.userDefErrorCode = code;
				this.mRequestData.userDefErrorMsg  = jsonData.optString("msg");
			}
		}catch (Exception e) {
			this.reportException(e);
			dataSet = null;
		}
		return dataSet;
	}

}
