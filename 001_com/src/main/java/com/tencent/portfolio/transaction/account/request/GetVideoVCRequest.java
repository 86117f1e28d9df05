/*
 * Reads the "ver_code" and "duration" strings from the reply's "data" object into a
 * VideoRecordData. A null body, a nonzero or missing "code", an absent "data" object or a parse
 * exception yields null. For a nonzero code, the code and "msg" are kept on mRequestData.
 */
package com.tencent.portfolio.transaction.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.transaction.account.data.VideoRecordData;

import org.json.JSONObject;

public class GetVideoVCRequest extends TPAsyncRequest {

    public GetVideoVCRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int retCode, String reqContentResult) {
        QLog.d("account_tag", reqContentResult);
        // The record is built before the null check, but a null body still returns null rather
        // than an empty record.
        VideoRecordData videoRecordData = new VideoRecordData();
        if (reqContentResult == null)
            return null;

        try {
            JSONObject baseObject = new JSONObject(reqContentResult);
            int code = baseObject.optInt("code", -1);
            String msg = baseObject.optString("msg");
            if (code != 0) {
                mRequestData.userDefErrorCode = code;
                mRequestData.userDefErrorMsg = msg;
                return null;
            }

            JSONObject dataObject = baseObject.optJSONObject("data");
            if (dataObject == null)
                return null;

            // Absent keys become empty strings through optString, so a record returned here never
            // holds null in these two fields.
            videoRecordData.mVeriCode = dataObject.optString("ver_code");
            videoRecordData.mDuration = dataObject.optString("duration");
            return videoRecordData;
        }
        catch (Exception e) {
            reportException(e);
        }
        return null;
    }
}
