/*
 * Parses a list response into NewStockWinData records, one per object entry in data, copying
 * symbol, name, dates, price and number as strings. A nonzero code stores code and msg on
 * mRequestData and returns null, while a JSON failure returns whatever list had been built.
 */
package com.tencent.portfolio.tradex.hs.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.data.NewStockWinData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNewStockWinRequest extends TPAsyncRequest {
    public GetNewStockWinRequest(TPAsyncRequestCallback handler) {
        super(handler);
    }

    @Override
    public Object inThreadParseResponseData(int statusCode, String data) {
        QLog.e("GetNewStockWinRequest", "GetNewStockWinRequest--" + data);

        if (data == null) {
            return null;
        }

        List<NewStockWinData> listData = new ArrayList<NewStockWinData>();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
            int retCode = jsonObject.optInt("code", -1);
            String retMsg = jsonObject.optString("msg");
            if (retCode != 0) {
                mRequestData.userDefErrorCode = retCode;
                mRequestData.userDefErrorMsg = retMsg;
                return null;
            }

            // A missing or non-array data throws JSONException here, and the catch then returns an
            // empty list.
            JSONArray array = jsonObject.getJSONArray("data");
            int length = 0;
            if (null != array) {
                length = array.length();
            }

            if (length <= 0) {
                return listData;
            }

            JSONObject obj = null;
            NewStockWinData data1 = null;
            for (int i = 0; i < length; i++) {
                obj = array.optJSONObject(i);
                // A non-object entry is skipped and does not stop the loop.
                if (null == obj) {
                    continue;
                }

                data1 = new NewStockWinData();
                data1.mSymbol = obj.optString("symbol");
                data1.mName = obj.optString("name");
                data1.mDateJieDong = obj.optString("date_jiedong");
                data1.mDateShangShi = obj.optString("date_shangshi");
                data1.mDateZhongQian = obj.optString("date_zhongqian");
                data1.mPrice = obj.optString("price");
                data1.mNumber = obj.optString("number");
                listData.add(data1);
            }


        } catch (JSONException e) {
            reportException(e);
        }
        // Because only JSONException is caught, malformed JSON also ends in an empty list rather
        // than null, so callers cannot tell it apart from a response with no records.
        return listData;
    }
}
