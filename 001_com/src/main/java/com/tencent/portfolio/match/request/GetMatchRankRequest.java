/*
 * Parses a match ranking reply into a list of RankInfoData, one per object in the data array,
 * after logging the raw body. A zero code returns the list, which is empty when data is absent or
 * holds no objects. A non-zero or missing code fills the request's error fields and returns null,
 * and a null or unparsable body gives null.
 */
package com.tencent.portfolio.match.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.match.data.RankInfoData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMatchRankRequest extends TPAsyncRequest {
    public GetMatchRankRequest(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int responseCode, String data) {
        QLog.d("GetMatchRankRequest", data);

        if (data != null) {
            // Created up front so the success path always has a list to return.
            List<RankInfoData> list = new ArrayList<>();

            try {
                JSONObject jsonResult = new JSONObject(data);

                int code = jsonResult.optInt("code", -1);
                String errorMsg = jsonResult.optString("msg");
                if (code != 0) {
                    mRequestData.userDefErrorCode = code;
                    mRequestData.userDefErrorMsg = errorMsg;
                    return null;
                } else {
                    JSONArray jsonArray = jsonResult.optJSONArray("data");
                    if (jsonArray != null && jsonArray != null) {
                        int JsonArraySize = jsonArray.length();
                        if (JsonArraySize > 0) {
                            int index = 0;
                            while (index < JsonArraySize) {
                                JSONObject rankInfoJson = jsonArray.optJSONObject(index);
                                // Entries that are not JSON objects are skipped.
                                if (rankInfoJson != null) {
                                    RankInfoData rankInfoData = new RankInfoData();
                                    rankInfoData.rankKey = rankInfoJson.optString("rankKey");
                                    rankInfoData.userName = rankInfoJson.optString("userName");
                                    rankInfoData.uin = rankInfoJson.optString("uin");
                                    rankInfoData.data = rankInfoJson.optString("data");
                                    // isFans is true only when fans is exactly 1; a missing field
                                    // defaults to 0 and gives false.
                                    rankInfoData.isFans = (rankInfoJson.optInt("fans", 0) == 1);
                                    list.add(rankInfoData);
                                }
                                index++;
                            }
                        }
                    }
                    return list;
                }

            } catch (Exception e) {
                // After reporting, control falls through to the null return below.
                reportException(e);
            }
        }
        return null;
    }
}
