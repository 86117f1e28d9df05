/*
 * Holds one page of comments, their total count and the paging cursor.
 */
package com.tencent.portfolio.live.data;

import java.util.ArrayList;

public class LiveCommentList {
    public int totalCount;//总的评论数目
    public String nextCursor;   //评论列表中最后一条的记录id
    public ArrayList<LiveCommentItem> commentList; //评论数据
}
