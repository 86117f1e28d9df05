/*
 * Callback for uploading a comment: both outcomes carry the code string.
 */
package com.tencent.portfolio.social.listener;

/**
 * 上传评论
 */
public interface IPutRssComment {

    int requestPutRssCommentComplete(String code, String data);
    int requestPutRssCommentFailed(String code, int reqCode, int retCode);
}
