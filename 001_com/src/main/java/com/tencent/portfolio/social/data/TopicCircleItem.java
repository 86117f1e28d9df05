package com.tencent.portfolio.social.data;

/**
 * One topic circle: id, name and description, its heat and participant count, and its images
 * (main, list, timeline background and timeline thumbnail).
 */
public class TopicCircleItem {
    public String topicId;
    public String topicName;
    public String description;
    public int hot;
    public int count;
    public String imgUrl;
    public String listImgUrl;
    public String timelineImgUrl;
    public String timelineSmallImgUrl;
}
