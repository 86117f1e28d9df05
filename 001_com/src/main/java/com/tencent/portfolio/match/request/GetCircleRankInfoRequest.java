/*
 * Builds a CircleRankInfoData from a circle ranking reply. After logging the body, a zero code
 * reads the optional self_rank, top_bar and rank_list parts of the data object and returns the
 * filled object. A non-zero or missing code stores the code and message in the request's error
 * fields and returns null, as does a null or unparsable body.
 */
package com.tencent.portfolio.match.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.match.data.CircleRankInfoData;
import com.tencent.portfolio.match.data.CircleRankItemData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCircleRankInfoRequest extends TPAsyncRequest {
    public GetCircleRankInfoRequest(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int responseCode, String data) {
        QLog.d("GetCircleRankInfoRequest", "inThreadParseResponseData -- " + data);

        if (data != null) {
            // Returned even when the data object is missing, and in that case all its fields stay
            // null.
            CircleRankInfoData circleRankInfoData = new CircleRankInfoData();
            try {
                JSONObject jsonResult = new JSONObject(data);

                // A missing code reads as -1, which is a failure.
                int code = jsonResult.optInt("code", -1);
                if (code != 0) {
                    mRequestData.userDefErrorCode = code;
                    mRequestData.userDefErrorMsg = jsonResult.optString("msg");
                } else {
                    JSONObject realData = jsonResult.optJSONObject("data");
                    if (realData != null) {
                        // Without self_rank, nickname, rank and likes stay null rather than empty.
                        JSONObject selfRankJson = realData.optJSONObject("self_rank");
                        if (selfRankJson != null) {
                            circleRankInfoData.nickname = selfRankJson.optString("nickname");
                            circleRankInfoData.rank = selfRankJson.optString("rank");
                            circleRankInfoData.likes = selfRankJson.optString("likes");
                        }
                        JSONObject topBar = realData.optJSONObject("top_bar");
                        if (topBar != null) {
                            circleRankInfoData.topBarContent = topBar.optString("content");
                        }
                        // rankList stays null when rank_list is absent or not an array, but
                        // becomes an empty list when the array is empty, so callers must handle
                        // both cases.
                        JSONArray rankJsonArray = realData.optJSONArray("rank_list");
                        if (rankJsonArray != null) {
                            List<CircleRankItemData> rankItems = new ArrayList<>();
                            int rankIndex = 0;
                            int rankIndexSize = rankJsonArray.length();
                            if (rankIndexSize > 0) {
                                while (rankIndex < rankIndexSize) {
                                    // Non-object entries are skipped; the remaining entries keep
                                    // the array's order.
                                    JSONObject rankJson = rankJsonArray.optJSONObject(rankIndex);
                                    if (rankJson != null) {
                                        CircleRankItemData rankItemData = new CircleRankItemData();
                                        rankItemData.key = rankJson.optString("key");
                                        rankItemData.uin = rankJson.optString("uin");
                                        rankItemData.openid = rankJson.optString("openid");
                                        rankItemData.nickname = rankJson.optString("nickname");
                                        rankItemData.earning = rankJson.optString("earning");
                                        rankItemData.likes = rankJson.optString("likes");
                                        // Only a flag of exactly 1 sets true; a missing flag, 0 or
                                        // any other value gives false.
                                        rankItemData.flag = (rankJson.optInt("flag", 0) == 1);
                                        rankItems.add(rankItemData);
                                    }
                                    rankIndex++;
                                }
                            }
                            circleRankInfoData.rankList = rankItems;
                        }
                    }
                    return circleRankInfoData;
                }

            } catch (Exception e) {
                // Parse errors are reported and give null, not a partly filled object.
                reportException(e);
                return null;
            }
        }
        return null;
    }
}
