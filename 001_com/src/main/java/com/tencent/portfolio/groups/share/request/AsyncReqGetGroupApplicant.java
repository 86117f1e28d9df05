/*
 * Parses one page of join applicants for a group into GroupApplicantData. Code 0 gives an object
 * even when "data" is missing, using the constructor defaults. A non-zero code sets
 * userDefErrorCode and gives null, and a null or empty body also gives null without setting it. On
 * a parse exception the result is the ArrayList built so far, or null, rather than a
 * GroupApplicantData, so callers must check the type.
 */
package com.tencent.portfolio.groups.share.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.groups.share.data.GroupApplicant;
import com.tencent.portfolio.groups.share.data.GroupApplicantData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/* 申请人详情
 {
	"code": 0,
	"msg": "",
	"data": {
		"data": [
      		{
				"apply_id": 1,
				"apply_msg": "哦发了绿卡打算了",
				"apply_time": "2015-01-01 00:00:00",
				"request_uin": "12",
				"nick_name": "123",
				"user_image":"小头像链接",
				"owner_uin": "12345",
				"grpid": 1
      		},
			{
				"apply_id": 2,
				"apply_msg": "哦发了绿卡打算了",
				"apply_time": "2015-01-01 00:00:00",
				"request_uin": "123",
				"nick_name": "223",
				"user_image":"小头像链接",
				"owner_uin": "12345",
				"grpid": 1
      		}
    	],
    	"grpid": 222    //组m_id
		"total": 50,   //申请总人数
		"more_flag": 1
  	}
 }*/
public class AsyncReqGetGroupApplicant extends TPAsyncRequest {
	public AsyncReqGetGroupApplicant(TPAsyncRequestCallback callback) {
		super(callback);
	}

	@Override
	public Object inThreadParseResponseData(int resultCode, String responseData) {
		QLog.d("cui_Req", responseData);
		int code = -2147483647;
		GroupApplicantData applicants = null;
		ArrayList<GroupApplicant> dataList = null;
		if (responseData != null && responseData.length() > 0) {
			try {
				JSONObject jsonObject = new JSONObject(responseData);
				// optInt treats a missing "code" as 0, meaning success.
				code = jsonObject.optInt("code");
				if(code == 0){
					applicants = new GroupApplicantData();
					JSONObject jsonData = jsonObject.optJSONObject("data");
					if(jsonData != null){
						JSONArray dataArray = jsonData.optJSONArray("data");
						if(dataArray != null){
							int len = dataArray.length();
							dataList = new ArrayList<GroupApplicant>();
							for(int i = 0; i < len; i++){
								JSONObject jsonItem = dataArray.optJSONObject(i);
								// Elements that are not objects are skipped instead of aborting
								// the page.
								if (jsonItem == null) continue;
								GroupApplicant item = new GroupApplicant();
								item.mApplyID = jsonItem.optString("apply_id");
								item.mApplyMsg = jsonItem.optString("apply_msg");
								item.mApplyTime = jsonItem.optString("apply_time");
								item.mApplicantUIN = jsonItem.optString("request_uin");
								item.mApplicantName = jsonItem.optString("nick_name");
								item.mApplicantImgUrl = jsonItem.optString("user_image");
								item.mCreatorUIN = jsonItem.optString("owner_uin");
								item.mCreatorGroupID = jsonItem.optString("grpid");
								
								dataList.add(item);
							}
							// Without a "data" array, the constructor's empty list stays in place.
							applicants.mApplicants = dataList;
						}
						// optString turns the numeric total 50 into "50"; a missing "more_flag"
						// replaces the default "0" with "".
						applicants.mTotalCount = jsonData.optString("total");
						applicants.mMoreFlag = jsonData.optString("more_flag");
					}
				} else {
					mRequestData.userDefErrorCode = code; 
				}
			} catch (Exception e) {
				this.reportException(e);
				// Returns the ArrayList, possibly partial, or null if the exception came before
				// the list was created.
				return dataList;
			}
		}
		return applicants;
	}
}
