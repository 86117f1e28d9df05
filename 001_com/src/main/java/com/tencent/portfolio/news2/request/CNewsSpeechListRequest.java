/*
 * Turns the speech-list response body into a NewsSpeechDatas. The JSON must carry a retcode equal
 * to "0"; each element of its data array is handed to Gson as a NewsSpeechList, and each element
 * of next_tip as a NewsSpeechInfo. A missing retcode or any other retcode yields null.
 */
package com.tencent.portfolio.news2.request;

import com.google.gson.Gson;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.news2.data.NewsSpeechDatas;
import com.tencent.portfolio.news2.data.NewsSpeechList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CNewsSpeechListRequest extends TPAsyncRequest {

    public CNewsSpeechListRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int reqSeqNo, String strContent) {
        NewsSpeechDatas result = null;
        try {
            JSONObject jsonObject = new JSONObject(strContent);
            if (jsonObject.has("retcode")) {
                String code = jsonObject.getString("retcode");
                if ("0".equals(code)) {
                    Gson gson = new Gson();
                    List<NewsSpeechList> speechLists = new ArrayList<>();
                    // A missing data or next_tip key throws JSONException, which is caught below,
                    // so lists already built are dropped and null is returned.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0, length = jsonArray.length(); i < length; ++i) {
                        // getString on an object element returns that object's JSON text, which
                        // Gson then parses.
                        speechLists.add(gson.fromJson(jsonArray.getString(i), NewsSpeechList.class));
                    }

                    List<NewsSpeechList.NewsSpeechInfo> tipList = new ArrayList<>();
                    jsonArray = jsonObject.getJSONArray("next_tip");
                    for (int i = 0, length = jsonArray.length(); i < length; ++i) {
                        tipList.add(gson.fromJson(jsonArray.getString(i), NewsSpeechList.NewsSpeechInfo.class));
                    }

                    result = new NewsSpeechDatas();
                    result.speechLists = speechLists;
                    result.tipsList = tipList;
                }
            }
        } catch (Exception ex) {
            this.reportException(ex);
            // The exception is kept on mRequestData, because the method still returns null.
            mRequestData.e = ex;
        }
        return result;
    }
}
