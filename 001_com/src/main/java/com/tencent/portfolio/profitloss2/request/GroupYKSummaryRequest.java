/*
 * Turns a group-level summary response into a GroupProfitData holding one DetailsSet per stock key
 * found under "data.yksummary". Exchange rates from "data.exchange" are parsed once, and the same
 * ExchangeData instance is attached to every summary. A nonzero "code" records the code and "msg"
 * on mRequestData, but "data" is still parsed. The result's type depends on the input: a
 * GroupProfitData for a parsed body, an empty ArrayList for a null body, and null when any
 * exception is thrown.
 */
package com.tencent.portfolio.profitloss2.request;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.TPNumber;
import com.tencent.portfolio.profitloss2.data.DetailDataSummary;
import com.tencent.portfolio.profitloss2.data.DetailsSet;
import com.tencent.portfolio.profitloss2.data.ExchangeData;
import com.tencent.portfolio.profitloss2.data.GroupProfitData;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

class GroupYKSummaryRequest extends TPAsyncRequest {
    public String groupId;

    GroupYKSummaryRequest(TPAsyncRequestCallback callback, String group) {
        super(callback);
        this.groupId = group;
    }

    @Override
    public Object inThreadParseResponseData(int urlResponseCode, String jsonData) {
        GroupProfitData groupProfitData = new GroupProfitData();
        groupProfitData.groupID = this.groupId;
        ArrayList<DetailsSet> dataArray = new ArrayList<>();
        if (jsonData != null) {
            DetailsSet detailsSet;
            try {
                JSONObject allJsonObj = new JSONObject(jsonData);
                // optInt gives 0 when "code" is absent, so a missing code counts as success and
                // sets no error.
                int errCode = allJsonObj.optInt("code");
                if (errCode != 0) {
                    this.mRequestData.userDefErrorCode = errCode;
                    this.mRequestData.userDefErrorMsg = allJsonObj.optString("msg");
                }
                JSONObject dataJsonObj = allJsonObj.optJSONObject("data");
                if (dataJsonObj != null) {
                    JSONObject exchangeObj = dataJsonObj.optJSONObject("exchange");
                    // ExchangeData is created even without an "exchange" object, so every summary
                    // gets an instance with default rates rather than null.
                    ExchangeData exchangeData = new ExchangeData();
                    if (exchangeObj != null) {
                        String rmb2HK = exchangeObj.optString("hkdrmb");
                        String rmb2US = exchangeObj.optString("usdrmb");
                        exchangeData.setHkToRmb(TPNumber.stringToNumber(rmb2HK));
                        exchangeData.setUsToRmb(TPNumber.stringToNumber(rmb2US));
                    }
                    JSONObject summayObj = dataJsonObj.optJSONObject("yksummary");
                    if (summayObj != null) {
                        Iterator<String> keys = summayObj.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            // Empty keys are skipped before lookup, as are keys whose value is not
                            // a JSON object.
                            if (!TextUtils.isEmpty(key)) {
                                JSONObject rvalueObj = summayObj.optJSONObject(key);
                                if (rvalueObj != null) {
                                    DetailDataSummary summary = RequestUtils.parseSummary(rvalueObj);
                                    summary.mExchange = exchangeData;
                                    detailsSet = new DetailsSet();
                                    detailsSet.mGroupID = this.groupId;
                                    detailsSet.mDetailDataSummary = summary;
                                    // A key is kept only when setBaseStockData accepts it and
                                    // returns true; any key it rejects is dropped without an
                                    // error.
                                    if (detailsSet.setBaseStockData(key)) {
                                        dataArray.add(detailsSet);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, including a runtime one from parseSummary or setBaseStockData,
                // discards everything parsed so far and makes the method return null.
                e.printStackTrace();
                return null;
            }
            // The list is attached only after the loop completes, so a caller never receives a
            // partly built list.
            groupProfitData.detailsDatas = dataArray;
        } else {
            // without a response body the empty list itself is returned
            return dataArray;
        }
        return groupProfitData;
    }
}
