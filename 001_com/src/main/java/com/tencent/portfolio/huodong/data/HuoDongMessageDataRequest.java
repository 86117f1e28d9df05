/*
 * Parses the message-list response into a HuoDongMessageData with its total and one
 * HuoDongMessageBaseData per entry of data.data. A present nonzero code returns null quietly; a
 * parse failure is reported through reportException and also returns null.
 */
package com.tencent.portfolio.huodong.data;

import com.tencent.foundation.connection.TPAsyncRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HuoDongMessageDataRequest extends TPAsyncRequest {

    public HuoDongMessageDataRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int hashCode, String response) {
        Object obj = null;
        try {
            JSONObject json = new JSONObject(response);
            HuoDongMessageData mHuoDongMessageData = new HuoDongMessageData();
            if (!json.has("code") || json.getInt("code") == 0) {
                JSONObject data = json.getJSONObject("data");
                // total and the data array are required: if either is missing, getInt or
                // getJSONArray throws and no result is returned.
                int total = data.getInt("total");
                JSONArray datas = data.getJSONArray("data");
                ArrayList<HuoDongMessageData.HuoDongMessageBaseData> mHuoDongMessageBaseData = new ArrayList<HuoDongMessageData.HuoDongMessageBaseData>();
                int length = datas.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonData = datas.getJSONObject(i);
                    HuoDongMessageData.HuoDongMessageBaseData mData = new HuoDongMessageData.HuoDongMessageBaseData();
                    // Entry fields are lenient: a missing id or publish_time becomes 0 and a
                    // missing broker, content or logo becomes an empty string, so odd entries are
                    // kept rather than dropping the page.
                    mData.id = jsonData.optInt("id");
                    mData.broker = jsonData.optString("broker");
                    mData.content = jsonData.optString("content");
                    mData.publish_time = jsonData.optLong("publish_time");
                    mData.logo = jsonData.optString("logo");
                    mHuoDongMessageBaseData.add(mData);
                }
                mHuoDongMessageData.total = total;
                mHuoDongMessageData.mHuoDongMessageBaseData = mHuoDongMessageBaseData;
                obj = mHuoDongMessageData;
            }
        } catch (Exception e) {
            reportException(e);
        }
        return obj;
    }
}
