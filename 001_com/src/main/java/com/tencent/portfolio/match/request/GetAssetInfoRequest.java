/*
 * Turns an asset info reply into a list of AssetInfoData, one per object in the top-level data
 * array. The raw body is logged first. A non-zero or missing code fills the request's error fields
 * and yields null. A zero code always yields a list, empty when data is absent, is not an array or
 * holds no objects.
 */
package com.tencent.portfolio.match.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.match.data.AssetInfoData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAssetInfoRequest extends TPAsyncRequest {
    public GetAssetInfoRequest(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int responseCode, String data) {
        QLog.d("GetAssetInfoRequest", "GetAssetInfoRequest -- " + data);

        if (data != null) {
            // Created before parsing so the success path can return it even when nothing is added.
            List<AssetInfoData> list = new ArrayList<>();

            try {
                JSONObject jsonResult = new JSONObject(data);

                // A missing code defaults to -1 and is treated like any failure code.
                int code = jsonResult.optInt("code", -1);
                String errorMsg = jsonResult.optString("msg");
                if (code != 0) {
                    mRequestData.userDefErrorCode = code;
                    mRequestData.userDefErrorMsg = errorMsg;
                    return null;
                } else {
                    if (jsonResult != null) {
                        JSONArray jsonArray = jsonResult.optJSONArray("data");
                        if (jsonArray != null) {
                            int JsonArraySize = jsonArray.length();
                            if (JsonArraySize > 0) {
                                int index = 0;
                                while (index < JsonArraySize) {
                                    // Entries that are not JSON objects are skipped, so the list
                                    // can be shorter than the array.
                                    JSONObject assetJson = jsonArray.optJSONObject(index);
                                    if (assetJson != null) {
                                        AssetInfoData assetInfo = new AssetInfoData();
                                        // Each value is kept as text; optString returns an empty
                                        // string for an absent key, so no field of an added entry
                                        // is null.
                                        assetInfo.account = assetJson.optString("accout");
                                        assetInfo.currency = assetJson.optString("currency");
                                        assetInfo.balance = assetJson.optString("balanct");
                                        assetInfo.available = assetJson.optString("available");
                                        assetInfo.frozenAmount = assetJson.optString("frz_amt");
                                        assetInfo.outstanding = assetJson.optString("outstanding");
                                        assetInfo.drawAmount = assetJson.optString("draw_amt");
                                        assetInfo.holdValue = assetJson.optString("hold_val");
                                        assetInfo.assetValue = assetJson.optString("assert_val");
                                        assetInfo.rankIndex = assetJson.optString("rankIndex");
                                        assetInfo.position = assetJson.optString("cangwei");
                                        assetInfo.fans = assetJson.optString("fans");
                                        assetInfo.friendRank = assetJson.optString("frank");

                                        list.add(assetInfo);
                                    }
                                    index++;
                                }
                            }
                        }
                    }
                    return list;
                }

            } catch (Exception e) {
                // A malformed body is reported, and control falls through to return null.
                reportException(e);
            }
        }
        return null;
    }
}
