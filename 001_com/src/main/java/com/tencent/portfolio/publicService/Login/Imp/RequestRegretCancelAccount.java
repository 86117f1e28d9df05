/*
 * Parses a server reply made of a code and a msg, storing both in public fields and returning the
 * code as the parse result. A reply that is not JSON, or that lacks an integer code, gives -1.
 */
package com.tencent.portfolio.publicService.Login.Imp;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPSniffer;
import com.tencent.foundation.utility.QLog;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestRegretCancelAccount extends TPAsyncRequest {


    public int code;
    public String message;

    public RequestRegretCancelAccount(TPAsyncRequest.TPAsyncRequestCallback callBack) {
        super(callBack);
    }

    @Override
    public Object inThreadParseResponseData(int dataSize, String rawData) {
        QLog.dd("diana_login", "--RequestRegretCancelAccount inThreadParseResponseData-" + rawData);
        TPSniffer.shared().recordLogForNet("diana_login--RequestRegretCancelAccount inThreadParseResponseData-" + rawData);

        try {
            JSONObject obj = new JSONObject(rawData);
            // getInt throws when code is missing or not numeric, which sends control to the -1
            // branch with both fields left unchanged. msg is optional and becomes "" when absent.
            code = obj.getInt("code");
            message=obj.optString("msg");

            return code;
        } catch (JSONException e) {
            reportException(e);
            return -1;
        }
    }
}
