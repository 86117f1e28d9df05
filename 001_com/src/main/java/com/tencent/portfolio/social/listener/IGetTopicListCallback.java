/*
 * Callback for a topic list; failure also carries a label id and a topic name.
 */
package com.tencent.portfolio.social.listener;

import com.tencent.portfolio.social.data.TopicListInfo;

public interface IGetTopicListCallback {
    void requestTopicListComplete(TopicListInfo topicListInfo);
    void requestTopicListFailed(int requestCode, int responseCode, int labelId, String topicName);
}
