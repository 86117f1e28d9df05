/*
 * Parses a JSON reply into a list of RankTypeInfoData, one per object in the "data" array, copying
 * six string fields. A null reply, a nonzero or absent "code", or a parse exception gives null.
 * For a nonzero code, the code and "msg" go into mRequestData; an exception goes to
 * reportException. A zero code with an absent or empty "data" array gives an empty list.
 */
package com.tencent.portfolio.match.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.match.data.RankTypeInfoData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetRankTypeListRequest extends TPAsyncRequest {
    public GetRankTypeListRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int requestTag, String content) {
        if (content == null) {
            return null;
        } else {
            ArrayList<RankTypeInfoData> dataArray = new ArrayList<RankTypeInfoData>();
            try {

                JSONObject json = new JSONObject(content);
                // Using -1 as the default makes a reply without "code" take the error branch.
                int code = json.optInt("code",-1);
                String msg = json.optString("msg");
                if (code != 0) {
                    dataArray = null;
                    mRequestData.userDefErrorCode = code;
                    mRequestData.userDefErrorMsg = msg;
                }
                else {
                    JSONArray array = json.optJSONArray("data");
                    if (array != null) {
                        int length = array.length();
                        if (length <= 0) {
                            return dataArray;
                        }
                        for (int i = 0; i < length; ++i) {
                            JSONObject tmp = array.optJSONObject(i);
                            // Entries that are not objects are skipped, so the list may be shorter
                            // than "data".
                            if (tmp != null) {
                                RankTypeInfoData rankTypeInfoData = new RankTypeInfoData();
                                rankTypeInfoData.highest = tmp.optString("highest");
                                // The entry's own "msg" key is read into message; it is separate
                                // from the top-level "msg" used for errors.
                                rankTypeInfoData.message = tmp.optString("msg");
                                rankTypeInfoData.rankType = tmp.optString("rankType");
                                rankTypeInfoData.rowName = tmp.optString("rowName");
                                rankTypeInfoData.columnOne = tmp.optString("columnOne");
                                rankTypeInfoData.columnThree = tmp.optString("columnThree");
                                dataArray.add(rankTypeInfoData);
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
