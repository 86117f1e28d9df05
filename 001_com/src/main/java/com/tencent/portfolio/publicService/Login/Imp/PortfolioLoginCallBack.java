package com.tencent.portfolio.publicService.Login.Imp;

import android.graphics.Bitmap;

/**
 * Login progress callbacks. Failures come as an error code (onLoginFailed) or as the failing step
 * (onLoginError).
 */
public interface PortfolioLoginCallBack {

    /**
     * 登陆失败
     *
     * @param errorCode 错误码
     */
    void onLoginFailed(int errorCode);

    /**
     * 显示验证码
     * 登录时需要输入验证码图片
     */
    void onImageReceived(Bitmap bitmap);

    /**
     * 登陆步骤
     */
    void onLoginStep(int step);

    /**
     * 登陆成功
     */
    void onSuccess(String privateToken);

    /**
     * 登陆出错
     */
    void onLoginError(int step);

}
