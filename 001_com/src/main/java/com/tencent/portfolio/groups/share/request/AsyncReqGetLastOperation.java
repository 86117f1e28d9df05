/*
 * Turns a reply listing recent operations into an ArrayList of LastOperationItem, one per entry of
 * data.operation, each holding its group id, message and time as strings.
 * inThreadParseResponseData passes a new list through parseResponseText to parseOperationJson. A
 * non-zero returned code is copied to mRequestData.userDefErrorCode and turns the result into
 * null.
 */
package com.tencent.portfolio.groups.share.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.groups.share.data.LastOperationItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncReqGetLastOperation extends TPAsyncRequest {
    public AsyncReqGetLastOperation(TPAsyncRequestCallback inCallBack) {
        super(inCallBack);
    }

    @Override
    public Object inThreadParseResponseData(int requestType, String result) {
        QLog.d("cui_Req", result);
        ArrayList<LastOperationItem> list = new ArrayList<>();
        int errCode = parseResponseText(result, list);
        if (errCode != 0) {
            mRequestData.userDefErrorCode = errCode;
            list = null;
        }
        return list;
    }

    private int parseResponseText(String responseText, ArrayList<LastOperationItem> list) {
        if (null == responseText) {
            QLog.d("cui_ReqGet result NULL");
            // A null reply returns MIN_VALUE, distinct from the MIN_VALUE + 1 used for empty text,
            // so the caller can tell the two apart in userDefErrorCode.
            return Integer.MIN_VALUE;
        }

        return parseOperationJson(responseText, list);
    }

    private int parseOperationJson(String responseText, ArrayList<LastOperationItem> list) {
        // Stays at this sentinel unless a "code" is read, so empty text or JSON that fails to
        // parse before that point makes the caller return null.
        int errCode = Integer.MIN_VALUE + 1;
        if (null == list) {
            QLog.e("cui_ReqSuccessful return list is NULL!");
            return errCode;
        }

        if (null != responseText && responseText.length() > 0) {
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(
                        responseText);
                // From here errCode holds the server code even if parsing throws. With code 0, a
                // failure partway through the array still returns the items added so far instead
                // of null, and a missing "data" or "operation" key returns an empty list.
                errCode = jsonObject.getInt("code");
                if (errCode == 0) {
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    if (null != jsonData) {
                        JSONArray dataJsonArray = jsonData.getJSONArray("operation");
                        if (dataJsonArray != null) {
                            int dataCount = dataJsonArray.length();
                            for (int i = 0; i < dataCount; i++) {
                                JSONObject dataJsonObject = dataJsonArray
                                        .optJSONObject(i);
                                // optString yields an empty string for an absent key, so an entry
                                // missing any of these fields still produces an item.
                                String groupID = dataJsonObject.optString("groupID");
                                String msg = dataJsonObject.optString("message");
                                String time = dataJsonObject.optString("time");
                                LastOperationItem item = new LastOperationItem();
                                item.mGroupId = groupID;
                                item.mMsg = msg;
                                item.mOperationTime = time;
                                list.add(item);
                            }
                        }
                    }
                }

            } catch (Exception e) {
                QLog.e("cui_ReqParse Json object error.", e);
                this.reportException(e);
            }
        }

        return errCode;
    }
}
