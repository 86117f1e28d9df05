/*
 * Callbacks that QQLoginManager fans out to its listeners: login success with signature info, a
 * failure message, a verification picture, and logout.
 */
package com.tencent.portfolio.login.data;

import android.graphics.Bitmap;

import oicq.wlogin_sdk.request.WUserSigInfo;

//登陆及图片填写回调
public abstract interface QQLoginManager$QQLoginListener {
    public abstract void onLoginSuccess(UserInfo user, WUserSigInfo sigInfo);

    public abstract void onLoginFailed(String err);

    public abstract void onPictureLoaded(Bitmap pic);

    public abstract void onLogout();
}
