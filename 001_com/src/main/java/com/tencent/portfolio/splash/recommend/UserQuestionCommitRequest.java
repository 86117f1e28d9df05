/*
 * Turns a commit response body into a UserQuestionCommitData that the callbacks then pass on as
 * reqResultObj.
 */
package com.tencent.portfolio.splash.recommend;

import com.tencent.foundation.connection.TPAsyncRequest;

import org.json.JSONObject;

class UserQuestionCommitRequest extends TPAsyncRequest
{
    public UserQuestionCommitRequest(TPAsyncRequestCallback callback) { super(callback); }

    @Override
    public Object inThreadParseResponseData(int reqCode, String responseString) {
        Object dataObj = null;

        UserQuestionCommitData data = new UserQuestionCommitData();
        try {
            // optInt and optString fall back to defaults for missing keys, so those do not fail;
            // text the JSONObject constructor rejects lands in the catch and yields null instead
            // of a data object.
            JSONObject mainObject = new JSONObject(responseString);
            int code = mainObject.optInt("code");
            String msg = mainObject.optString("msg");

            data.setCode(code);
            data.setMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            return dataObj;
        }

        dataObj = data;

        return dataObj;
    }
}
