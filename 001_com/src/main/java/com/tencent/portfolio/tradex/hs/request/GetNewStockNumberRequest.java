/*
 * Parses a list response into NewStockNumberData records, one per object entry in data, copying
 * every field as a string. A nonzero code stores code and msg on mRequestData and returns null.
 */
package com.tencent.portfolio.tradex.hs.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.data.NewStockNumberData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNewStockNumberRequest extends TPAsyncRequest {
    public GetNewStockNumberRequest(TPAsyncRequestCallback handler) {
        super(handler);
    }

    @Override
    public Object inThreadParseResponseData(int statusCode, String data) {
        QLog.e("GetNewStockNumberRequest", "GetNewStockNumberRequest--" + data);

        if (data == null) {
            return null;
        }

        List<NewStockNumberData> listData = new ArrayList<NewStockNumberData>();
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

            // getJSONArray throws JSONException when data is missing or is not an array, and the
            // catch then returns an empty list rather than null.
            JSONArray array = jsonObject.getJSONArray("data");
            int length = 0;
            if (null != array) {
                length = array.length();
            }

            if (length <= 0) {
                return listData;
            }

            JSONObject obj = null;
            NewStockNumberData data1 = null;
            for (int i = 0; i < length; i++) {
                obj = array.optJSONObject(i);
                // Entries that are not objects are skipped rather than failing the parse.
                if (null == obj) {
                    continue;
                }

                data1 = new NewStockNumberData();
                data1.mSymbol = obj.optString("symbol");
                data1.mName = obj.optString("name");
                data1.mDateJieDong = obj.optString("date_jiedong");
                data1.mDateShangShi = obj.optString("date_shangshi");
                data1.mDatePeiHao = obj.optString("date_peihao");
                data1.mDateStartPeiHao = obj.optString("start_peihao");
                data1.mNumber = obj.optString("number");
                listData.add(data1);
            }


        } catch (JSONException e) {
            reportException(e);
        }
        // Only JSONException is caught. After one, the list built so far is returned, so malformed
        // JSON or a failure partway through yields an empty or partial list instead of null.
        return listData;
    }
}
