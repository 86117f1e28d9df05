/*
 * Parses an incremental change to a user's followed users into StockFriendUpdateData: "version"
 * becomes lastUpdateId, "oper" becomes the update type, "add" becomes a list of new users and
 * "del" a list of removed ids. Null is returned for a non-zero code (kept in userDefErrorCode), a
 * missing "data" object or any exception.
 */
package com.tencent.portfolio.groups.share.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.data.StockFriendUpdateData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 拉取指定用户最新关注更新请求类。
 * 解析version，oper, user_name, user_id, user_image, user_type字段。
 */
public class AsyncReqGetAttentionUserUpdate extends TPAsyncRequest {

	public AsyncReqGetAttentionUserUpdate(TPAsyncRequestCallback callback) {
		super(callback);
	}

	@Override
	public Object inThreadParseResponseData(int resultCode, String responseData) {
		QLog.d("social_request", "responseData: " + responseData);
		try {
			JSONObject jsonObject = new JSONObject(responseData);
			if(jsonObject.getInt("code") != 0){
				this.mRequestData.userDefErrorCode = jsonObject.getInt("code");
				return null;
			}
			JSONObject dataObject = jsonObject.optJSONObject("data");
			if(dataObject == null){
				return null;
			}
			StockFriendUpdateData updatedata = new StockFriendUpdateData();
			updatedata.lastUpdateId = dataObject.optString("version");
			JSONObject updateObject = dataObject.optJSONObject("update");
			// A missing "update" object makes this line throw, so the catch returns null.
			updatedata.updateType = updateObject.optInt("oper");
			JSONArray addUsers = updateObject.optJSONArray("add");
			// users and userIds are assigned only when their arrays exist; otherwise they keep
			// whatever StockFriendUpdateData starts with.
			if(addUsers != null){
				int length = addUsers.length();
				updatedata.users = new ArrayList<SocialUserData>(length);
				for(int i = 0 ; i < length ; i++){
					JSONObject user = addUsers.getJSONObject(i);
					SocialUserData item = new SocialUserData();
					// The opt readers turn missing fields into "" or 0 instead of throwing, unlike
					// the full-list parser in AsyncReqGetAttentionUser.
					item.mUserID = user.optString("user_id");
					item.mUserImageLink = user.optString("user_image");
					item.mUserName = user.optString("user_name");
					item.mUserType = user.optInt("user_type");
					updatedata.users.add(item);
				}
			}
			JSONArray delUserIds = updateObject.optJSONArray("del");
			if(delUserIds != null){
				int length = delUserIds.length();
				updatedata.userIds = new ArrayList<String>(length);
				for(int i = 0 ; i < length ; i++){
					// optString also accepts numeric ids, so 123 becomes "123".
					String item = delUserIds.optString(i);
					updatedata.userIds.add(item);
				}
			}
			return updatedata;
		} catch (Exception e) {
			this.reportException(e);
			return null;
		}		
		
		
		
	}
}
