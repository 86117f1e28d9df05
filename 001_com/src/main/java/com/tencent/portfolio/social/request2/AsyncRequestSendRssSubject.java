/*
 * Parses the reply to a send-subject request after logging the raw text: on code 0 the result is
 * the string in the top-level data field, otherwise the code is recorded in mRequestData and null
 * is returned.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

/**
 * 发送Rss消息
 *
 */
public class AsyncRequestSendRssSubject extends TPAsyncRequest {

    public AsyncRequestSendRssSubject(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int taskID, String data) {
        QLog.d("LetterManager", "responseData:" + data);
        String subjectId = null;
        try {
            JSONObject respJSON = new JSONObject(data);
            int errorCode = respJSON.getInt("code");
            if (errorCode == 0) {
                subjectId = respJSON.getString("data");
            } else {
                // No message text is kept here, unlike the user-list parser; a JSON failure is
                // reported and the id stays null.
                mRequestData.userDefErrorCode = errorCode;
            }
        } catch (Exception e) {
            reportException(e);
        }
        return subjectId;
    }

}
