/*
 * Splits the bound-brokers reply into the two broker lists of a BrokerBountData, building each
 * entry with parseBrokerInfoDataFromJson, and adds the h5_entry string. Unlike the other trade
 * requests, it reads retcode and retmsg, and a missing retcode counts as -1, an error. A parse
 * failure is reported and gives null, dropping whatever was already parsed.
 */
package com.tencent.portfolio.transaction.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.transaction.data.BrokerBountData;
import com.tencent.portfolio.transaction.data.BrokerInfoData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the bound-brokers response (zt_getbound): the bound ("has_bind") and bindable
 * ("can_bind") brokers and the H5 entry; a nonzero "retcode" gives null with the error kept.
 */
public class GetBoundBrokersRequest extends TPAsyncRequest {

    public GetBoundBrokersRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    /**
     * One broker as the broker lists and the router payloads carry it.
     */
    public static BrokerInfoData parseBrokerInfoDataFromJson(JSONObject json) {
        BrokerInfoData infoObj = new BrokerInfoData();
        // Missing keys do not throw here, and a missing is_default falls back to 0.
        infoObj.mBrokerID = json.optString("dealer_code");
        infoObj.mBrokerName = json.optString("name");
        infoObj.mDefaultType = json.optInt("is_default");
        infoObj.mWebViewUrl = json.optString("entry");
        // Only the value "1", as a string or as the number 1, turns on the H5 jump; any other
        // value or a missing key leaves it false.
        infoObj.mIsJumpH5 = "1".equals(json.optString("jumph5"));
        infoObj.mTradeLogoNormal = json.optString("trade_logo");
        infoObj.mBuildH5Version = json.optString("_buildh5ver");
        infoObj.mTel = json.optString("tel");
        return infoObj;
    }

    @Override
    public Object inThreadParseResponseData(int requestCode, String response) {
        if (response == null) {
            return null;
        }
        // A single result object is filled in place and returned only after every step has
        // succeeded.
        BrokerBountData bountData = new BrokerBountData();
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("retcode", -1);
            if (code != 0) {
                mRequestData.userDefErrorCode = code;
                mRequestData.userDefErrorMsg = json.optString("retmsg");
                return null;
            }
            JSONArray hasBind = json.optJSONArray("has_bind");
            // A missing or non-array has_bind adds nothing, and non-object entries are skipped;
            // can_bind below is read the same way.
            for (int i = 0; hasBind != null && i < hasBind.length(); i++) {
                JSONObject dataObject = hasBind.optJSONObject(i);
                if (dataObject != null) {
                    bountData.mHasBindBrokers.add(parseBrokerInfoDataFromJson(dataObject));
                }
            }
            JSONArray canBind = json.optJSONArray("can_bind");
            for (int i = 0; canBind != null && i < canBind.length(); i++) {
                JSONObject dataObject = canBind.optJSONObject(i);
                if (dataObject != null) {
                    bountData.mCanBindBrokers.add(parseBrokerInfoDataFromJson(dataObject));
                }
            }
            bountData.mH5EntryUrl = json.optString("h5_entry");
        } catch (Exception e) {
            reportException(e);
            return null;
        }
        return bountData;
    }
}
