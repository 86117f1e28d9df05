/*
 * Turns the JSON reply of the trade-list request into an ArrayList of TradeData and returns it to
 * the TPAsyncRequest base class. Each object in data.deal becomes one TradeData. A non-zero "code"
 * is copied into mRequestData as the error code and message, but the entries are still parsed.
 * Items named "us" are added only under the remote switch read from RemoteControlAgentCenter. Any
 * parse exception is printed, and the list built so far is returned.
 */
package com.tencent.portfolio.find.Request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.find.data.TradeData;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetFindPageTradeDataRequest extends TPAsyncRequest {
    public GetFindPageTradeDataRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int statusCode, String responseString) {
        // A null response yields null, while any parsed reply, even one with no entries, yields a
        // list.
        ArrayList vResult = null;
        if (responseString == null) {
            return vResult;
        }
        vResult = new ArrayList();
        try {
            int vSize;
            int vIndex;
            JSONObject vJsonRoot = new JSONObject(responseString);
            int vCode = vJsonRoot.optInt("code");
            if (vCode != 0) {
                this.mRequestData.userDefErrorCode = vCode;
                this.mRequestData.userDefErrorMsg = vJsonRoot.optString("msg");
            }
            JSONObject vData = vJsonRoot.optJSONObject("data");
            // If "data" is absent, vData is null and this call throws; the catch below then
            // returns the still-empty list.
            JSONArray vDealData = vData.optJSONArray("deal");
            if (vDealData != null && vDealData.length() >= 0) {
                vSize = vDealData.length();
                for (vIndex = 0; vIndex < vSize; vIndex += 1) {
                    JSONObject vItems = vDealData.optJSONObject(vIndex);
                    if (vItems != null) {
                        TradeData tmpObject = new TradeData();
                        tmpObject.itemName = vItems.optString("itemName");
                        tmpObject.isNew = vItems.optBoolean("isNew");
                        tmpObject.targetUrl = vItems.optString("targetUrl");
                        tmpObject.subTitle = vItems.optString("subTitle");
                        // Every entry not named "us" is kept, in the order the server sent it.
                        if (!(tmpObject == null || "us".equals(tmpObject.itemName))) {
                            vResult.add(tmpObject);
                        }
                        // "us" entries are only listed when US trading is switched on remotely
                        if (!(RemoteControlAgentCenter.getInstance().dynamicData == null || !RemoteControlAgentCenter.getInstance().dynamicData.us_tradeOpen || tmpObject == null)) {
                            if ("us".equals(tmpObject.itemName)) {
                                vResult.add(tmpObject);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vResult;
    }
}
