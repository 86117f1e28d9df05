/*
 * Parses a more-items reply into a list of MoreInfoData, one per object in the data array, after
 * logging the body. A zero code returns the list, which may be empty. Other codes fill the
 * request's error fields and, like a null or unparsable body, end at the final null return.
 */
package com.tencent.portfolio.match.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.match.data.MoreInfoData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMoreItemsRequest extends TPAsyncRequest {
    public GetMoreItemsRequest(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int responseCode, String data) {
        QLog.d("GetMoreItemsRequest", "inThreadParseResponseData -- " + data);

        if (data != null) {
            List<MoreInfoData> list = new ArrayList<>();
            try {
                JSONObject jsonResult = new JSONObject(data);

                int code = jsonResult.optInt("code", -1);
                // A missing code reads as -1; this branch does not return early, so control
                // reaches the null at the end.
                if (code != 0) {
                    mRequestData.userDefErrorCode = code;
                    mRequestData.userDefErrorMsg = jsonResult.optString("msg");
                } else {
                    JSONArray jsonArray = jsonResult.optJSONArray("data");
                    if (jsonArray != null) {
                        int JsonArraySize = jsonArray.length();
                        if (JsonArraySize > 0) {
                            int index = 0;
                            while (index < JsonArraySize) {
                                JSONObject jsonObject = jsonArray.optJSONObject(index);
                                // Non-object entries are skipped.
                                if (jsonObject != null) {
                                    MoreInfoData moreInfoData = new MoreInfoData();
                                    moreInfoData.type = jsonObject.optString("type");
                                    moreInfoData.target = jsonObject.optString("target");
                                    // Unlike the fans flag in the rank reply, a missing qtoken
                                    // defaults to 1, so qtoken is true unless the reply gives
                                    // another number.
                                    moreInfoData.qtoken = (jsonObject.optInt("qtoken", 1) == 1);
                                    list.add(moreInfoData);
                                }
                                index++;
                            }
                        }
                    }
                    return list;
                }

            } catch (Exception e) {
                // Reported errors fall through to the null return.
                reportException(e);
            }
        }
        return null;
    }
}
