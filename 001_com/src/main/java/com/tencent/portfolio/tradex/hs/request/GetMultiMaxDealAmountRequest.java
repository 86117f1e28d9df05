/*
 * Parses a batch quantity response into a MultiMaxDealAmountData holding the sh and sz totals,
 * plus per-stock details split into success and failure lists. A nonzero top-level code stores
 * code and msg on mRequestData and returns null. Every field is read with strict getters, so any
 * missing key or wrong type stops the parse, reports the exception and returns null.
 */
package com.tencent.portfolio.tradex.hs.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradex.hs.data.MultiMaxDealAmountData;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMultiMaxDealAmountRequest extends TPAsyncRequest {
    protected GetMultiMaxDealAmountRequest() {
        super(null);
    }

    @Override
    public Object inThreadParseResponseData(int statusCode, String data) {
        if (data == null) {
            return null;
        }

        MultiMaxDealAmountData multiMaxDealAmountData = new MultiMaxDealAmountData();

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
            int retCode = jsonObject.optInt("code", -1);
            if (retCode != 0) {
                mRequestData.userDefErrorCode = retCode;
                mRequestData.userDefErrorMsg = jsonObject.optString("msg");
                return null;
            }

            JSONObject dataObj = jsonObject.getJSONObject("data");
            JSONObject sumObj = dataObj.getJSONObject("sum");

            multiMaxDealAmountData.maxCountSH = sumObj.getInt("sh");
            multiMaxDealAmountData.maxCountSZ = sumObj.getInt("sz");

            JSONArray detailArray = dataObj.getJSONArray("detail");
            for (int i = 0; i < detailArray.length(); i++) {
                // The cast throws ClassCastException for a non-object entry, and the catch handles
                // it like the JSON errors.
                JSONObject detailObj = (JSONObject) detailArray.get(i);
                MultiMaxDealAmountData.StockAmountDetail stockAmountDetail = new MultiMaxDealAmountData.StockAmountDetail();
                stockAmountDetail.code = detailObj.getInt("code");
                stockAmountDetail.msg = detailObj.getString("msg");
                stockAmountDetail.data = new MultiMaxDealAmountData.StockAmountData();
                JSONObject innerDataObj = detailObj.getJSONObject("data");
                stockAmountDetail.data.symbol = innerDataObj.getString("symbol");

                // Each detail carries its own code. A code of 0 reads trd_qty into amount and
                // files the detail in succList. Any other code leaves amount unset and files the
                // detail in failList, so a failed stock needs no trd_qty.
                if (stockAmountDetail.code == 0) {
                    stockAmountDetail.data.amount = innerDataObj.getInt("trd_qty");
                    multiMaxDealAmountData.succList.add(stockAmountDetail);
                } else {
                    multiMaxDealAmountData.failList.add(stockAmountDetail);
                }
            }
            return multiMaxDealAmountData;
        } catch (Exception e) {
            reportException(e);
        }
        return null;
    }
}
