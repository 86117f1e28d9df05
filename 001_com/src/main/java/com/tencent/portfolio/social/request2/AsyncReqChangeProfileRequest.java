/*
 * Turns the JSON text of a profile-change response into a SocialProfileChangeRecord through
 * TPAsyncRequest's parse hook. The top-level code is always read, and the profile fields are read
 * only when "data" is an object. Any parse error is reported and yields null instead of a partly
 * filled record.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.social.data.SocialProfileChangeRecord;

import org.json.JSONObject;

public class AsyncReqChangeProfileRequest extends TPAsyncRequest {

    public AsyncReqChangeProfileRequest(TPAsyncRequestCallback callBack) {
        super(callBack);
    }

    @Override
    public Object inThreadParseResponseData(int connError,
                                            String responseData) {
        QLog.d("social_request", "responseData:" + responseData);

        try {
            JSONObject jsonObject = new JSONObject(responseData);
            SocialProfileChangeRecord record = new SocialProfileChangeRecord();
            // optInt leaves the code at 0 when "code" is missing or not numeric.
            record.mCode = jsonObject.optInt("code");

            if (jsonObject.has("data")) {
                Object objData = jsonObject.get("data");
                if (objData instanceof JSONObject) {
                    JSONObject dataObject = (JSONObject) objData;
                    // getString throws JSONException for any missing key, so a single absent field
                    // discards the whole record through the catch below.
                    record.headImage = dataObject.getString("head_image");
                    record.nickName = dataObject.getString("nickname");
                    record.status = dataObject.getString("status");
                    record.banFlag = dataObject.getString("ban_flag");
                    record.noticeMsg = dataObject.getString("notice_msg");
                    record.profileStatus = dataObject.getString("profile_status");
                    record.accountStatus = dataObject.getString("account_status");

                    // get throws if "default" is absent. If it is present but not an object, both
                    // default fields stay unset and parsing continues.
                    Object objDefault = dataObject.get("default");
                    if (objDefault instanceof JSONObject) {
                        record.defaultHeadImage =
                                ((JSONObject) objDefault).getString("default_head_image");

                        record.defaultNickName =
                                ((JSONObject) objDefault).getString("default_nickname");
                    }

                    // getInt accepts a number or a numeric string and throws for anything else,
                    // which ends parsing.
                    record.modTimeLeft = dataObject.getInt("mod_times_left");
                    record.showWord = dataObject.getString("show_word");
                    // A response without this key gets a limit of 10.
                    record.nickNameLimit = dataObject.optInt("nickname_change_length_max", 10);
                }

                // This check sits inside the "data" check, so a response with no "data" key keeps
                // only its code and never gets its message.
                if (jsonObject.has("msg")) {
                    record.mMsg = jsonObject.optString("msg");
                }
            }

            return record;
        } catch (Exception e) {
            reportException(e);
            return null;
        }
    }
}
