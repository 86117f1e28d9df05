package com.tencent.portfolio.social.data;

import java.util.ArrayList;

/**
 * 存放从服务器返回来的评论信息。
 */
public class CommentsInfo {

    /**
     * 评论总数。
     */
    public int totalCount;

    /**
     * 存放评论的数组。
     */
    public ArrayList<Comment> comments;

}
