/*
 * Parses the JSON reply of a WeChat user-info request into a WXUserInfo and returns the integer
 * code. Fields in data are copied only when present, so absent keys leave the WXUserInfo defaults.
 * The caller reads the result through getUserInfo.
 */
package com.tencent.portfolio.login.data;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestWXLoginGetUserInfo extends TPAsyncRequest{
	
	public RequestWXLoginGetUserInfo(TPAsyncRequestCallback callBack) {
		super(callBack);
	}
	
	public WXUserInfo getUserInfo()
	{
		return userInfo;
	}
	
	private WXUserInfo userInfo;

	@Override
	public Object inThreadParseResponseData(int nContentLength,
			String responseData) {
		// Stays -1 when the reply is not valid JSON or has no integer code, because the exception
		// is reported and this initial value is returned.
		int errcode = -1;
		QLog.dd("nova_login","wx user ret:"+responseData);
		try {
			JSONObject jsonResult = new JSONObject(responseData);
			errcode = jsonResult.getInt("code");
	        // A non-zero code returns before userInfo is created.
	        if (0 != errcode) return errcode;
	        
	        if (jsonResult.has("data"))
	        {
	        	userInfo = new WXUserInfo();
	        	JSONObject jsonData = jsonResult.getJSONObject("data");
				if (jsonData.has("nickname"))
				{
					userInfo.mUserName = jsonData.getString("nickname");
				}
				if (jsonData.has("sex"))
				{
					userInfo.mSex = jsonData.getString("sex");
				}
				if (jsonData.has("province"))
				{
					userInfo.mProvince = jsonData.getString("province");
				}
				if (jsonData.has("city"))
				{
					userInfo.mCity = jsonData.getString("city");
				}
				if (jsonData.has("country"))
				{
					userInfo.mCountry = jsonData.getString("country");
				}
				if (jsonData.has("privilege"))
				{
					userInfo.mPrivilege = jsonData.getString("privilege");
				}
				if (jsonData.has("headimgurl"))
				{
					userInfo.mUserImageLink = jsonData.getString("headimgurl");
				}
				if (jsonData.has("language"))
				{
					userInfo.mLanguage = jsonData.getString("language");
				}
				// The QQ number falls back to 9999 when uin is missing or comes back null.
				if (jsonData.has("uin"))
				{
					userInfo.mUserQQ = jsonData.getString("uin");
					if (userInfo.mUserQQ == null) {
						userInfo.mUserQQ = "9999";
					}
				}
				else
				{
					userInfo.mUserQQ = "9999";
				}
				if (jsonData.has("type"))
				{
					userInfo.mUserQQType = jsonData.getString("type");
				}

                // user_type is read as an integer, so a non-numeric value throws and is reported
                // like any other parse error.
                if(jsonData.has("user_type")){
                    userInfo.mUserSocialType = jsonData.getInt("user_type");
                }
                if(jsonData.has("user_desc")){
                    userInfo.mUserSocialDesc = jsonData.getString("user_desc");
                }

	        }
	        
		} catch (JSONException e) {
			reportException(e);
		}
		
		
		return errcode;
	}

}
