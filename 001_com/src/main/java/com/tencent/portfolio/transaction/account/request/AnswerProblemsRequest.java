/*
 * Parses the JSON reply to an answer request into an AnswerResultData carrying last id, risk
 * level, risk name, total score and risk notice, inside TPAsyncRequest's worker-thread parse hook.
 * A non-zero or missing code stores the code and message on mRequestData and yields null;
 * otherwise the five fields are copied from the data object.
 */
package com.tencent.portfolio.transaction.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.account.data.AnswerResultData;

import org.json.JSONObject;

public class AnswerProblemsRequest extends TPAsyncRequest {
    public AnswerProblemsRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override // com.tencent.foundation.connection.TPAsyncRequest
    public Object inThreadParseResponseData(int method, String data) {
        QLog.d("account_tag", data);
        if (data == null) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject(data);
            // A reply without code reads as -1 and takes the error branch; for example {"msg":"x"}
            // stores -1 and "x" and returns null.
            int optInt = jSONObject.optInt("code", -1);
            String optString = jSONObject.optString("msg");
            if (optInt != 0) {
                this.mRequestData.userDefErrorCode = optInt;
                this.mRequestData.userDefErrorMsg = optString;
                return null;
            }
            // The result is created before data is checked, so a successful reply with no data
            // object still returns an AnswerResultData whose fields keep their initial values.
            AnswerResultData answerResultData = new AnswerResultData();
            JSONObject optJSONObject = jSONObject.optJSONObject("data");
            if (optJSONObject != null) {
                answerResultData.lastId = optJSONObject.optString("last_id");
                answerResultData.riskLevel = optJSONObject.optString("risk_level");
                answerResultData.riskName = optJSONObject.optString("risk_name");
                answerResultData.totalScore = optJSONObject.optString("total_score");
                answerResultData.riskNotice = optJSONObject.optString("risk_notice");
            }
            return answerResultData;
        } catch (Exception e) {
            // Malformed JSON lands here; the exception goes to reportException and the callback
            // receives null.
            reportException(e);
            return null;
        }
    }
}
