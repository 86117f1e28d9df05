/*
 * Parses a profit-loss detail response on the request's worker thread into a DetailsSet tagged
 * with the group ID and stock given to the constructor. inThreadParseResponseData hands off to
 * parseDetailList. On a zero "code", parseDetailList fills the item list, summary and maxnum from
 * "data" through RequestUtils. On a nonzero code, it copies the code and "msg" onto mRequestData
 * instead.
 */
package com.tencent.portfolio.profitloss2.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.profitloss2.data.DetailsSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailListRequest extends TPAsyncRequest {
    private String groupId;
    private BaseStockData stockData;

    public DetailListRequest(TPAsyncRequestCallback requestCallback, String groupId, BaseStockData stockData) {
        super(requestCallback);
        this.groupId = groupId;
        this.stockData = stockData;
    }

    @Override
    public Object inThreadParseResponseData(int errCode, String jsonData) {
        return parseDetailList(errCode, jsonData);
    }

    /**
     * The group ID and stock are set before parsing, so even a failed or partial parse returns a
     * set naming its source; a JSONException is reported and the partly filled set is still
     * returned.
     */
    private Object parseDetailList(int errCode, String jsonData) {
        QLog.d("ProfitLossListRequest", "inThreadParseResponseData -- " + jsonData);
        DetailsSet detailsSet = new DetailsSet();
        detailsSet.mGroupID = this.groupId;
        detailsSet.mBaseStockData = this.stockData;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // getInt, unlike the optInt used by the other requests, throws when "code" is missing
            // or not numeric, which lands in the catch block.
            int codeJson = jsonObject.getInt("code");
            if (codeJson == 0) {
                JSONObject dataJsonObj = jsonObject.optJSONObject("data");
                if (dataJsonObj != null) {
                    JSONArray ykListJson = dataJsonObj.optJSONArray("yklist");
                    if (ykListJson != null) {
                        // The stock must already be on the set here, because fillDetailItems uses
                        // it to choose the price precision.
                        detailsSet = RequestUtils.fillDetailItems(ykListJson, detailsSet);
                    }
                    JSONObject summaryJson = dataJsonObj.optJSONObject("summary");
                    if (summaryJson != null) {
                        detailsSet.mDetailDataSummary = RequestUtils.parseSummary(summaryJson);
                    }
                    // optInt yields 0 when "maxnum" is absent.
                    detailsSet.mMaxnum = dataJsonObj.optInt("maxnum");
                }
            } else {
                this.mRequestData.userDefErrorCode = codeJson;
                this.mRequestData.userDefErrorMsg = jsonObject.optString("msg");
            }
        } catch (JSONException e) {
            reportException(e);
            e.printStackTrace();
        }
        return detailsSet;
    }
}
