/*
 * Parses one JSON response into a SecondMergedPortData holding three lists: live rooms from
 * "awesome_live" wrapped as SuperMan, posts from "awesome_post" as Subject, and topic circles from
 * "topic_circle" as TopicCircleItem. Each array is optional, and elements that are not objects are
 * skipped. A non-zero "code" fills the request's error fields without stopping the parse. An
 * exception is printed, and the partly filled result is still returned. Each post's stock name
 * comes from a local database lookup made inside this parse method.
 */
package com.tencent.portfolio.find.Request;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.find.data.SecondMergedPortData;
import com.tencent.portfolio.find.data.SuperMan;
import com.tencent.portfolio.live.request.LiveDataParsonerHelper;
import com.tencent.portfolio.smartdb.SmartDBDataQuery;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.social.data.TopicCircleItem;
import com.tencent.portfolio.utils.ValueUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class SecondMergedPortRequest extends TPAsyncRequest {
    public SecondMergedPortRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override // com.tencent.foundation.connection.TPAsyncRequest
    public Object inThreadParseResponseData(int responseType, String resultData) {
        // A null response returns null; otherwise the result object always exists, even if every
        // array is missing.
        SecondMergedPortData _dataStruct = resultData == null ? null : new SecondMergedPortData();
        if (_dataStruct == null) {
            return null;
        }
        try {
            JSONObject succobj = new JSONObject(resultData);
            int mError = succobj.optInt("code");
            // The error code and message are recorded while parsing continues, so the callback may
            // receive both an error and data.
            if (mError != 0) {
                this.mRequestData.userDefErrorCode = mError;
                this.mRequestData.userDefErrorMsg = succobj.optString("msg");
            }
            JSONObject contentObj = succobj.optJSONObject("data");
            if (contentObj != null) {
                JSONArray liveRoomArray = contentObj.optJSONArray("awesome_live");
                if (liveRoomArray != null && liveRoomArray.length() > 0) {
                    int itemCount = liveRoomArray.length();
                    for (int i = 0; i < itemCount; i++) {
                        JSONObject superManObj = liveRoomArray.optJSONObject(i);
                        if (superManObj != null) {
                            SuperMan superman = new SuperMan();
                            // All room fields come from the shared live-room parser; status keeps
                            // its default of 1.
                            superman.liveRoomInfo = LiveDataParsonerHelper.parseRoom(superManObj);
                            // Rooms, posts and circles are each added only when the matching list
                            // on the result is non-null.
                            if (_dataStruct != null && _dataStruct.items != null) {
                                _dataStruct.items.add(superman);
                            }
                        }
                    }
                }
                JSONArray superManPostArray = contentObj.optJSONArray("awesome_post");
                if (superManPostArray != null && superManPostArray.length() > 0) {
                    int itemCount2 = superManPostArray.length();
                    for (int i2 = 0; i2 < itemCount2; i2++) {
                        JSONObject superManPostObj = superManPostArray.optJSONObject(i2);
                        if (superManPostObj != null) {
                            Subject subject = new Subject();
                            subject.mSubjectID = superManPostObj.optString("subject_id");
                            subject.mUserData.mUserID = superManPostObj.optString("openid");
                            subject.mUserData.mUserName = superManPostObj.optString("nickname");
                            subject.mUserData.mUserImageLink = superManPostObj.optString("headimgurl");
                            subject.mSubjectStockCode = superManPostObj.optString("stock_id");
                            // The creation time string is handed to ValueUtils.parseDateTime;
                            // optString gives an empty string when the key is absent.
                            subject.mSubjectCreateTime = ValueUtils.parseDateTime(superManPostObj.optString("created_at"));
                            subject.mUserData.mUserType = superManPostObj.optInt("user_type");
                            if (subject.mSubjectStockCode != null) {
                                // The stock code is looked up locally with an empty second
                                // argument. The name is set only when the lookup returns non-empty
                                // text; otherwise the Subject keeps its own value.
                                String query = SmartDBDataQuery.queryStockNameInDB(subject.mSubjectStockCode, "");
                                if (query != null && query.length() != 0) {
                                    subject.mSubjectStockName = query;
                                }
                            }
                            String contentstr = superManPostObj.optString("content");
                            // Strip leading indentation spaces from the post content
                            if (!TextUtils.isEmpty(contentstr)) {
                                // Both checks run in turn, so up to three leading spaces are
                                // removed: "   abc" becomes " abc" and then "abc". The length
                                // limits stop a lone space from being stripped, so " " stays as it
                                // is, while "  " becomes " ".
                                if (contentstr.length() > 2 && contentstr.startsWith("  ")) {
                                    contentstr = contentstr.substring(2);
                                }
                                if (contentstr.length() > 1 && contentstr.startsWith(" ")) {
                                    contentstr = contentstr.substring(1);
                                }
                            }
                            subject.mSubjectContent = contentstr;
                            if (_dataStruct != null && _dataStruct.subjects != null) {
                                _dataStruct.subjects.add(subject);
                            }
                        }
                    }
                }
                // Topic circles are read from the same "data" object, independently of the two
                // arrays above.
                JSONArray topicCircleArray = contentObj.optJSONArray("topic_circle");
                if (topicCircleArray != null && topicCircleArray.length() > 0) {
                    int itemCount3 = topicCircleArray.length();
                    for (int i3 = 0; i3 < itemCount3; i3++) {
                        JSONObject singleTopicCircleItem = topicCircleArray.optJSONObject(i3);
                        if (singleTopicCircleItem != null) {
                            TopicCircleItem topicCircledData = new TopicCircleItem();
                            topicCircledData.topicId = singleTopicCircleItem.optString("topic_id");
                            topicCircledData.topicName = singleTopicCircleItem.optString("topic");
                            // optInt gives 0 when "hot" is missing or not a number.
                            topicCircledData.hot = singleTopicCircleItem.optInt("hot");
                            if (_dataStruct != null && _dataStruct.topicCircles != null) {
                                _dataStruct.topicCircles.add(topicCircledData);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Returned even after an exception, holding the items parsed up to that point.
        return _dataStruct;
    }
}
