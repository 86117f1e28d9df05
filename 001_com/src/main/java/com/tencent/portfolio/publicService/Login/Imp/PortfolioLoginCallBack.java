package com.tencent.portfolio.publicService.Login.Imp;

import android.graphics.Bitmap;

/**
 * Login progress callbacks that the QQ and WeChat login managers send to registered screens
 * (registerCallBack/unregisterCallBack).
 */
public interface PortfolioLoginCallBack {

    /**
     * 登陆成功
     *
     * @param loginType 登录类型
     */
    void onLoginComplete(int loginType);

    /**
     * 退出登录
     */
    void onLogoutComplete(int logoutType);

    /**
     * 微信登录失败
     *
     * @param errorCode 错误码
     */
    void onWXLoginFailed(int errorCode);

    /**
     * 收到用户昵称，或登录出错时的提示
     */
    void onUserInfoReceived(String nickName);

    /**
     * 收到图片（头像或验证码）
     */
    void onAvatarReceived(Bitmap avatar);

}
