/*
 * Parses the letter-session list into LetterSession objects. Each one carries the other user, an
 * unread count and its latest letter. The session array sits directly under data. A nonzero code,
 * a data value that is not an array, or any exception yields null.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.social.data.LetterMessage;
import com.tencent.portfolio.social.data.LetterSession;
import com.tencent.portfolio.social.data.SocialUserData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncReqGetNewSession extends TPAsyncRequest {
    public AsyncReqGetNewSession(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override // com.tencent.foundation.connection.TPAsyncRequest
    public Object inThreadParseResponseData(int dataSourceType, String responseData) {
        QLog.d("LetterManager", "responseData" + responseData + " | dataSourceType:" + dataSourceType);
        try {
            JSONObject root = new JSONObject(responseData);
            // The server code goes into userDefErrorCode so the callback can read why null came
            // back.
            if (root.getInt("code") != 0) {
                this.mRequestData.userDefErrorCode = root.getInt("code");
                return null;
            }
            // optJSONArray returns null both when data is missing and when it is not an array, and
            // both cases return null.
            JSONArray sessionArray = root.optJSONArray("data");
            if (sessionArray == null) {
                return null;
            }
            ArrayList<LetterSession> letterSessionArrayList = new ArrayList<>();
            int length = sessionArray.length();
            for (int i = 0; i < length; i++) {
                // Entries that are not objects are skipped.
                JSONObject sessionObj = sessionArray.optJSONObject(i);
                if (sessionObj != null) {
                    LetterSession session = new LetterSession();
                    // One SocialUserData instance is shared by the session and its last letter, so
                    // a change through one reference is seen through the others.
                    SocialUserData letterUser = new SocialUserData();
                    letterUser.mUserID = sessionObj.optString("user_id");
                    letterUser.mUserName = sessionObj.optString("user_name");
                    letterUser.mUserImageLink = sessionObj.optString("user_image");
                    letterUser.mUserType = sessionObj.optInt("user_type");
                    letterUser.mUserDesc = sessionObj.optString("user_desc");
                    session.mWithUser = letterUser;
                    // Missing or non-numeric cnt gives an unread count of 0.
                    session.mUnReadableCnt = sessionObj.optInt("cnt");
                    LetterMessage letterMess = new LetterMessage();
                    // A session without a letter object gives null here, and that session is
                    // skipped.
                    JSONObject letterObj = sessionObj.optJSONObject("letter");
                    if (letterObj == null) {
                        continue;
                    }
                    letterMess.mWithUser = letterUser;
                    // Both the partner and the sender of the last letter are set to the other
                    // user.
                    letterMess.mFromUser = letterUser;
                    letterMess.mMsgID = letterObj.optString("id");
                    letterMess.mContent = letterObj.optString("content");
                    letterMess.mCreateTime = letterObj.optString("created_at");
                    session.mLastLetterMsg = letterMess;
                    letterSessionArrayList.add(session);
                }
            }
            // Can be an empty list when the array is empty or every session was skipped.
            return letterSessionArrayList;
        } catch (Exception e) {
            reportException(e);
            return null;
        }
    }
}
