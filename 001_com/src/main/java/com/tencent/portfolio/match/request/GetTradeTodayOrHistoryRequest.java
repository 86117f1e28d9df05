/*
 * Parses a JSON reply into a list of TradeTodayOrHistoryData, one per object in "data". Each
 * record copies twenty-four string fields and one boolean, with optString and optBoolean supplying
 * defaults for missing keys. A null reply gives null. A nonzero or absent "code" gives null and
 * stores the code and message in mRequestData. An exception is passed to reportException and also
 * gives null. A successful reply with no entries gives an empty list.
 */
package com.tencent.portfolio.match.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.match.data.TradeTodayOrHistoryData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetTradeTodayOrHistoryRequest extends TPAsyncRequest {
    public GetTradeTodayOrHistoryRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int requestTag, String content) {
        if (content == null) {
            return null;
        } else {
            ArrayList<TradeTodayOrHistoryData> dataArray = new ArrayList<TradeTodayOrHistoryData>();
            try {

                JSONObject json = new JSONObject(content);
                // A missing "code" becomes -1 and so is handled as an error.
                int code = json.optInt("code",-1);
                if (code != 0) {
                    dataArray = null;
                    mRequestData.userDefErrorCode = code;
                    // If the reply has an error code but no "msg", the stored message is an empty
                    // string, because optString returns an empty string for missing keys.
                    mRequestData.userDefErrorMsg = json.optString("msg");
                }
                else if (json != null){
                    JSONArray array = json.optJSONArray("data");
                    if (array != null) {
                        int length = array.length();
                        if (length <= 0) {
                            return dataArray;
                        }
                        for (int i = 0; i < length; ++i) {
                            JSONObject tmp = array.optJSONObject(i);
                            // optJSONObject returns null for non-object entries, which are skipped
                            // so one bad element does not fail the whole list.
                            if (tmp != null) {
                                TradeTodayOrHistoryData data = new TradeTodayOrHistoryData();

                                data.date = tmp.optString("date");
                                data.trdId = tmp.optString("trd_id");
                                data.orderId = tmp.optString("order_id");
                                data.name = tmp.optString("name");
                                data.symbol = tmp.optString("symbol");
                                data.market = tmp.optString("market");
                                data.price = tmp.optString("price");
                                data.number = tmp.optString("number");
                                data.dclFlag = tmp.optString("dcl_flag");
                                data.matchedQty = tmp.optString("matched_qty");
                                data.seq = tmp.optString("seq");
                                data.time = tmp.optString("time");
                                data.trdDate = tmp.optString("trd_date");
                                data.userCode = tmp.optString("user_code");
                                data.userName = tmp.optString("user_name");
                                data.currency = tmp.optString("currency");
                                data.branch = tmp.optString("branch");
                                data.secuAcc = tmp.optString("secu_acc");
                                data.seat = tmp.optString("seat");
                                data.withdrawnQty = tmp.optString("withdrawn_qty");
                                data.matchedAmt = tmp.optString("matched_amt");
                                data.matchedPrice = tmp.optString("matched_price");
                                // The key read here is "ammount", not "amount"; changing it would
                                // leave this field empty for replies that use "ammount".
                                data.amount = tmp.optString("ammount");
                                // optBoolean yields false when "is_withdraw" is missing or cannot
                                // be read as a boolean.
                                data.isWithdraw = tmp.optBoolean("is_withdraw");
                                data.status = tmp.optString("status");
                                dataArray.add(data);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                reportException(e);
                dataArray = null;
            }
            return dataArray;
        }
    }
}
