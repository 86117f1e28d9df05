/*
 * Parses the link response on the request thread and returns its url string. When retCode is
 * nonzero, it returns null and records the error code and message on mRequestData.
 */
package com.tencent.portfolio.advertising.tenpaycgi;

import com.tencent.foundation.connection.TPAsyncRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class TenPayWXHoplinksRequest extends TPAsyncRequest {

	public TenPayWXHoplinksRequest(TPAsyncRequestCallback delegate) {
		super(delegate);
	}

	@Override
	public Object inThreadParseResponseData(int requestCode, String content) {
		
		String retData = null;
		
		if (content != null) {
			try {
				JSONObject contentJsonObject  = new JSONObject(content);
				int retCode                   = contentJsonObject.optInt("retCode");
				
				if (retCode != 0) {
					mRequestData.userDefErrorCode = retCode;
					mRequestData.userDefErrorMsg  = contentJsonObject.optString("retmsg");
				}
				else {
					// optString gives an empty string when url is missing.
					retData = contentJsonObject.optString("url");
				}
			} catch (JSONException e) {
				reportException(e);
			}
		}
		
		return retData;
	}

}
