/*
 * Parses the questionnaire reply into a list of QuestionInfoData, one per object in the data
 * array. Each question's paper and topic fields are read from the entries of its options array.
 * Each option's topic_options object becomes one QuestionOptionData appended to that question's
 * options list. A nonzero code records the code and msg on mRequestData and returns null, as do a
 * missing data array and any JSON exception.
 */
package com.tencent.portfolio.transaction.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.account.data.QuestionInfoData;
import com.tencent.portfolio.tradex.hs.account.data.QuestionOptionData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetTradeProblemsRequest extends TPAsyncRequest {

    public GetTradeProblemsRequest(TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    @Override
    public Object inThreadParseResponseData(int responseFromNetwork, String rsp) {
        QLog.d("account_tag", rsp);
        if (rsp == null) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(rsp);
            // A missing code defaults to -1, which sends the reply down the error path.
            int code = jsonObject.optInt("code", -1);
            String msg = jsonObject.optString("msg");
            if (code != 0) {
                mRequestData.userDefErrorCode = code;
                mRequestData.userDefErrorMsg = msg;
                return null;
            }

            ArrayList<QuestionInfoData> ret = new ArrayList<>();
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray != null) {

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject data = jsonArray.optJSONObject(i);
                    // A QuestionInfoData is created for every entry, but only those backed by a
                    // JSON object are added to the result, so non-object entries are dropped.
                    QuestionInfoData infoData = new QuestionInfoData();
                    if (data != null) {

                        JSONArray optionsArray = data.optJSONArray("options");
                        if (optionsArray != null) {

                            for (int j = 0; j < optionsArray.length(); j++) {
                                JSONObject optionObj = optionsArray.optJSONObject(j);

                                if (optionObj != null) {
                                    infoData.paperId = optionObj.optString("paper_id");
                                    infoData.paperName = optionObj.optString("paper_name");
                                    infoData.topicAnswer = optionObj.optString("topic_answer");
                                    infoData.topicName = optionObj.optString("topic_name");
                                    infoData.topicType = optionObj.optString("topic_type");
                                    infoData.topicNo = optionObj.optString("topic_no");
                                    infoData.orderNo = optionObj.optString("order_no");

                                    // Options without a topic_options object still supply the
                                    // question fields but add nothing to options. For example, an
                                    // options array of three entries where only two carry
                                    // topic_options gives a list of two.
                                    JSONObject topicObj = optionObj.optJSONObject("topic_options");
                                    if (topicObj != null) {
                                        QuestionOptionData optionData = new QuestionOptionData();
                                        optionData.isDefaultValue = topicObj.optString("is_default_value");
                                        optionData.topicOptionName = topicObj.optString("topic_option_name");
                                        optionData.topicOptionNo = topicObj.optString("topic_option_no");
                                        optionData.topicOptionScore = topicObj.optString("topic_option_score");
                                        infoData.options.add(optionData);
                                    }
                                }
                            }
                        }

                        ret.add(infoData);
                    }
                }
                // An empty data array returns an empty list here, unlike a missing array, which
                // falls through to the null return below.
                return ret;
            }
        } catch (Exception e) {
            reportException(e);
            return null;
        }

        // This line is reached only when data is absent or not an array. Callers see the same null
        // as for a server error, but this method has set no error code on mRequestData in this
        // case.
        return null;
    }
}
