/*
 * Parses a stock's convertible-bond list response into HsKzzStockBondData objects on the request's
 * worker thread. The ArrayList it returns becomes the result that HsKzzDataCallCenter casts and
 * passes to onBondsLoaded.
 */
package com.tencent.portfolio.stockdetails.hskzz;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.TNumber;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HSKzzGetBondFromStockRequest extends TPAsyncRequest {
    public HSKzzGetBondFromStockRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int reqTag, String responseString) {
        ArrayList<Object> bondInfoList = new ArrayList<>();
        try {
            JSONObject rootJsonObj = new JSONObject(responseString);
            // getInt throws when "code" is missing or not numeric, and the catch below then
            // returns the empty list rather than null. A present but non-zero code returns null.
            if (rootJsonObj.getInt("code") != 0) {
                return null;
            }
            JSONArray mBonds = rootJsonObj.optJSONArray("data");
            if (mBonds == null) {
                return null;
            }
            for (int i = 0; i < mBonds.length(); i++) {
                JSONObject bondItemObj = mBonds.optJSONObject(i);
                // Entries that are not objects are skipped, so the list can be shorter than the
                // array. An exception partway through still returns the bonds already added.
                if (bondItemObj != null) {
                    HsKzzStockBondData bond = new HsKzzStockBondData();
                    bond.symbol = bondItemObj.optString("symbol");
                    bond.name = bondItemObj.optString("name");
                    bond.changePercent = TNumber.stringToNumber(bondItemObj.optString("zdf"));
                    bond.latestPrice = bondItemObj.optString("zxj");
                    bond.premiumRate = TNumber.stringToNumber(bondItemObj.optString("yjl"));
                    bond.stockPrice = TNumber.stringToNumber(bondItemObj.optString("zgj"));
                    bond.issuePrice = bondItemObj.optString("fxj");
                    bond.state = bondItemObj.optString("state");
                    bondInfoList.add(bond);
                }
            }
        } catch (Exception e) {
            QLog.de("HSKzzGetBondFromStockRequest", e.getMessage());
        }
        return bondInfoList;
    }
}
