/*
 * Parses a JSON response into a MingXiData that holds a list of EachDeal records and an optional
 * TTime; it runs as the request's in-thread parse step. It returns null when the code field is
 * non-zero, when data is absent, or when any parse step throws.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail.level2http;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.graphics.pankou.EachDeal;
import com.tencent.portfolio.graphics.pankou.MingXiData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HSLevel2MingXiRequest extends TPAsyncRequest {
    public HSLevel2MingXiRequest(TPAsyncRequest.TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    @Override // com.tencent.foundation.connection.TPAsyncRequest
    public Object inThreadParseResponseData(int serverCode, String encryptResponseData) {
        // Stays empty if data has no details array; in that case a MingXiData with no deals is
        // still returned.
        ArrayList<EachDeal> deals = new ArrayList<>();
        JSONArray details = null;
        TTime time = null;
        try {
            JSONObject responseJson = new JSONObject(encryptResponseData);
            if (responseJson.getInt("code") != 0) {
                return null;
            }
            JSONObject data = responseJson.getJSONObject("data");
            if (data == null) {
                return null;
            }
            if (data.has("details")) {
                details = data.getJSONArray("details");
            }
            if (details != null) {
                // records are '/'-separated; iterate from the last one to the first
                for (int i = details.length() - 1; i >= 0; i--) {
                    String s = details.optString(i);
                    // String.split drops trailing empty fields, so a record ending in '/' yields
                    // fewer fields; the fields at indexes 3 and 5 are never read.
                    String[] records = s.split("\\/");
                    // Records with fewer than five fields are skipped; a five- or six-field record
                    // is kept without a direction.
                    if (records.length >= 5) {
                        EachDeal item = new EachDeal();
                        item.sequence = records[0];
                        item.time = records[1];
                        item.price = records[2];
                        item.volume = records[4];
                        // For example, "s/t/p/x/v/y/d" splits into seven fields and sets direction
                        // to "d".
                        if (records.length > 6) {
                            item.direction = records[6];
                        }
                        deals.add(item);
                    }
                }
            }
            if (data.has("hqTime")) {
                String hqTime = data.getString("hqTime");
                // If hqTime is absent, time stays null in the result.
                time = TTime.stringToDate(hqTime, 70);
            }
        } catch (Exception e) {
            // Any exception discards the deals already parsed, so the caller gets either a full
            // result or null.
            return null;
        }
        MingXiData data2 = new MingXiData();
        data2.deals = deals;
        data2.time = time;
        return data2;
    }
}
