/*
 * Parses a page of past deals into a HistoryDealData. The body is logged first. A zero code reads
 * the data object's inner data array into deals and reads its has_more flag. Any other code fills
 * the request's error fields and yields null, and a null or unparsable body also yields null.
 */
package com.tencent.portfolio.match.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.match.data.HistoryDealData;
import com.tencent.portfolio.match.data.HistoryInfoData;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetHistoryDealRequest extends TPAsyncRequest {
    public GetHistoryDealRequest(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int responseCode, String data) {
        QLog.d("GetHistoryDealRequest", "inThreadParseResponseData -- " + data);

        if (data != null) {
            // Its constructor gives an empty deal list and hasMore false, and that is what is
            // returned when the data object is missing.
            HistoryDealData historyDealData = new HistoryDealData();
            try {
                JSONObject jsonResult = new JSONObject(data);

                int code = jsonResult.optInt("code", -1);
                if (code != 0) {
                    mRequestData.userDefErrorCode = code;
                    mRequestData.userDefErrorMsg = jsonResult.optString("msg");
                } else {
                    JSONObject realData = jsonResult.optJSONObject("data");
                    if (realData != null) {
                        // The deals sit in a second data array nested inside the top-level data
                        // object.
                        JSONArray jsonArray = realData.optJSONArray("data");
                        if (jsonArray != null) {
                            int i = 0;
                            int JsonArraySize = jsonArray.length();
                            if (JsonArraySize > 0) {
                                while (i < JsonArraySize) {
                                    JSONObject obj = jsonArray.optJSONObject(i);
                                    // Non-object entries are skipped, so deals may be shorter than
                                    // the array.
                                    if (obj != null) {
                                        HistoryInfoData info = new HistoryInfoData();
                                        info.symbol = obj.optString("symbol");
                                        info.name = obj.optString("name");
                                        info.date = obj.optString("date");
                                        info.tradeId = obj.optString("trade_id");
                                        info.matchedQuantity = obj.optString("matched_qty");
                                        info.matchedAmount = obj.optString("matched_amt");
                                        info.price = obj.optString("price");
                                        info.position = obj.optString("pos");
                                        info.orderId = obj.optString("order_id");
                                        info.dealType = obj.optString("deal_type");

                                        historyDealData.deals.add(info);
                                    }
                                    i++;
                                }
                            } else {
                                // an empty list ends parsing without reading "has_more"
                                return historyDealData;
                            }
                        }

                        // Reached when the array is absent or has entries. optInt returns 0 for a
                        // missing or non-numeric has_more, so hasMore is false; any non-zero
                        // number, for example 2, makes it true.
                        int hasMoreNum = realData.optInt("has_more");
                        historyDealData.hasMore = (hasMoreNum != 0);
                    }
                    return historyDealData;
                }

            } catch (Exception e) {
                // An error after some deals were added still returns null, and those deals are
                // dropped.
                reportException(e);
                return null;
            }
        }
        return null;
    }
}
