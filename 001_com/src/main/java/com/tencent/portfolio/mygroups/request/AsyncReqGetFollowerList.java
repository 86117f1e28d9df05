/*
 * Turns a JSON follower list into FollowerInfo objects. The override creates an empty list.
 * parseFollowerList rejects a null reply with Integer.MIN_VALUE. parseFollowerListJson reads code
 * and, only when it is zero, copies each entry of data.follower. A nonzero result is stored as
 * userDefErrorCode and the list is replaced by null.
 */
package com.tencent.portfolio.mygroups.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.mygroups.data.FollowerInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncReqGetFollowerList extends TPAsyncRequest {
    public AsyncReqGetFollowerList(TPAsyncRequestCallback asyncRequestCallback) {
        super(asyncRequestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int taskId, String dataString) {
        QLog.d("dev_Req", dataString);
        ArrayList<FollowerInfo> list = new ArrayList();
        // Example: {"code":0,"data":{"follower":[{"userid":"a"}]}} gives ret 0 and one
        // FollowerInfo with id "a" and empty type, name and image.
        int ret = parseFollowerList(dataString, list);
        if (ret != 0) {
            this.mRequestData.userDefErrorCode = ret;
            list = null;
        }
        return list;
    }

    public int parseFollowerList(String resultString, ArrayList<FollowerInfo> list) {
        if (resultString == null) {
            QLog.d("dev_ReqGet result NULL");
            return Integer.MIN_VALUE;
        }
        return parseFollowerListJson(resultString, list);
    }

    private int parseFollowerListJson(String jsonString, ArrayList<FollowerInfo> list) {
        if (list == null) {
            QLog.e("dev_ReqSuccessful return list is NULL!");
            // MIN_VALUE + 1, also used for an empty reply and as the starting value of ret below.
            return -2147483647;
        } else if (jsonString == null || jsonString.length() <= 0) {
            return -2147483647;
        } else {
            int ret = -2147483647;
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                // If the JSON is malformed or code is missing, the exception skips this assignment
                // and MIN_VALUE + 1 is returned.
                ret = jsonObject.getInt("code");
                if (ret == 0) {
                    // Unlike the creator list, data is read with optJSONObject, so a reply without
                    // data counts as success with an empty list.
                    JSONObject optJsonObj = jsonObject.optJSONObject("data");
                    if (optJsonObj != null) {
                        JSONArray groupDataArray = optJsonObj.optJSONArray("follower");
                        if (groupDataArray != null) {
                            int count = groupDataArray.length();
                            for (int index = 0; index < count; index++) {
                                // A non-object entry gives null and the next optString call
                                // throws; ret is already 0, so the followers read so far are
                                // returned as a success.
                                JSONObject memberObject = groupDataArray.optJSONObject(index);
                                String userid = memberObject.optString("userid");
                                String type = memberObject.optString("type");
                                String name = memberObject.optString("name");
                                String himg = memberObject.optString("himg");
                                FollowerInfo tmpFollower = new FollowerInfo();
                                tmpFollower.mFollowerId = userid;
                                tmpFollower.mFollowerType = type;
                                tmpFollower.mFollowerName = name;
                                tmpFollower.mFollowerHImg = himg;
                                list.add(tmpFollower);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                QLog.e("dev_ReqParse Json object error.", e);
                reportException(e);
            }
            return ret;
        }
    }
}
