/*
 * Parses the convertible bond ranking response into an HsConvertibleBondsListAdapterData. Each
 * entry of the data array is itself an array, read by position: code, short name, price, change
 * and conversion value.
 */
package com.tencent.portfolio.market.bond.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.market.bond.data.HsConvertibleBondsItem;
import com.tencent.portfolio.market.bond.data.HsConvertibleBondsListAdapterData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HsConvertibleBondsListRequest extends TPAsyncRequest {
    HsConvertibleBondsListRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int iRequestType, String strJson) {
        HsConvertibleBondsListAdapterData converterData = new HsConvertibleBondsListAdapterData();

        try {
            JSONObject jsonObject = new JSONObject(strJson);
            // Any code other than "0" returns null instead of data. A response with no code field
            // is accepted and leaves code unset.
            if (jsonObject.has("code")) {
                String code = jsonObject.getString("code");
                if ("0".equals(code)) {
                    converterData.setCode(code);
                } else {
                    return null;
                }
            }
            // optString yields an empty string when msg is absent.
            converterData.setMessage(jsonObject.optString("msg"));
            if (jsonObject.has("data")) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if (jsonArray != null) {
                    List<HsConvertibleBondsItem> bondsItems = new ArrayList<>();
                    // For each inner array, optString gives an empty string for a missing
                    // position. An entry that is not an array makes getJSONArray throw.
                    for (int i = 0, len = jsonArray.length(); i < len; i++) {
                        HsConvertibleBondsItem item = new HsConvertibleBondsItem();
                        JSONArray dataArray = jsonArray.getJSONArray(i);
                        item.stockCode = new StockCode(dataArray.optString(0));
                        item.shortName = dataArray.optString(1);
                        item.bondPrice = dataArray.optString(2);
                        item.priceChange = dataArray.optString(3);
                        item.conversionValue = dataArray.optString(4);
                        bondsItems.add(item);
                    }
                    converterData.setDataList(bondsItems);
                }
            }
        } catch (JSONException e) {
            // On a parse failure the exception is reported and the partly filled object is still
            // returned. Rows are set only after the loop finishes, so one bad row leaves the list
            // empty.
            reportException(e);
        }
        return converterData;
    }
}
