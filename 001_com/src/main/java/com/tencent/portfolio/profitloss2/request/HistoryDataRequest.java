/*
 * Parses a profit-loss history response into GraphicHistoryData. This holds a list of HistoryData
 * entries from "data.hisyk", start and end dates taken from the first and last entries, and
 * optional exchange rates from "data.exchange". Each array element is scanned key by key, reading
 * only "date" and "sum". A null body or a JSONException gives null. An empty body, or a nonzero
 * "code" (whose code and "msg" are copied onto mRequestData), gives a GraphicHistoryData with
 * nothing filled in.
 */
package com.tencent.portfolio.profitloss2.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPNumber;
import com.tencent.portfolio.profitloss2.data.ExchangeData;
import com.tencent.portfolio.profitloss2.data.GraphicHistoryData;
import com.tencent.portfolio.profitloss2.data.HistoryData;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryDataRequest extends TPAsyncRequest {

    public HistoryDataRequest(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int errCode, String jsonData) {
        ExchangeData exchangeData = null;
        GraphicHistoryData listData = null;
        QLog.d("CHistoryDataRequest", "inThreadParseResponseData -- " + jsonData);
        if (jsonData == null) {
            return listData;
        }
        // From here a non-null object is returned unless a JSONException occurs; an empty string
        // skips all parsing and returns this unfilled object.
        listData = new GraphicHistoryData();
        ArrayList<HistoryData> list = new ArrayList();
        try {
            String date;
            if (jsonData != null) {
                if (jsonData.length() > 0) {
                    JSONObject jsonObj = new JSONObject(jsonData);
                    int errCodeJson = jsonObj.optInt("code");
                    if (errCodeJson == 0) {
                        JSONObject dataJson = jsonObj.optJSONObject("data");
                        JSONArray historyJsonAry = dataJson.optJSONArray("hisyk");
                        if (historyJsonAry != null) {
                            for (int i = 0; i < historyJsonAry.length(); i++) {
                                JSONObject jsonAryItem = (JSONObject) historyJsonAry.get(i);
                                HistoryData tem = new HistoryData();
                                Iterator<String> it = jsonAryItem.keys();
                                while (it.hasNext()) {
                                    // The key name is held in date; the checks below pick out the
                                    // "date" and "sum" keys, and every other key, including
                                    // "none", is ignored.
                                    date = (String) it.next();
                                    if (!date.equals("none")) {
                                        String value = jsonAryItem.optString(date);
                                        if ("date".equals(date)) {
                                            tem.setDate(value);
                                        }
                                        if ("sum".equals(date)) {
                                            tem.setSum(TPNumber.stringToNumber(value));
                                        }
                                    }
                                }
                                // An entry is added even when neither key is present, leaving its
                                // date and sum at their defaults.
                                list.add(tem);
                            }
                        }
                        listData.historyList = list;
                        // The list is never null here; the size check stops an empty or absent
                        // "hisyk" from indexing into it, leaving startDate and endDate unset.
                        if (list != null && list.size() > 0) {
                            // Start and end follow array order and are not found by comparing
                            // dates: for elements in the order A, B, C, startDate is A's date and
                            // endDate is C's. A single element makes both the same.
                            listData.startDate = ((HistoryData) list.get(0)).getDate();
                            listData.endDate = ((HistoryData) list.get(list.size() - 1)).getDate();
                        }

                        // When the response has no "exchange" object, listData.exchangeData is
                        // left unset.
                        JSONObject exchangeObj = dataJson.optJSONObject("exchange");
                        if (exchangeObj != null) {
                            exchangeData = new ExchangeData();
                            exchangeData.setHkToRmb(TPNumber.stringToNumber(exchangeObj.optString("hkdrmb")));
                            exchangeData.setUsToRmb(TPNumber.stringToNumber(exchangeObj.optString("usdrmb")));
                            listData.exchangeData = exchangeData;
                        }
                    } else {
                        this.mRequestData.userDefErrorCode = errCodeJson;
                        this.mRequestData.userDefErrorMsg = jsonObj.optString("msg");
                    }
                }
            }
        } catch (JSONException e) {
            reportException(e);
            // Nulling the result makes any JSON error return null and discards history already
            // parsed.
            listData = null;
        }
        return listData;
    }
}
