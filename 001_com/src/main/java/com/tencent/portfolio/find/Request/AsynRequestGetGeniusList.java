/*
 * Parses the genius-list JSON reply on the request's worker thread into a GeniusData with one
 * GeniusInfo per array entry. Each entry carries a SocialUserData author, a follow flag and a list
 * of mark strings. A nonzero code is copied into the request's user-defined error fields and
 * yields null. Null input, a missing data object and any parse exception also yield null.
 * FindCallCenter hands the result to its delegate under request code 259.
 */
package com.tencent.portfolio.find.Request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.find.data.GeniusData;
import com.tencent.portfolio.find.data.GeniusInfo;
import com.tencent.portfolio.social.data.SocialUserData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class AsynRequestGetGeniusList extends TPAsyncRequest {
    AsynRequestGetGeniusList(TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    @Override
    public Object inThreadParseResponseData(int reqHashCode, String json) {
        JSONObject jsonRoot;
        QLog.d("LiveCallCenterTag", json);
        if (json == null) {
            return null;
        }
        try {
            jsonRoot = new JSONObject(json);
            // optInt defaults to -1, so a reply with no code field counts as an error. For
            // example, {"msg":"x"} gives code -1, stores "x" as the error message and returns
            // null.
            int errorCode = jsonRoot.optInt("code", -1);
            String errorMsg = jsonRoot.optString("msg");
            if (errorCode != 0) {
                mRequestData.userDefErrorCode = errorCode;
                mRequestData.userDefErrorMsg = errorMsg;
                return null;
            }
            JSONObject data = jsonRoot.optJSONObject("data");
            if (data == null) {
                return null;
            }
            // The entries sit in a second data array nested inside the outer data object. A
            // missing or empty array leaves geniusList null rather than empty, so a successful
            // result can carry null geniusInfos.
            JSONArray listdata = data.optJSONArray("data");
            int count;
            int i;
            JSONObject jsonChild;
            GeniusInfo geniusInfo;
            GeniusData geniusData2 = new GeniusData();
            ArrayList<GeniusInfo> geniusList = null;
            if (!(listdata == null || (count = listdata.length()) <= 0)) {
                geniusList = new ArrayList<>(count);
                int errorCode2 = 0;
                // errorCode2 is only the next index. Both branches advance it, so a null entry is
                // skipped without adding anything to the list.
                while (true) {
                    i = errorCode2;
                    if (i >= count) {
                        break;
                    }
                    jsonChild = (JSONObject) listdata.get(i);
                    if (jsonChild == null) {
                        errorCode2 = i + 1;
                    } else {
                        geniusInfo = new GeniusInfo();
                        geniusInfo.mIntro = jsonChild.optString("intro");
                        geniusInfo.mTitle = jsonChild.optString("title");
                        SocialUserData u = new SocialUserData();
                        u.mUserID = jsonChild.optString("openid");
                        u.mUserName = jsonChild.optString("nickname");
                        u.mUserImageLink = jsonChild.optString("headimgurl");
                        // user_type arrives as a string. A missing or non-numeric value is
                        // reported and leaves mUserType unassigned, while the rest of the entry is
                        // still filled.
                        try {
                            u.mUserType = Integer.parseInt(jsonChild.optString("user_type"));
                        } catch (Exception e) {
                            reportException(e);
                        }
                        u.mUserDesc = jsonChild.optString("user_desc");
                        geniusInfo.fromUser = u;
                        geniusInfo.mFansCnt = jsonChild.optString("fans_num");
                        // Only the exact string "1" marks the user as followed. Any other value,
                        // including a missing field, gives false.
                        if ("1".equals(jsonChild.optString("is_followed"))) {
                            geniusInfo.mIsFollow = true;
                        } else {
                            geniusInfo.mIsFollow = false;
                        }
                        // Only string elements of mark are kept, so mMarkList can be shorter than
                        // the array. Without a mark array, mMarkList is not assigned here.
                        JSONArray marks = jsonChild.optJSONArray("mark");
                        if (marks != null) {
                            int labelCount = marks.length();
                            geniusInfo.mMarkList = new ArrayList<>(labelCount);
                            int index = 0;
                            while (true) {
                                int j = index;
                                if (j >= labelCount) {
                                    break;
                                }
                                Object label = marks.get(j);
                                if (label instanceof String) {
                                    geniusInfo.mMarkList.add((String) label);
                                }
                                index = j + 1;
                            }
                        }
                        geniusList.add(geniusInfo);
                        errorCode2 = i + 1;
                    }
                }
            }
            geniusData2.geniusInfos = geniusList;
            // has_more is copied into totalCount only when present. getInt throws if the value is
            // not numeric, which reaches the catch below and discards the whole result.
            if (data.has("has_more")) {
                geniusData2.totalCount = data.getInt("has_more");
            }
            return geniusData2;
        } catch (Exception e2) {
            reportException(e2);
            return null;
        }
    }
}
