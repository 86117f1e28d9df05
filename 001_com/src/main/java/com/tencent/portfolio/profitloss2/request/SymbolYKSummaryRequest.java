/*
 * Parses a per-stock summary response into one DetailsSet for each of the caller's groups that has
 * an entry under "data.symmary", keyed by group ID. The result follows the order of groupList, not
 * the response. Groups with an empty ID or no entry are skipped. A nonzero "code" records the code
 * and "msg" on mRequestData, but parsing continues. A null body gives an empty list, and any
 * exception gives null.
 */
package com.tencent.portfolio.profitloss2.request;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.groups.data.SimpleGroupInfo;
import com.tencent.portfolio.profitloss2.data.DetailsSet;

import java.util.ArrayList;

import org.json.JSONObject;

public class SymbolYKSummaryRequest extends TPAsyncRequest {
    public BaseStockData stockData;
    public ArrayList<SimpleGroupInfo> groupList;

    public SymbolYKSummaryRequest(TPAsyncRequestCallback callback, BaseStockData stockData, ArrayList<SimpleGroupInfo> groupList) {
        super(callback);
        this.stockData = stockData;
        this.groupList = groupList;
    }

    @Override
    public Object inThreadParseResponseData(int urlResponseCode, String jsonData) {
        ArrayList<DetailsSet> dataArray = new ArrayList<>();
        if (jsonData != null) {
            DetailsSet detailsSet;
            try {
                JSONObject allJsonObj = new JSONObject(jsonData);
                int errCode = allJsonObj.optInt("code");
                if (errCode != 0) {
                    this.mRequestData.userDefErrorCode = errCode;
                    this.mRequestData.userDefErrorMsg = allJsonObj.optString("msg");
                }
                JSONObject dataJsonObj = allJsonObj.optJSONObject("data");
                if (dataJsonObj != null) {
                    JSONObject summayObj = dataJsonObj.optJSONObject("symmary");
                    // Without a groupList nothing can be matched, so the result is an empty list
                    // even when summaries are present.
                    if (!(summayObj == null || this.groupList == null)) {
                        for (int i = 0; i < this.groupList.size(); i++) {
                            String group = ((SimpleGroupInfo) this.groupList.get(i)).mGroupId;
                            if (!TextUtils.isEmpty(group)) {
                                JSONObject rvalueObj = summayObj.optJSONObject(group);
                                if (rvalueObj != null) {
                                    detailsSet = new DetailsSet();
                                    detailsSet.mGroupID = group;
                                    // Every set shares the request's single stockData instance.
                                    detailsSet.mBaseStockData = this.stockData;
                                    detailsSet.mDetailDataSummary = RequestUtils.parseSummary(rvalueObj);
                                    // Each set carries only a summary; its detail item list is not
                                    // filled here.
                                    dataArray.add(detailsSet);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception discards the sets parsed so far and returns null rather than a
                // partial list.
                e.printStackTrace();
                return null;
            }
        }
        return dataArray;
    }
}
