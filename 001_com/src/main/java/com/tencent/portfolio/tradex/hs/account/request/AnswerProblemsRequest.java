/*
 * Parses the server reply to a questionnaire submission into an AnswerResultData. A nonzero code
 * stores the code and message on mRequestData for the caller and yields null; a parse exception is
 * reported and also yields null.
 */
package com.tencent.portfolio.tradex.hs.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.account.data.AnswerResultData;

import org.json.JSONObject;

public class AnswerProblemsRequest extends TPAsyncRequest{
    @Override
    public Object inThreadParseResponseData(int reqType, String responseData) {
        QLog.d("account_tag",responseData);
        if (responseData == null)
            return null;
        try {
            JSONObject responseJson = new JSONObject(responseData);
            // A missing code is read as -1, so a reply without one counts as a failure.
            int code = responseJson.optInt("code", -1);
            String msg = responseJson.optString("msg");
            if (code != 0) {
                mRequestData.userDefErrorCode = code;
                mRequestData.userDefErrorMsg = msg;
                return null;
            }
            AnswerResultData resultData = new AnswerResultData();
            JSONObject data = responseJson.optJSONObject("data");
            // Without a data object the result is still returned, with every field left empty, so
            // a non-null result does not by itself mean the fields are filled.
            if (data != null) {
                resultData.lastId = data.optString("last_id");
                resultData.riskLevel = data.optString("risk_level");
                resultData.riskName = data.optString("risk_name");
                resultData.totalScore = data.optString("total_score");
                resultData.riskNotice = data.optString("risk_notice");
            }
            return resultData;
        } catch (Exception e) {
            reportException(e);
            return null;
        }
    }

    /**
     * Protected, so instances come only from this package or from subclasses.
     */
    protected AnswerProblemsRequest() {
        super(null);
    }
}
