/*
 * Builds questionnaire topics, one QuestionInfoData per object in the data array. The topic fields
 * are read from each entry of that object's options array, and every entry overwrites them, so the
 * last entry's values remain. Each entry's topic_options object adds one option. A nonzero code
 * records the code and message and yields null.
 */
package com.tencent.portfolio.tradex.hs.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.account.data.QuestionInfoData;
import com.tencent.portfolio.tradex.hs.account.data.QuestionOptionData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetProblemsRequest extends TPAsyncRequest {
    @Override
    public Object inThreadParseResponseData(int reqType, String responseData) {
        QLog.d("account_tag",responseData);
        if (responseData == null)
            return null;
        try {
            JSONObject responseJson = new JSONObject(responseData);
            int code = responseJson.optInt("code", -1);
            String msg = responseJson.optString("msg");
            if (code != 0) {
                mRequestData.userDefErrorCode = code;
                mRequestData.userDefErrorMsg = msg;
                return null;
            }
            List<QuestionInfoData> questions = new ArrayList<>();
            JSONArray dataArray = responseJson.optJSONArray("data");
            if(dataArray != null){
                for (int i = 0; i < dataArray.length(); i++) {
                    // When an element is not an object, its QuestionInfoData is created but never
                    // added.
                    JSONObject json = dataArray.optJSONObject(i);
                    QuestionInfoData quest = new QuestionInfoData();
                    if(json != null){
                        JSONArray options = json.optJSONArray("options");
                        if(options != null){
                            for (int j = 0; j < options.length(); j++) {
                                JSONObject quesObj = options.optJSONObject(j);
                                if(quesObj != null){
                                    // Example: options [{topic_no:"1", topic_options:A},
                                    // {topic_no:"1", topic_options:B}] gives one question with
                                    // topicNo "1" and the options [A, B]. If the entries disagree,
                                    // the later value wins.
                                    quest.paperId = quesObj.optString("paper_id");
                                    quest.paperName = quesObj.optString("paper_name");
                                    quest.topicAnswer = quesObj.optString("topic_answer");
                                    quest.topicName = quesObj.optString("topic_name");
                                    quest.topicType = quesObj.optString("topic_type");
                                    quest.topicNo = quesObj.optString("topic_no");
                                    // An entry without topic_options still overwrites the topic
                                    // fields but adds no option.
                                    JSONObject topic_options = quesObj.optJSONObject("topic_options");
                                    if(topic_options != null){
                                        QuestionOptionData qod = new QuestionOptionData();
                                        qod.isDefaultValue = topic_options.optString("is_default_value");
                                        qod.topicOptionName = topic_options.optString("topic_option_name");
                                        qod.topicOptionNo = topic_options.optString("topic_option_no");
                                        qod.topicOptionScore = topic_options.optString("topic_option_score");
                                        quest.options.add(qod);
                                    }
                                }
                            }
                        }
                        // Added even when the options array is missing. In that case every topic
                        // field stays null, because these fields have no initializer, and options
                        // stays empty.
                        questions.add(quest);
                    }
                }
                // A list comes back only when data is an array; otherwise control falls through to
                // null.
                return questions;
            }

        } catch (Exception e) {
            reportException(e);
        }
        return null;
    }

    protected GetProblemsRequest() {
        super(null);
    }
}
