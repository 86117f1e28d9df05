/*
 * Parses a JSON reply holding a list of questions into an ArrayList of QuestionInfoData, each
 * holding QuestionOptionData items. For each question object it walks the options array: every
 * option entry sets the question's paper and topic fields and may add one option built from its
 * topic_options object. A non-zero or missing code stores the code and message on mRequestData and
 * returns null, as does any reported exception.
 */
package com.tencent.portfolio.transaction.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.account.data.QuestionInfoData;
import com.tencent.portfolio.tradex.hs.account.data.QuestionOptionData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetProblemsRequest extends TPAsyncRequest {
    public GetProblemsRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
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
            int optInt = jSONObject.optInt("code", -1);
            String optString = jSONObject.optString("msg");
            if (optInt != 0) {
                this.mRequestData.userDefErrorCode = optInt;
                this.mRequestData.userDefErrorMsg = optString;
                return null;
            }
            // A success reply lacking the data array falls through to return null, while an empty
            // array returns an empty list.
            ArrayList arrayList = new ArrayList();
            JSONArray optJSONArray = jSONObject.optJSONArray("data");
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    // A QuestionInfoData is built for every element but added only when the
                    // element is an object, so non-object elements are skipped.
                    QuestionInfoData questionInfoData = new QuestionInfoData();
                    if (optJSONObject != null) {
                        // The question's details come from the entries of its options array, not
                        // from keys on the question object itself.
                        JSONArray optJSONArray2 = optJSONObject.optJSONArray("options");
                        if (optJSONArray2 != null) {
                            for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                                JSONObject optJSONObject2 = optJSONArray2.optJSONObject(i2);
                                if (optJSONObject2 != null) {
                                    // Each option entry overwrites paperId through topicNo, so the
                                    // question keeps the values from the last entry that is an
                                    // object; for example, entries with topic_no "1" then "2"
                                    // leave topicNo as "2".
                                    questionInfoData.paperId = optJSONObject2.optString("paper_id");
                                    questionInfoData.paperName = optJSONObject2.optString("paper_name");
                                    questionInfoData.topicAnswer = optJSONObject2.optString("topic_answer");
                                    questionInfoData.topicName = optJSONObject2.optString("topic_name");
                                    questionInfoData.topicType = optJSONObject2.optString("topic_type");
                                    questionInfoData.topicNo = optJSONObject2.optString("topic_no");
                                    // Each entry adds at most one option, taken from its
                                    // topic_options object; entries without that object add none,
                                    // so the options list can be shorter than the options array.
                                    JSONObject optJSONObject3 = optJSONObject2.optJSONObject("topic_options");
                                    if (optJSONObject3 != null) {
                                        QuestionOptionData questionOptionData = new QuestionOptionData();
                                        questionOptionData.isDefaultValue = optJSONObject3.optString("is_default_value");
                                        questionOptionData.topicOptionName = optJSONObject3.optString("topic_option_name");
                                        questionOptionData.topicOptionNo = optJSONObject3.optString("topic_option_no");
                                        questionOptionData.topicOptionScore = optJSONObject3.optString("topic_option_score");
                                        questionInfoData.options.add(questionOptionData);
                                    }
                                }
                            }
                        }
                        // A question is added even when it has no options array, and then its
                        // fields keep QuestionInfoData's initial values.
                        arrayList.add(questionInfoData);
                    }
                }
                return arrayList;
            }
            return null;
        } catch (Exception e) {
            // Reports the exception and returns null, dropping any questions already parsed.
            reportException(e);
            return null;
        }
    }
}
