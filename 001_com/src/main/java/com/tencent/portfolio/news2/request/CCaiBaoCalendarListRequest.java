/*
 * Parses a calendar response on the request thread into a CCaiBaoCalendarData built from the first
 * calendar entry alone. A code other than "0", or any parse failure, yields null. A missing or
 * empty calendar array yields an object whose fields stay null.
 */
package com.tencent.portfolio.news2.request;

import android.annotation.SuppressLint;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.news2.data.CCaiBaoCalendarData;

import org.json.JSONArray;
import org.json.JSONObject;

public class CCaiBaoCalendarListRequest extends TPAsyncRequest {

    public CCaiBaoCalendarListRequest(TPAsyncRequestCallback inCallback) {
        super(inCallback);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public Object inThreadParseResponseData(int type, String strData) {
        CCaiBaoCalendarData data = new CCaiBaoCalendarData();
        try {
            JSONObject rootObject = new JSONObject(strData);
            String errncode = rootObject.optString("code");
            // optString returns "" when code is absent, so a missing code counts as an error and
            // gives null.
            if (errncode != null && errncode.equals("0")) {
                JSONObject dataObject = rootObject.optJSONObject("data");
                JSONArray listArray = dataObject.optJSONArray("calendar");
                if (listArray == null || listArray.length() == 0) {
                    return data;
                }
                // Only entry 0 is read; any later calendar entries are ignored.
                JSONObject JSONObjectItem = (JSONObject) listArray.get(0);
                data.date = JSONObjectItem.optString("date");
                data.code = JSONObjectItem.optString("code");
                data.name = JSONObjectItem.optString("name");
            } else {
                return null;
            }
        } catch (Exception e) {
            reportException(e);
            return null;
        }
        return data;
    }
}
