/*
 * Parses the server reply for one letter conversation into a list of LetterMessage objects. The
 * JSON is read on the request thread, and each letter is tied to the user given at construction. A
 * nonzero code, a missing data object or any exception yields null instead of a list.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.social.data.LetterMessage;
import com.tencent.portfolio.social.data.SocialUserData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncReqGetLetterBySession extends TPAsyncRequest {
    /**
     * Partner of the conversation, supplied by the caller; it is attached to every parsed letter.
     */
    private SocialUserData withUser;

    public AsyncReqGetLetterBySession(TPAsyncRequest.TPAsyncRequestCallback callback, SocialUserData withUser) {
        super(callback);
        this.withUser = withUser;
    }

    @Override // com.tencent.foundation.connection.TPAsyncRequest
    public Object inThreadParseResponseData(int dataSourceType, String responseData) {
        QLog.d("LetterManager", "responseData" + responseData + " | dataSourceType:" + dataSourceType);
        try {
            JSONObject root = new JSONObject(responseData);
            // The server code is stored in userDefErrorCode before returning null, so the callback
            // can tell a server rejection apart from a parse failure, which goes through
            // reportException.
            if (root.getInt("code") != 0) {
                this.mRequestData.userDefErrorCode = root.getInt("code");
                return null;
            }
            JSONObject data = root.optJSONObject("data");
            if (data == null) {
                return null;
            }
            ArrayList<LetterMessage> letterMessList = new ArrayList<>();
            // If letter_list is absent or not an array, the loop is skipped and an empty list is
            // returned rather than null.
            JSONArray letterArray = data.optJSONArray("letter_list");
            if (letterArray != null) {
                int length = letterArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject letterObj = letterArray.optJSONObject(i);
                    // Entries that are not JSON objects are skipped, so the list can be shorter
                    // than letter_list.
                    if (letterObj != null) {
                        LetterMessage letterMess = new LetterMessage();
                        letterMess.mMsgID = letterObj.optString("id");
                        letterMess.mWithUser = this.withUser;
                        // Both mWithUser and mFromUser get the same withUser instance, so every
                        // letter parsed here is marked as sent by the partner.
                        letterMess.mFromUser = letterMess.mWithUser;
                        letterMess.mContent = letterObj.optString("content");
                        letterMess.mCreateTime = letterObj.optString("created_at");
                        letterMessList.add(letterMess);
                    }
                }
            }
            return letterMessList;
        } catch (Exception e) {
            reportException(e);
            return null;
        }
    }
}
