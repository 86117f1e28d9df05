/*
 * Parses a JSON reply into a list of NormalOrCancelTradeData, taking only the "order_id" string of
 * each object in "data" and storing it as tradeInfo. A null reply, a nonzero or absent "code"
 * (recorded in mRequestData along with "msg"), or an exception (passed to reportException) gives
 * null. A successful reply with no entries gives an empty list.
 */
package com.tencent.portfolio.match.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.match.data.NormalOrCancelTradeData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NormalOrCancelTradeRequest extends TPAsyncRequest {
    public NormalOrCancelTradeRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int requestTag, String content) {
        if (content == null) {
            return null;
        } else {
            ArrayList<NormalOrCancelTradeData> dataArray = new ArrayList<NormalOrCancelTradeData>();
            try {

                JSONObject json = new JSONObject(content);
                // Using -1 as the default sends a reply without "code" down the error path.
                int code = json.optInt("code",-1);
                if (code != 0) {
                    dataArray = null;
                    mRequestData.userDefErrorCode = code;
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
                            // Elements that are not objects are dropped, so the list can be
                            // shorter than the array.
                            if (tmp != null) {
                                NormalOrCancelTradeData tradeData = new NormalOrCancelTradeData();

                                // A missing "order_id" gives an empty string, not null.
                                tradeData.tradeInfo = tmp.optString("order_id");

                                dataArray.add(tradeData);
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
