/*
 * Parses the reply to a send-comment request: on code 0 the result is the string held in the
 * top-level data field, otherwise the code goes into mRequestData and null comes back.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;

import org.json.JSONObject;

/**
 * 发送Rss消息
 *
 */
public class AsyncRequestSendRssComment extends TPAsyncRequest {

    public AsyncRequestSendRssComment(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int taskID, String data) {
        String commentId = null;
        try {
            JSONObject respJSON = new JSONObject(data);
            int errorCode = respJSON.getInt("code");
            if (errorCode == 0) {
                commentId = respJSON.getString("data");
            } else { // 解析错误信息
                // Only the code is kept, with no message text; a parse failure is reported and
                // also yields null.
                mRequestData.userDefErrorCode = errorCode;
            }
        } catch (Exception e) {
            reportException(e);
        }
        return commentId;
    }

}
