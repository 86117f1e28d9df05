/*
 * Parses the JSON reply of a WeChat token request into a WXUserToken and returns a result code as
 * text. The returned code is the top-level code, or the errcode inside data when data has one. The
 * caller reads the parsed token through getUserToken once parsing is done.
 */
package com.tencent.portfolio.login.data;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.report.CBossReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestWXLoginGetToken extends TPAsyncRequest{
	
	public RequestWXLoginGetToken(TPAsyncRequestCallback callBack) {
		super(callBack);
	}
	
	public WXUserToken getUserToken()
	{
		// Null until a reply with code 0 and a data object has been parsed.
		return userToken;
	}

	private WXUserToken userToken;
	
	@Override
	public Object inThreadParseResponseData(int nContentLength,
			String responseData) {
		String retCode = null;
		// A null reply skips parsing and returns null.
		if (responseData != null){
			QLog.dd("nova_login","token ret:responseData length " + responseData.length());
			try {
				JSONObject jsonResult = new JSONObject(responseData);
				if (jsonResult.has("code"))
				{
					retCode = jsonResult.getString("code");
				}
				// A missing or non-zero code is returned at once without building a token, so a
				// reply with code 5 returns "5" and userToken stays unset.
				if (retCode == null || !retCode.equalsIgnoreCase("0")) return retCode;
				if (jsonResult.has("data"))
				{
					JSONObject jsonData = jsonResult.optJSONObject("data");
					if (null!=jsonData)
					{
						userToken = new WXUserToken();
						if (jsonData.has("access_token"))
						{
							userToken.mAccessToken = jsonData.getString("access_token");
							QLog.de("nova","token received");
						}
						else
						{
							// A data object without access_token is reported together with the
							// request URL and the full reply, and parsing goes on.
							CBossReporter.reportTickProperty("getToken", "WXgetToken", mRequestData.url + "******" + responseData);
						}
						if (jsonData.has("expires_in"))
						{
							userToken.mExpiresIn = jsonData.getString("expires_in");
						}
						if (jsonData.has("refresh_token"))
						{
							userToken.mRefreshToken = jsonData.getString("refresh_token");
						}
						if (jsonData.has("openid"))
						{
							userToken.mOpenid = jsonData.getString("openid");
						}
						if (jsonData.has("scope"))
						{
							userToken.mScope = jsonData.getString("scope");
						}
						if (jsonData.has("unionid"))
						{
							userToken.mUnionid = jsonData.getString("unionid");
						}
						if (jsonData.has("errcode"))
						{
							// An errcode inside data overrides the top-level 0 as the return
							// value.
							retCode = jsonData.getString("errcode");
						}
					}
				}
			} catch (JSONException e) {
				reportException(e);
			}
		}
		return retCode;
	}
	
	

}
