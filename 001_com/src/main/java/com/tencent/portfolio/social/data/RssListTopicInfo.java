/*
 * Pairs a subject and a topic circle item with a list index.
 */
package com.tencent.portfolio.social.data;

public class RssListTopicInfo {
    public int index;
    public Subject subject;
    public TopicCircleItem topicCircleItem;
}
