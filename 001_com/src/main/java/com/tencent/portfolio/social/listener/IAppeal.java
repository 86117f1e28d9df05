/*
 * Callback for an appeal request: success gets an id and a no-data flag.
 */
package com.tencent.portfolio.social.listener;

/**
 * 申诉回调
 */
public interface IAppeal {
    int requestAppealComplete(String id, boolean noData);
    int requestAppealFailed(int reqCode, int retCode, boolean isNewSession);
}
