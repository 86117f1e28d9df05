/*
 * Parses the stock linked to a convertible bond from a single "data" object into one
 * HsKzzStockBondData on the worker thread. It returns null for a non-zero code, a missing data
 * object or any parse exception, so onStockLoaded may receive null.
 */
package com.tencent.portfolio.stockdetails.hskzz;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.TNumber;

import org.json.JSONObject;

public class HsKzzGetStockFromBondRequest extends TPAsyncRequest {
    public HsKzzGetStockFromBondRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int reqTag, String responseString) {
        try {
            JSONObject rootObj = new JSONObject(responseString);
            // getInt throws when "code" is absent, and the catch turns that into null, just as for
            // a non-zero code.
            if (rootObj.getInt("code") != 0) {
                return null;
            }
            JSONObject mData = rootObj.optJSONObject("data");
            if (mData == null) {
                return null;
            }
            HsKzzStockBondData stockBondInfo = new HsKzzStockBondData();
            // optString yields an empty string for missing keys, so absent fields become ""
            // instead of aborting the parse.
            stockBondInfo.symbol = mData.optString("symbol");
            stockBondInfo.name = mData.optString("name");
            stockBondInfo.changePercent = TNumber.stringToNumber(mData.optString("zdf"));
            stockBondInfo.latestPrice = mData.optString("zxj");
            stockBondInfo.stockPrice = TNumber.stringToNumber(mData.optString("zgj"));
            stockBondInfo.premiumRate = TNumber.stringToNumber(mData.optString("yjl"));
            stockBondInfo.issuePrice = stockBondInfo.latestPrice;
            return stockBondInfo;
        } catch (Exception e) {
            QLog.de("HSKzzGetBondFromStockRequest", e.getMessage());
        }
        return null;
    }
}
