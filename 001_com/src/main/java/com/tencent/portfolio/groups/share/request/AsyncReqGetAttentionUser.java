/*
 * Parses a user's followed-user list into a map with up to three keys: "more_flag" and "version"
 * as strings, and "userFriend" as an ArrayList of SocialUserData. Null is returned for a non-zero
 * code, a missing "data" object or any parse exception.
 */
package com.tencent.portfolio.groups.share.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.social.data.SocialUserData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 拉取指定用户的关注用户列表请求类。
 * 返回内容包括version，more_flag，user_name，user_id,user_image,user_type字段。
 */
public class AsyncReqGetAttentionUser extends TPAsyncRequest {

	public AsyncReqGetAttentionUser(TPAsyncRequestCallback callback) {
		super(callback);
	}

	@Override
	public Object inThreadParseResponseData(int resultCode, String responseData) {
		HashMap<String, Object> retMap = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(responseData);	
			// The non-zero code is kept in userDefErrorCode before null is returned.
			if(jsonObject.getInt("code") != 0){
				this.mRequestData.userDefErrorCode = jsonObject.getInt("code");
				return null;
			}
			JSONObject dataObject = jsonObject.optJSONObject("data");
			if(dataObject == null){
				return null;
			}
			// Absent in the response means absent from the map, whereas "version" below is always
			// put, as "" when missing.
			if(dataObject.has("more_flag")){
				retMap.put("more_flag", dataObject.getString("more_flag"));
			}
			retMap.put("version", dataObject.optString("version"));
			if(dataObject.has("data")){
				JSONArray dataArray= dataObject.optJSONArray("data");
				if(dataArray != null){
					int length = dataArray.length();
					
					ArrayList<SocialUserData> users = new ArrayList<SocialUserData>(length);
					for(int i = 0 ; i < length ; i++ ){
						// getString throws for a missing id, name or image, which discards the
						// whole result; user_type is optional and otherwise keeps SocialUserData's
						// default.
						JSONObject user = dataArray.getJSONObject(i);
						SocialUserData item = new SocialUserData();
						item.mUserID = user.getString("user_id");
						item.mUserName = user.getString("user_name");
						item.mUserImageLink = user.getString("user_image");
						if(user.has("user_type")){
							item.mUserType = user.getInt("user_type");
						}
						users.add(item);
					}
					retMap.put("userFriend", users);
				}
			}
			return retMap;
		} catch (Exception e) {
			this.reportException(e);
			return null;
		}
	}

}
