/*
 * Callback for uploading a subject: success gets a code and a message, failure adds codes.
 */
package com.tencent.portfolio.social.listener;

/**
 * 上传微聊
 */
public interface IPutRssSubject {

    int requestSendSubjectComplete(String code, String msg);
    int requestSendSubjectFailed(String code, int reqCode, int retCode);
}
