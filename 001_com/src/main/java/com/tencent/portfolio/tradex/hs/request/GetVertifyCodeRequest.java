/*
 * Parses the verification-code response and, on success, returns the server's "msg" string instead
 * of a data object. A null body, a nonzero or missing "code", or a parse exception returns null.
 * In the error case the code and message are stored on mRequestData.
 */
package com.tencent.portfolio.tradex.hs.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONObject;

/**
 * 启尊宝获取验证码
 * */
public class GetVertifyCodeRequest extends TPAsyncRequest{
    protected GetVertifyCodeRequest() {
        super(null);
    }

    @Override
    public Object inThreadParseResponseData(int prot, String jsonData) {
        QLog.d("GetVertifyCodeRequest",jsonData);
        if(jsonData == null)
        {
            return null;
        }

        try{
            JSONObject jsonObject = new JSONObject(jsonData);
            int errorCode = jsonObject.optInt("code",-1);
            String msg = jsonObject.optString("msg");
            if(errorCode != 0){
                mRequestData.userDefErrorCode = errorCode;
                mRequestData.userDefErrorMsg = msg;
                return null;
            }
            return msg;
        }catch (Exception e){
            reportException(e);
            return null;
        }
    }
}
