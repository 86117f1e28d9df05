/*
 * Parses the JSON reply of the watchlist grant sync status query into a
 * GetGroupGrantSyncStatusData on the request's parse thread. When code is 0, it copies show_grant,
 * status and response from the data object into a DataBean. For any other code it keeps only code
 * and msg. A reply with no code field gives an empty data object, while malformed JSON or a
 * missing data object gives null.
 */
package com.tencent.portfolio.settings.group;

import com.tencent.foundation.connection.TPAsyncRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该请求接口用于请求自选列表授权信息
 */
public class GetGroupGrantSyncStatusRequest extends TPAsyncRequest {

    public GetGroupGrantSyncStatusRequest(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int initRetCode, String jsonString) {
        GetGroupGrantSyncStatusData data = new GetGroupGrantSyncStatusData();
        try {
            JSONObject json = new JSONObject(jsonString);
            if (json.has("code")) {
                int code = json.getInt("code");
                if (code == 0) {
                    //返回正确的结果
                    JSONObject jsonData = json.optJSONObject("data");
                    if (jsonData == null) {
                        // A success without a data object gives null, not an empty result, so
                        // QuotePrivacyManager's completion callback, which skips null results,
                        // never runs for it.
                        return null;
                    }
                    GetGroupGrantSyncStatusData.DataBean dataBean = new GetGroupGrantSyncStatusData.DataBean();
                    // Each key is copied only when present, so absent keys keep the DataBean
                    // defaults; a value of the wrong type throws JSONException and the whole reply
                    // becomes null.
                    if (jsonData.has("show_grant")) {
                        dataBean.setShowGrant(jsonData.getBoolean("show_grant"));
                    }
                    if (jsonData.has("status")) {
                        dataBean.setStatus(jsonData.getInt("status"));
                    }
                    if (jsonData.has("response")) {
                        dataBean.setResponse(jsonData.getString("response"));
                    }
                    data.setData(dataBean);
                } else {
                    data.setCode(code);
                    data.setMsg(json.optString("msg"));
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return data;
    }
}
