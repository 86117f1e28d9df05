/*
 * Callback for the comments of a subject: success gets CommentsInfo and a has-more flag, failure
 * gets codes.
 */
package com.tencent.portfolio.social.listener;

import com.tencent.portfolio.social.data.CommentsInfo;

/**
 * 获取微聊评论回调
 * 
 */
public interface IGetCommentsBySubjectId {
	int requestCommentByIdComplete( CommentsInfo commentsData, boolean hasMore);
	int requestCommentByIdFailed(int requsetCode, int responseCode, boolean hasMore);
}
