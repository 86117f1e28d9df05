/*
 * Parses the assessment questions into an ArrayList of QuestionInfoData, each with a list of
 * QuestionOptionData. Each question entry carries an "options" array. Each option object repeats
 * the question fields and holds one "topic_options" object that becomes one option. Unlike the
 * other list requests, a missing "data" array returns null instead of an empty list.
 */
package com.tencent.portfolio.tradex.hs.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.account.data.QuestionInfoData;
import com.tencent.portfolio.tradex.hs.account.data.QuestionOptionData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  获取测评题目
 */
public class GetTradeProblemsRequest extends TPAsyncRequest{
    protected GetTradeProblemsRequest() {
        super(null);
    }

    @Override
    public Object inThreadParseResponseData(int prot, String jsonData) {
        QLog.d("account_tag",jsonData);
        if(jsonData == null)
        {
            return null;
        }
        try{
            JSONObject jsonObject = new JSONObject(jsonData);
            int errorCode = jsonObject.optInt("code", -1);
            String errorMsg = jsonObject.optString("msg");
            if(errorCode != 0){ //如果并没有返回测评题目
                mRequestData.userDefErrorCode = errorCode;
                mRequestData.userDefErrorMsg = errorMsg;
                return null;
            }

            ArrayList<QuestionInfoData> questionInfoDatas = new ArrayList<QuestionInfoData>();
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray != null){
                for (int i = 0;i < jsonArray.length();i++){
                    JSONObject itemJsonObject = jsonArray.optJSONObject(i);
                    // The question is built before the null check but is added only when the entry
                    // is a JSON object.
                    QuestionInfoData question = new QuestionInfoData();
                    if (itemJsonObject != null){
                        JSONArray optionsArray = itemJsonObject.optJSONArray("options");
                        // A question without an "options" array is still added, with none of its
                        // fields copied.
                        if (optionsArray != null){
                            for (int j =0;j<optionsArray.length();j++){
                                JSONObject optionsObject = optionsArray.optJSONObject(j);
                                if (optionsObject != null){
                                    // The question fields are reassigned from every option, so
                                    // after the loop they hold the values of the last option
                                    // object.
                                    question.paperId = optionsObject.optString("paper_id");
                                    question.paperName = optionsObject.optString("paper_name");
                                    question.topicAnswer = optionsObject.optString("topic_answer");
                                    question.topicName = optionsObject.optString("topic_name");
                                    question.topicType = optionsObject.optString("topic_type");
                                    question.topicNo = optionsObject.optString("topic_no");
                                    question.orderNo = optionsObject.optString("order_no");
                                    JSONObject topicOptions = optionsObject.optJSONObject("topic_options");
                                    // Only options with a "topic_options" object add an entry, so
                                    // the options list can be shorter than the options array.
                                    if (topicOptions != null){
                                        QuestionOptionData questionOptionData = new QuestionOptionData();
                                        questionOptionData.isDefaultValue = topicOptions.optString("is_default_value");
                                        questionOptionData.topicOptionName = topicOptions.optString("topic_option_name");
                                        questionOptionData.topicOptionNo = topicOptions.optString("topic_option_no");
                                        questionOptionData.topicOptionScore = topicOptions.optString("topic_option_score");
                                        // Relies on QuestionInfoData to create the options list,
                                        // since it is never assigned here.
                                        question.options.add(questionOptionData);
                                    }
                                }
                            }
                        }
                        questionInfoDatas.add(question);
                    }
                } // for
            }else {
                // An empty "data" array still returns an empty list; only a missing or non-array
                // "data" gives null.
                return null;
            }

            return questionInfoDatas;
        }catch (Exception e){
            reportException(e);
            return null;
        }

    }
}
