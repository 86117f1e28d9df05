/*
 * Parses a page of topic circles into a TopicListInfo holding TopicCircleItem entries and a
 * hasMore flag. A TopicListInfo is returned on every path, never null. On a non-zero code, a
 * missing "data" or an exception, it is returned filled only as far as parsing got, and no error
 * code is recorded.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.social.data.TopicCircleItem;
import com.tencent.portfolio.social.data.TopicListInfo;

import org.json.JSONArray;
import org.json.JSONObject;

//获取话题圈数据列表
public class AsyncReqTopicListRequest extends TPAsyncRequest {
    public AsyncReqTopicListRequest(TPAsyncRequestCallback cb) {
        super(cb);
    }

    @Override
    public Object inThreadParseResponseData(int requestFlag, String data) {
        QLog.d("social_request", "responseData:" + data);
        TopicListInfo topicListInfo = new TopicListInfo();
        try {
            JSONObject object = new JSONObject(data);
            // optInt treats a missing "code" as 0, so such a reply is parsed as a success.
            int code = object.optInt("code");
            if ((code != 0) || !object.has("data")) {
                return topicListInfo;
            }
            JSONObject dataObject = object.getJSONObject("data");
            // The list sits under "data.data"; getJSONArray throws when it is missing, leaving the
            // result empty.
            JSONArray jsonArray = dataObject.getJSONArray("data");
            if (null != jsonArray && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject every = jsonArray.getJSONObject(i);
                    TopicCircleItem item = new TopicCircleItem();
                    // Each item field uses opt calls, so missing keys give empty strings or 0
                    // without ending the loop.
                    item.topicId = every.optString("topic_id");
                    item.topicName = every.optString("topic");
                    item.hot = every.optInt("hot");
                    item.description = every.optString("topic_description");
                    item.imgUrl = every.optString("imgurl");
                    item.listImgUrl = every.optString("list_imgurl");
                    item.timelineImgUrl = every.optString("timeline_imgurl");
                    item.timelineSmallImgUrl = every.optString("timeline_small_imgurl");
                    item.count = every.optInt("count");
                    topicListInfo.circleItems.add(item);
                }
            }
            // hasMore is read after the loop, so an exception inside the loop keeps the items
            // already added but leaves hasMore at its initial value. Only the value 1 means true.
            topicListInfo.hasMore = dataObject.optInt("hasMore") == 1;

        } catch (Exception e) {
            this.reportException(e);
        }
        return topicListInfo;
    }
}
