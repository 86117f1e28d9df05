package com.tencent.portfolio.live.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Parses the "data" object into a map from each key to its int value.
 */
public class CheckLiveHasNewRequest extends TPAsyncRequest {

    /**
     * Constructor
     * @param requestCallback Response call back which implement TPAsyncRequestCallback
     */
    public CheckLiveHasNewRequest(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    /**
     * This function is going to be called in non-UI thread, in order to parse
     * response data
     *
     * @param responseCode Response code from server
     * @param responseData Response data from server
     * @return : parsed object
     */
    @Override
    public Object inThreadParseResponseData(int responseCode, String responseData) {
        QLog.d("LiveCallCenterTag",responseData);
        if (responseData == null) {
            return null;
        }
        try {
            JSONObject dicData = new JSONObject(responseData);
            int code = dicData.optInt("code", -1);
            String msg = dicData.optString("msg");
            if (code != 0) {
                //report error
                this.mRequestData.userDefErrorCode = code;
                this.mRequestData.userDefErrorMsg = msg;
                return null;
            }

            HashMap<String, Integer> result = new HashMap<String, Integer>();

            // every key of data is mapped to its int value
            JSONObject jsonData = dicData.optJSONObject("data");
            // A missing or empty "data" gives an empty map, not null, so a null result still means
            // failure. HashMap keeps no server key order.
            if (jsonData != null) {
                for (Iterator<String> iter = jsonData.keys(); iter.hasNext(); ) {
                    String key = iter.next();
                    // optInt yields 0 for a non-numeric value, so such keys still appear in the
                    // map, mapped to 0.
                    int value = jsonData.optInt(key);
                    result.put(key, value);
                }
            }
            return result;
        } catch (Exception e) {
            this.reportException(e);
        }
        return null;
    }
}
