package com.tencent.portfolio.live.data;

/**
 * One comment of a live room's comment list: who wrote it (id, name, avatar, user type), to whom,
 * its text, the comment it answers and when it was written (seconds).
 */
public class LiveCommentItem {
    public String commentId;
    public String fromUser;
    public String fromUserName;
    public String fromUserImage;
    public int fromUserType;
    public String toUser;
    public String content;
    public String parentId;
    public int createdAt;
}
