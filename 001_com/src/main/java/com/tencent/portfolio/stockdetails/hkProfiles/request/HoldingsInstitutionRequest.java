/*
 * Parses the institution holdings reply on the request's worker thread into a ShareHolderData with
 * a date and one HKStockHoldingJgItem per list entry.
 * ProfilesRequestCallCenter.requestHoldingsInstitution creates this request and routes its reply
 * to the caller. A null return means nothing usable was parsed.
 */
package com.tencent.portfolio.stockdetails.hkProfiles.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.stockdetails.hkProfiles.HKStockHoldingJgItem;
import com.tencent.portfolio.stockdetails.hkProfiles.data.ShareHolderData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HoldingsInstitutionRequest extends TPAsyncRequest {
    public HoldingsInstitutionRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int reqTag, String response) {
        try {
            JSONObject obj = new JSONObject(response);
            // A code other than "0" marks an error reply and gives null. A reply with no code
            // field is accepted. optString turns a numeric 0 into "0", so {"code":0} also passes.
            if (obj.has("code") && !"0".equals(obj.optString("code"))) {
                return null;
            }
            if (obj.has("data")) {
                JSONObject data = obj.optJSONObject("data");
                ShareHolderData holders = new ShareHolderData();
                // If data is missing or is not an object, control falls through to return null. If
                // list is absent, a ShareHolderData with only the date set and null holdings is
                // returned.
                if (data != null) {
                    holders.date = data.optString("date");
                    JSONArray list = data.optJSONArray("list");
                    if (list != null) {
                        int len = list.length();
                        JSONObject item;
                        holders.holdings = new ArrayList<>(len);
                        for (int i = 0; i < len; ++i) {
                            item = list.optJSONObject(i);
                            // Entries that are not JSON objects are skipped, so holdings can end
                            // up shorter than len. Missing keys become empty strings through
                            // optString.
                            if (item != null) {
                                HKStockHoldingJgItem stockHoldingJgItem = new HKStockHoldingJgItem();
                                stockHoldingJgItem.periodId = item.optString("periodId");
                                stockHoldingJgItem.institutionCount = item.optString("jgs");
                                stockHoldingJgItem.holdingShares = item.optString("cgs");
                                stockHoldingJgItem.holdingRatio = item.optString("cgbl");
                                stockHoldingJgItem.period = item.optString("period");
                                stockHoldingJgItem.holdingSharesChange = item.optString("cgsChange");
                                stockHoldingJgItem.price = item.optString("price");
                                stockHoldingJgItem.priceChange = item.optString("priceChange");
                                holders.holdings.add(stockHoldingJgItem);
                            }
                        }//end for
                    }
                    return holders;
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is reported rather than thrown, and null is returned.
            reportException(e);
        }
        return null;
    }
}
