/*
 * Parses today's or historical order records into a list of TradeTodayOrHistoryData, one per
 * object in the data array. Each record copies twenty-three string fields and the is_withdraw
 * boolean straight from their JSON keys, with no conversion. A nonzero code stores the code and
 * msg on mRequestData and returns null, and any JSON exception is reported and returns null.
 */
package com.tencent.portfolio.transaction.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradex.hs.data.TradeTodayOrHistoryData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetTradeTodayOrHistoryRequest extends TPAsyncRequest {

    public GetTradeTodayOrHistoryRequest(TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    @Override
    public Object inThreadParseResponseData(int responseFromNetwork, String rsp) {
        if (rsp == null) {
            return null;
        }

        List<TradeTodayOrHistoryData> ret = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(rsp);
            // A reply with no numeric code reads as -1 and is treated as an error.
            int errorCode = jsonObject.optInt("code", -1);
            if (errorCode != 0) {
                mRequestData.userDefErrorCode = errorCode;
                mRequestData.userDefErrorMsg = jsonObject.optString("msg");
                return null;
            }

            JSONArray jsonArray = jsonObject.optJSONArray("data");
            // Missing or empty data yields an empty list, not null, so an empty result still means
            // the request succeeded. The early return at zero length gives the same list the loop
            // would.
            if (jsonArray != null) {
                int len = jsonArray.length();
                if (len <= 0) {
                    return ret;
                }

                for (int i = 0; i < len; i++) {
                    JSONObject subData = jsonArray.optJSONObject(i);
                    // Entries that are not objects are skipped, so the list can have fewer items
                    // than the array.
                    if (subData != null) {
                        TradeTodayOrHistoryData data = new TradeTodayOrHistoryData();
                        data.date = subData.optString("date");
                        data.trdId = subData.optString("trd_id");
                        data.orderId = subData.optString("order_id");
                        data.name = subData.optString("name");
                        data.symbol = subData.optString("symbol");
                        data.market = subData.optString("market");
                        // Prices, quantities and amounts are kept as strings; this method does no
                        // numeric parsing.
                        data.price = subData.optString("price");
                        data.number = subData.optString("number");
                        data.dclFlag = subData.optString("dcl_flag");
                        data.matchedQty = subData.optString("matched_qty");
                        data.seq = subData.optString("seq");
                        data.time = subData.optString("time");
                        data.trdDate = subData.optString("trd_date");
                        data.userCode = subData.optString("user_code");
                        data.userName = subData.optString("user_name");
                        data.currency = subData.optString("currency");
                        data.branch = subData.optString("branch");
                        data.secuAcc = subData.optString("secu_acc");
                        data.seat = subData.optString("seat");
                        data.withdrawnQty = subData.optString("withdrawn_qty");
                        data.matchedAmt = subData.optString("matched_amt");
                        data.matchedPrice = subData.optString("matched_price");
                        data.ammount = subData.optString("ammount");
                        // is_withdraw reads false when it is absent.
                        data.isWithdraw = subData.optBoolean("is_withdraw");

                        ret.add(data);
                    }
                }
            }
        } catch (Exception e) {
            reportException(e);
            return null;
        }

        return ret;
    }
}
