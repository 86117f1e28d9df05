/*
 * Parses an owner's holding-detail reply on the request's worker thread into a
 * ShareHolderDetailData. It reads the stock quote from data.stock and builds one
 * HKStockHoldingJgItem per entry of data.detail. The same item objects go into details and, for
 * the leading entries, into topDetails as well.
 * ProfilesRequestCallCenter.requestShareHoldingsDetails creates this request. Null is returned for
 * error codes, for a missing or non-object data, and for malformed JSON.
 */
package com.tencent.portfolio.stockdetails.hkProfiles.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.stockdetails.hkProfiles.HKStockHoldingJgItem;
import com.tencent.portfolio.stockdetails.hkProfiles.data.ShareHolderDetailData;
import com.tencent.portfolio.stockdetails.hkProfiles.data.ShareHolderDetailStock;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareHoldingsDetailsRequest extends TPAsyncRequest {
    public ShareHoldingsDetailsRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int reqTag, String response) {
        try {
            JSONObject obj = new JSONObject(response);
            // A code field other than "0" marks an error reply and gives null. A reply without a
            // code is still parsed.
            if (obj.has("code") && !"0".equals(obj.optString("code"))) {
                return null;
            }
            if (obj.has("data")) {
                JSONObject data = obj.optJSONObject("data");
                ShareHolderDetailData holder = new ShareHolderDetailData();
                if (data != null) {
                    JSONObject stockJson = data.optJSONObject("stock");
                    // Without a stock object, stock stays null while the detail rows are still
                    // parsed.
                    if(stockJson!=null){
                        holder.stock = new ShareHolderDetailStock();
                        holder.stock.code = stockJson.optString("code");
                        holder.stock.name = stockJson.optString("name");
                        holder.stock.price = stockJson.optString("price");
                        holder.stock.changePercent = stockJson.optString("zdf");
                        holder.stock.change = stockJson.optString("zd");
                    }
                    JSONArray list = data.optJSONArray("detail");
                    if (list != null) {
                        int len = list.length();
                        JSONObject item;
                        holder.details = new ArrayList<>(len);
                        // Both lists are created only when detail exists. Otherwise both stay null
                        // in the returned holder.
                        holder.topDetails = new ArrayList<>();
                        for (int i = 0; i < len; ++i) {
                            item = list.optJSONObject(i);
                            if (item != null) {
                                HKStockHoldingJgItem stockHoldingJgItem = new HKStockHoldingJgItem();
                                stockHoldingJgItem.holdingShares = item.optString("cgs");
                                stockHoldingJgItem.holdingSharesChange = item.optString("cgsChange");
                                stockHoldingJgItem.holdingRatio = item.optString("cgbl");
                                stockHoldingJgItem.holdingRatioChange = item.optString("cgblChange");
                                stockHoldingJgItem.period = item.optString("period");
                                stockHoldingJgItem.price = item.optString("price");
                                stockHoldingJgItem.periodId = item.optString("periodId");
                                // Membership here depends on the array index, not on how many
                                // items were added so far. With 10 object entries, topDetails gets
                                // 7 and details gets 10. If entry 2 is not an object, topDetails
                                // gets only 6.
                                if(i < 7)
                                    holder.topDetails.add(stockHoldingJgItem);
                                holder.details.add(stockHoldingJgItem);
                            }
                        }//end for
                    }
                    // The holder is returned even when stock and detail are both absent, leaving
                    // all three fields null.
                    return holder;
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is reported rather than thrown, and null is returned.
            reportException(e);
        }
        return null;
    }
}
