/*
 * Callback pair for a token refresh: success with an int, or failure with an error code.
 */
package com.tencent.portfolio.publicService.Login.Imp;

public interface WXRefreshTokenCallBack {
    void onRefreshSuccess(int i);//刷新成功
    void onRefreshFailure(int errorCode);//刷新失败
}
