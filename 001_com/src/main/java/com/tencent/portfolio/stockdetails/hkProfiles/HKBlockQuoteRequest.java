/*
 * A request whose response parser turns a JSON reply into a BlockQuoteData, or into null when the
 * reply carries a code other than "0", has no data object, or fails to parse.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

public class HKBlockQuoteRequest extends TPAsyncRequest {

    public HKBlockQuoteRequest(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int requestID, String response) {
        // Logs the whole raw response before parsing it.
        QLog.dd("HKBlockQuoteRequest","inThreadParseResponseData: "+response);

        try {
            JSONObject jsonObject = new JSONObject(response);
            // A response without a code field is accepted and parsed like a success.
            if (jsonObject.has("code")) {
                String code = jsonObject.getString("code");
                if (!"0".equals(code)) {
                    return null;
                }
            }

            if(jsonObject.has("data")){
                JSONObject dataObject = jsonObject.getJSONObject("data");
                // Each of id, name and zdf is copied only when its key is present, so an absent
                // key leaves that field null. A data value that is not a JSON object throws and
                // ends in the null return below.
                BlockQuoteData blockQuoteData = new BlockQuoteData();
                if(dataObject.has("id")){
                    blockQuoteData.setId(dataObject.optString("id"));
                }
                if(dataObject.has("name")){
                    blockQuoteData.setBlockName(dataObject.optString("name"));
                }
                if(dataObject.has("zdf")){
                    blockQuoteData.setBlockZdf(dataObject.optString("zdf"));
                }
                return blockQuoteData;
            }

        } catch (Exception e) {
            QLog.de("HKBlockQuoteRequest", "HKBlockQuoteRequest cause exception!!!");
        }

        // Reached when there is no data key or when parsing threw.
        return null;
    }
}
