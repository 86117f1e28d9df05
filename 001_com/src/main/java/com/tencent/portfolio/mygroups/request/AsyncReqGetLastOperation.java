/*
 * Parses the recent-operation response into a list of LastOperationItem, one for each entry of
 * data.operation, each holding the groupID, message and time strings. inThreadParseResponseData
 * passes a fresh list through parseOperationResponse and then parseOperationJson. A nonzero result
 * is copied into userDefErrorCode, and null is returned in place of the list.
 */
package com.tencent.portfolio.mygroups.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.mygroups.data.LastOperationItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncReqGetLastOperation extends TPAsyncRequest {
    public AsyncReqGetLastOperation(TPAsyncRequestCallback taskCallback) {
        super(taskCallback);
    }

    @Override
    public Object inThreadParseResponseData(int taskId, String strJson) {
        QLog.d("cui_Req", strJson);

        // 初始化返回
        ArrayList<LastOperationItem> data = new ArrayList<LastOperationItem>();

        // 调用解析
        int errorCode = parseOperationResponse(strJson, data);
        if (errorCode != 0) {
            mRequestData.userDefErrorCode = errorCode;
            data = null;
        }

        return data;
    }

    /**
     * 解析最近操作列表
     *
     * @param strJson      返回数据
     * @param information 数据列表
     * @return 错误码
     */
    public int parseOperationResponse(String strJson, ArrayList<LastOperationItem> information) {
        // Integer.MIN_VALUE marks a null response, separate from the MIN_VALUE + 1 used inside
        // parseOperationJson.
        int errorCode = Integer.MIN_VALUE;
        if (strJson == null) {
            QLog.d("cui_ReqGet result NULL");
        } else {
            errorCode = parseOperationJson(strJson, information);
        }
        return errorCode;
    }

    private int parseOperationJson(String json, ArrayList<LastOperationItem> information) {
        // MIN_VALUE + 1 is kept for a null list, for an empty string, and for a string the JSON
        // constructor rejects, because that throws before the server code is read.
        int errorCode = Integer.MIN_VALUE + 1;
        if (information == null) {
            QLog.e("cui_ReqSuccessful return list is NULL!");
        } else {
            if (json != null && json.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    errorCode = jsonObject.getInt("code");
                    if (0 == errorCode) {
                        // getJSONObject and getJSONArray throw when data or data.operation is
                        // missing, so the null checks here do not see that case; the catch does.
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        if (dataObject != null) {
                            // 得到最近操作列表
                            JSONArray tmpGroups = dataObject.getJSONArray("operation");
                            if (tmpGroups != null) {
                                int size = tmpGroups.length();
                                JSONObject jObject;
                                String groupID;
                                String msg;
                                String time;
                                for (int i = 0; i < size; i++) {
                                    // A non-object entry gives null here, and the optString call
                                    // below throws into the catch.
                                    jObject = tmpGroups.optJSONObject(i);
                                    groupID = jObject.optString("groupID");
                                    msg = jObject.optString("message");
                                    time = jObject.optString("time");
                                    LastOperationItem item = new LastOperationItem();
                                    item.mGroupId = groupID;
                                    item.mMsg = msg;
                                    item.mOperationTime = time;
                                    information.add(item);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // errorCode is not reset here; it keeps the value it held when the exception
                    // was thrown.
                    QLog.e("cui_ReqParse Json object error.", e);
                    this.reportException(e);
                }
            }
        }
        return errorCode;
    }
}
