/*
 * Parses a JSON reply whose integer "code" is 0 on success into a list of RZRQData, each holding
 * the "date" string and the "yecz" value read as a float balance, and stores that list in the
 * StockTagData singleton. The parse method returns Integer 1 once the list is stored and null
 * otherwise: on a nonzero code, which it copies into userDefErrorCode, on a missing or empty
 * "data" array, or on any exception.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.stockpage.data.StockTagData;
import com.tencent.portfolio.stockpage.data.StockTagData.RZRQData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetRZRQDataRequest extends TPAsyncRequest {
    protected GetRZRQDataRequest() {
        super(null);
    }

    @Override
    public Object inThreadParseResponseData(int requestID, String responseData) {
        try {
            JSONObject json = new JSONObject(responseData);
            if (json.getInt("code") == 0) {
                JSONArray data_list = json.optJSONArray("data");
                if (data_list == null) {
                    return null;
                }
                int n = data_list.length();
                if (n == 0) {
                    return null;
                }
                ArrayList<RZRQData> rzrqList = new ArrayList<>(n);
                for (int i = 0; i < n; i++) {
                    JSONObject item = data_list.getJSONObject(i);
                    RZRQData rzrqItem = new RZRQData();
                    rzrqItem.date = item.optString("date");
                    // A missing or non-numeric "yecz" makes parseFloat throw, so the whole reply
                    // yields null and no partial list is stored.
                    rzrqItem.balance = Float.parseFloat(item.optString("yecz"));
                    rzrqList.add(rzrqItem);
                }
                StockTagData.getInstance().setRZRQDataList(rzrqList);
            } else {
                this.mRequestData.userDefErrorCode = json.getInt("code");
                return null;
            }
        } catch (Exception e) {
            reportException(e);
            return null;
        }
        return Integer.valueOf(1);
    }
}
