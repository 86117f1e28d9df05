/*
 * Turns the group-creator response shown below into a list of GroupCreatorInfo on the request
 * thread. A code of 0 yields the list, which may be empty; any other code yields null and is
 * copied into userDefErrorCode. Input problems get codes of their own: Integer.MIN_VALUE for a
 * null response, and Integer.MIN_VALUE + 1, which equals -2147483647, for an empty body, a missing
 * "code" or a null result list.
 */
package com.tencent.portfolio.groups.share.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.groups.share.data.GroupCreatorInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 {
	"code": 0,
	"msg": "",
	"data": {
		"data": [
			{
				"grpid": 11111111,
				"openid": "11",
				"nickname": "11",
				"headimgurl": "11"
			},
			{
				"grpid": 22222222,
				"openid": "22",
				"nickname": "22",
				"headimgurl": "22"
			}
		],
		"datatype": ""
	}
 }*/

public class AsycReqGetGroupCreatorList extends TPAsyncRequest {

    public AsycReqGetGroupCreatorList(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int resultCode, String responseData) {
        QLog.dd("cui_Req", "responseData: " + responseData);
        ArrayList<GroupCreatorInfo> groupCreatorInfoList = new ArrayList<>();
        int retCode = parseCreatorResponse(responseData, groupCreatorInfoList);

        if (retCode != 0) {
            mRequestData.userDefErrorCode = retCode;
            groupCreatorInfoList = null;
        }
        return groupCreatorInfoList;
    }

    private int parseCreatorResponse(String responseResult, ArrayList<GroupCreatorInfo> itemListResult) {
        if (responseResult == null) {
            QLog.d("cui_ReqGet result NULL");
            return Integer.MIN_VALUE;
        }
        return parseCreatorJson(responseResult, itemListResult);
    }

    private int parseCreatorJson(String responseResult, ArrayList<GroupCreatorInfo> itemListResult) {
        if (itemListResult == null) {
            QLog.e("cui_ReqSuccessful return list is NULL!");
            return Integer.MIN_VALUE + 1;
        }
        // Keeps this value when the body is empty or "code" cannot be read, because getInt throws
        // into the catch before assigning.
        int code = -2147483647;
        if (responseResult != null && responseResult.length() > 0) {
            try {
                JSONObject jsonObjectFollowInfos = new JSONObject(responseResult);
                code = jsonObjectFollowInfos.getInt("code");
                if (code == 0) {
                    // getJSONObject throws when "data" is absent, and the catch keeps the code
                    // already read as 0, so an empty list is returned as success. The same happens
                    // when a later element fails: the items added before it are returned.
                    JSONObject jsonData = jsonObjectFollowInfos.getJSONObject("data");
                    if (jsonData != null) {
                        JSONArray jsonItemArray = jsonData.optJSONArray("data");
                        if (jsonItemArray != null) {
                            int lenght = jsonItemArray.length();
                            for (int i = 0; i < lenght; i++) {
                                JSONObject jsonGroupInfo = jsonItemArray.optJSONObject(i);
                                // optString renders the numeric grpid 11111111 as "11111111" and
                                // gives "" for missing keys.
                                String groupID = jsonGroupInfo.optString("grpid");						//组ID
                                String userOpenID = jsonGroupInfo.optString("openid");
                                String userName = jsonGroupInfo.optString("nickname");
                                String userImgUrl = jsonGroupInfo.optString("headimgurl");

                                GroupCreatorInfo groupCreatorInfo = new GroupCreatorInfo();
                                groupCreatorInfo.mGroupId = groupID;
                                groupCreatorInfo.mUserName = userName;
                                groupCreatorInfo.mUserOpenID = userOpenID;
                                groupCreatorInfo.mUserImgUrl = userImgUrl;
                                itemListResult.add(groupCreatorInfo);
                            }

                        }
                    }
                }
            } catch (Exception e) {
                QLog.e("cui_ReqParse Json object error.", e);
                // After reporting, the code read so far is still what inThreadParseResponseData
                // uses to decide between the list and null.
                this.reportException(e);
            }

        }
        return code;
    }

}
