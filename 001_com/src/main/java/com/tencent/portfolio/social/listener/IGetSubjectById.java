/*
 * Callback for fetching a single Subject by id; failure gets request and response codes.
 */
package com.tencent.portfolio.social.listener;

import com.tencent.portfolio.social.data.Subject;

/**
 * 获取单个微聊回调
 */
public interface IGetSubjectById {
    int requestSubjectByIdComplete(Subject subject, boolean isNewSession);
    int requestSubjectByIdFailed(int requsetCode, int responseCode, boolean isNewSession);
}
