/*
 * Turns a JSON reply listing group creators into GroupCreatorInfo objects. The override creates an
 * empty list. parseCreatorList then rejects a null reply and passes the rest to
 * parseCreatorListJson. That method reads the top-level code and, only when it is zero, copies
 * each entry of data.data. Any nonzero result is recorded as the request's userDefErrorCode and
 * the list is replaced by null, so the caller gets the parsed list or null.
 */
package com.tencent.portfolio.mygroups.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.mygroups.data.GroupCreatorInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsycReqGetGroupCreatorList extends TPAsyncRequest {
    public AsycReqGetGroupCreatorList(TPAsyncRequestCallback asyncRequestCallback) {
        super(asyncRequestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int taskId, String dataString) {
        QLog.dd("dev_Req", "responseData: " + dataString);
        ArrayList<GroupCreatorInfo> list = new ArrayList();
        // Example: a reply of {"code":3} leaves the list empty and ret at 3, so 3 is recorded and
        // null returned.
        int ret = parseCreatorList(dataString, list);
        if (ret != 0) {
            this.mRequestData.userDefErrorCode = ret;
            list = null;
        }
        return list;
    }

    /**
     * Returns Integer.MIN_VALUE for a null reply, which keeps it apart from the MIN_VALUE + 1 the
     * JSON step uses for an empty reply or unusable input.
     */
    public int parseCreatorList(String resultString, ArrayList<GroupCreatorInfo> list) {
        if (resultString == null) {
            QLog.d("dev_ReqGet result NULL");
            return Integer.MIN_VALUE;
        }
        return parseCreatorListJson(resultString, list);
    }

    private int parseCreatorListJson(String jsonString, ArrayList<GroupCreatorInfo> list) {
        if (list == null) {
            QLog.e("dev_ReqSuccessful return list is NULL!");
            // -2147483647 is Integer.MIN_VALUE + 1, the code used here for a null list or an empty
            // reply.
            return -2147483647;
        } else if (jsonString == null || jsonString.length() <= 0) {
            return -2147483647;
        } else {
            // Stays at MIN_VALUE + 1 when the JSON is malformed or has no integer code, because
            // the exception comes before the assignment.
            int ret = -2147483647;
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                ret = jsonObject.getInt("code");
                if (ret == 0) {
                    // getJSONObject throws when data is absent; ret is already 0 at that point, so
                    // the catch leads to a success with an empty list.
                    JSONObject optJsonObj = jsonObject.getJSONObject("data");
                    if (optJsonObj != null) {
                        JSONArray groupDataArray = optJsonObj.optJSONArray("data");
                        if (groupDataArray != null) {
                            int count = groupDataArray.length();
                            for (int index = 0; index < count; index++) {
                                // A non-object entry gives null and the next optString call
                                // throws; since ret is already 0, the creators read so far are
                                // returned as a success.
                                JSONObject memberObject = groupDataArray.optJSONObject(index);
                                // optString returns an empty string, not null, for a missing
                                // field.
                                String grpid = memberObject.optString("grpid");
                                String openid = memberObject.optString("openid");
                                String nickName = memberObject.optString("nickname");
                                String headImg = memberObject.optString("headimgurl");
                                GroupCreatorInfo tmpCreator = new GroupCreatorInfo();
                                tmpCreator.mGroupId = grpid;
                                tmpCreator.mUserName = nickName;
                                tmpCreator.mUserOpenID = openid;
                                tmpCreator.mUserImgUrl = headImg;
                                list.add(tmpCreator);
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
