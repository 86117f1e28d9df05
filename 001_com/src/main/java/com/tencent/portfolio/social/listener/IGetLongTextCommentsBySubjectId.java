/*
 * Callback for the long-text comments of a subject: success gets LongTextCommentsInfo and a
 * has-more flag, failure gets codes.
 */
package com.tencent.portfolio.social.listener;

import com.tencent.portfolio.social.data.LongTextCommentsInfo;

/**
 * 获取长文微聊评论回调
 * 
 */
public interface IGetLongTextCommentsBySubjectId {
	int requestLongTextCommentByIdComplete( LongTextCommentsInfo commentsData, boolean hasMore);
	int requestLongTextCommentByIdFailed(int requsetCode, int responseCode, boolean hasMore);
}
