/*
 * Parses a group's follower list, shaped like the sample below, into FollowerInfo entries on the
 * request thread. Code 0 yields the list, which may be empty; any other code yields null and is
 * copied into userDefErrorCode. Integer.MIN_VALUE marks a null response, and Integer.MIN_VALUE +
 * 1, which equals -2147483647, marks an empty body, an unreadable "code" or a null result list.
 */
package com.tencent.portfolio.groups.share.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.groups.share.data.FollowerInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//获取关注组的关注用户信息的请求类
/*
 {
	"code": 0,
	"msg": "",
	"data": {
        "follower" : [
            {
                "userid": ”12345678“,
                "type": "1",
                "name": "name",
                "himg": "xxxxxxxxxxxxxx",
     		},
	        {
                "userid": ”22345678“,
                "type": "2",
                "name": "name",
                "himg": "xxxxxxxxxxxxxx",
      		}
		]
	}
 }*/

public class AsyncReqGetFollowerList extends TPAsyncRequest {

    public AsyncReqGetFollowerList(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int resultCode, String responseData) {
        QLog.d("cui_Req", responseData);
        ArrayList<FollowerInfo> followerInfoList = new ArrayList<>();
        // The list is filled in place, and only the returned int decides whether it is used.
        int retCode = parseFollowerResponse(responseData, followerInfoList);

        if (retCode != 0) {
            mRequestData.userDefErrorCode = retCode;
            followerInfoList = null;
        }
        return followerInfoList;
    }

    private int parseFollowerResponse(String responseResult, ArrayList<FollowerInfo> tmpHasValidGroups) {
        if (responseResult == null) {
            QLog.d("cui_ReqGet result NULL");
            return Integer.MIN_VALUE;
        }

        return parseFollowerJson(responseResult, tmpHasValidGroups);
    }

    private int parseFollowerJson(String responseResult, ArrayList<FollowerInfo> itemListResult) {
        if (itemListResult == null) {
            QLog.e("cui_ReqSuccessful return list is NULL!");
            return Integer.MIN_VALUE + 1;
        }
        // Stays -2147483647 when the body is empty, or when getInt finds no "code" and throws.
        int code = -2147483647;
        if (responseResult != null && responseResult.length() > 0) {
            try {
                JSONObject jsonObjectFollowInfos = new JSONObject(responseResult);
                code = jsonObjectFollowInfos.getInt("code");
                if (code == 0) {
                    // optJSONObject, unlike the creator-list parser, tolerates a missing "data"
                    // object: the code stays 0 and an empty list is returned.
                    JSONObject jsonData = jsonObjectFollowInfos.optJSONObject("data");
                    if (jsonData != null) {
                        JSONArray jsonItemArray = jsonData.optJSONArray("follower");
                        if (jsonItemArray != null) {
                            int lenght = jsonItemArray.length();
                            for (int i = 0; i < lenght; i++) {
                                // A null element makes the next call throw; the catch keeps code
                                // 0, so the followers added before it are returned as success.
                                JSONObject jsonGroupInfo = jsonItemArray.optJSONObject(i);
                                // Each field is read with optString, so missing keys give "" and
                                // numeric values come out as text.
                                String followerID = jsonGroupInfo.optString("userid");

                                String followerType = jsonGroupInfo.optString("type");

                                String followerName = jsonGroupInfo.optString("name");

                                String followerHImg = jsonGroupInfo.optString("himg");


                                FollowerInfo followerInfo = new FollowerInfo();
                                followerInfo.mFollowerId = followerID;
                                followerInfo.mFollowerType = followerType;
                                followerInfo.mFollowerName = followerName;
                                followerInfo.mFollowerHImg = followerHImg;

                                itemListResult.add(followerInfo);
                            }

                        }
                    }
                }
            } catch (Exception e) {
                QLog.e("cui_ReqParse Json object error.", e);
                // After reporting, the code read so far is still returned.
                this.reportException(e);
            }

        }
        return code;
    }

}
