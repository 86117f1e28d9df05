/*
 * Turns the HTTP response of an asynchronous request into a UserQuestionAndStockListData inside
 * the request's parsing thread. The JSON code and msg are copied first. Only when code is 0 is the
 * data array converted into StockRecommendInfo objects, one per JSON object element.
 */
package com.tencent.portfolio.splash.recommend;

import com.tencent.foundation.connection.TPAsyncRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户问卷答题信息请求
 */
public class UserQuestionInfoRequest extends TPAsyncRequest {

    public UserQuestionInfoRequest(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    /**
     * Any exception is caught and the partly filled result is returned. The code stays -1 if the
     * body is not JSON, and the stock list keeps its empty default if the failure happens inside
     * the loop.
     */
    @Override
    public Object inThreadParseResponseData(int httpcode, String datastr) {
        UserQuestionAndStockListData retData = new UserQuestionAndStockListData();
        JSONObject response;
        try {
            response = new JSONObject(datastr);
            // optInt yields 0 when code is missing, so an object without a code counts as success.
            int code = response.optInt("code");
            String msg = response.optString("msg");
            retData.setCode(code);
            retData.setMessage(msg);
            if(code != 0) return retData;
            JSONArray arr = response.optJSONArray("data");
            List<StockRecommendInfo> infos = new ArrayList<>();
            if(arr != null) {
                //推荐列表可为null
                for(int i=0,len=arr.length(); i<len; i++) {
                    JSONObject data = arr.optJSONObject(i);
                    // Array elements that are not JSON objects are skipped.
                    if(data == null) {
                        continue;
                    }
                    StockRecommendInfo info = new StockRecommendInfo();
                    // Each field is set only when its key is present; getDouble throws on a
                    // non-numeric value, which abandons the whole list.
                    if(data.has("change_percent")) {
                        info.setChangePercent(data.getDouble("change_percent"));
                    }
                    if(data.has("code")) {
                        info.setCode(data.getString("code"));
                    }
                    if(data.has("merit")) {
                        info.setMerit(data.getString("merit"));
                    }
                    if(data.has("name")) {
                        info.setName(data.getString("name"));
                    }
                    if(data.has("kind")) {
                        info.setKind(data.getString("kind"));
                    }
                    if(data.has("market")) {
                        info.setMarket(data.getString("market"));
                    }
                    infos.add(info);
                }
            }
            retData.setStockList(infos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retData;
    }
}
