/*
 * Parses the shareholder statistics reply on the request's worker thread into a ShareHolderData.
 * It fills in the date, one HKStockHoldingJgItem per entry of data.list, and the selectable
 * statistics types from data.types. ProfilesRequestCallCenter.requestShareHoldingsStatistics
 * creates this request and hands the requested type back with the result. Unlike the institution
 * parser, each row here carries name, id and type instead of institution count and price.
 */
package com.tencent.portfolio.stockdetails.hkProfiles.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.stockdetails.hkProfiles.HKStockHoldingJgItem;
import com.tencent.portfolio.stockdetails.hkProfiles.data.ShareHolderData;
import com.tencent.portfolio.stockdetails.hkProfiles.data.ShareHolderStatistisTypeItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareHoldingsStatisticsRequest extends TPAsyncRequest {

    public ShareHoldingsStatisticsRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int reqTag, String response) {
        try {
            JSONObject obj = new JSONObject(response);
            // A code other than "0" returns null. A reply with no code field is accepted.
            if (obj.has("code") && !"0".equals(obj.optString("code"))) {
                return null;
            }
            if (obj.has("data")) {
                JSONObject data = obj.optJSONObject("data");
                ShareHolderData holders = new ShareHolderData();
                if (data!=null) {
                    holders.date = data.optString("date");
                    // If list is absent, holdings stays null, but the types are still read below.
                    JSONArray list = data.optJSONArray("list");
                    if (list != null) {
                        int len = list.length();
                        JSONObject item;
                        holders.holdings = new ArrayList<>(len);
                        for (int i = 0; i < len; ++i) {
                            item = list.optJSONObject(i);
                            // Non-object entries are skipped, so holdings may hold fewer rows than
                            // the array. Absent keys become empty strings through optString.
                            if (item != null) {
                                HKStockHoldingJgItem stockHoldingJgItem = new HKStockHoldingJgItem();
                                stockHoldingJgItem.name = item.optString("name");
                                stockHoldingJgItem.holdingShares = item.optString("cgs");
                                stockHoldingJgItem.holdingSharesChange = item.optString("cgsChange");
                                stockHoldingJgItem.holdingRatio = item.optString("cgbl");
                                stockHoldingJgItem.holdingRatioChange = item.optString("cgblChange");
                                stockHoldingJgItem.period = item.optString("period");
                                stockHoldingJgItem.id = item.optString("id");
                                stockHoldingJgItem.type = item.optString("type");
                                holders.holdings.add(stockHoldingJgItem);
                            }
                        }//end for
                    }

                    // The list variable is reused for the types array. statisticsTypes stays null
                    // when data has no types.
                    list = data.optJSONArray("types");
                    if (list != null) {
                        int len = list.length();
                        JSONObject item;
                        holders.statisticsTypes = new ArrayList<>(len);
                        for (int i = 0; i < len; ++i) {
                            item = list.optJSONObject(i);
                            if (item != null) {
                                ShareHolderStatistisTypeItem typeItem = new ShareHolderStatistisTypeItem();
                                typeItem.id = item.optString("id");
                                typeItem.name = item.optString("name");
                                holders.statisticsTypes.add(typeItem);
                            }
                        }//end for
                    }

                    // The holder is returned once data is an object, even if both arrays are
                    // missing. A missing or non-object data falls through to null.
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
