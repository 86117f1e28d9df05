/*
 * Parses a friend ranking reply into a list of UserSightRanking, one per object in the data array,
 * copying score, rank and the user fields only when present. A nonzero code is stored in
 * mRequestData.userDefErrorCode and null is returned. Any exception, including a data value that
 * is not an array, is reported and also gives null.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.social.data.UserSightRanking;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncReqGetFriendSightRank extends TPAsyncRequest {
    public AsyncReqGetFriendSightRank(TPAsyncRequestCallback delegateCallback) {
        super(delegateCallback);
    }

    @Override
    public Object inThreadParseResponseData(int dataSourceType, String responseData) {
        ArrayList<UserSightRanking> userSightRankingList = null;

        try {
            JSONObject jsonObject = new JSONObject(responseData);

            int code = jsonObject.getInt("code");

            if (code == 0) {
                userSightRankingList = new ArrayList<>();

                JSONArray rankingArr = jsonObject.optJSONArray("data");

                int length = rankingArr.length();
                for (int i = 0; i < length; i++) {
                    // Entries that are not JSON objects are skipped rather than failing the parse.
                    JSONObject rankingObj = rankingArr.optJSONObject(i);
                    if (rankingObj != null) {
                        UserSightRanking ranking = new UserSightRanking();

                        if (rankingObj.has("score")) {
                            // getInt throws if score is present but not numeric, which discards
                            // the whole list through the outer catch.
                            ranking.mScore = rankingObj.getInt("score");
                        }
                        if (rankingObj.has("user_id")) {
                            String userID = rankingObj.getString("user_id");
                            // User fields are written into the mUserData object the ranking
                            // already holds; it is not created here.
                            ranking.mUserData.mUserID = userID;
                        }
                        if (rankingObj.has("user_name")) {
                            String userName = rankingObj.getString("user_name");
                            ranking.mUserData.mUserName = userName;
                        }
                        if (rankingObj.has("user_image")) {
                            String userImage = rankingObj.getString("user_image");
                            ranking.mUserData.mUserImageLink = userImage;
                        }
                        if (rankingObj.has("user_type")) {
                            ranking.mUserData.mUserType = rankingObj.getInt("user_type");
                        }
                        if (rankingObj.has("user_desc")) {
                            ranking.mUserData.mUserDesc = rankingObj.getString("user_desc");
                        }

                        if (rankingObj.has("rank")) {
                            ranking.mRanking = rankingObj.getInt("rank");
                        }

                        // Rankings keep the order of the data array, and no sorting by rank is
                        // done here.
                        userSightRankingList.add(ranking);
                    }
                }
            } else {
                mRequestData.userDefErrorCode = code;
                return userSightRankingList;
            }
        } catch (Exception e) {
            reportException(e);
            userSightRankingList = null;
        }

        return userSightRankingList;
    }
}
