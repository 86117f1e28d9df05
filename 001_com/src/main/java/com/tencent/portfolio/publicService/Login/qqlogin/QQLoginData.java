/*
 * Pairs a QQ access token with the remaining login data; the pair counts as usable only when the
 * token is non-empty and the login data exists and passes its own check.
 */
package com.tencent.portfolio.publicservice.login.qqlogin;

import android.text.TextUtils;

import com.tencent.portfolio.publicservice.login.LoginData;

import java.io.Serializable;

public class QQLoginData implements Serializable {
    private static final long serialVersionUID = 8832529791172575920L;
    public String mAccessToken;//登陆后拿到的accessToken
    public LoginData mData;//登陆后拿到的其他登陆数据



    public boolean isValid(){
        return (!TextUtils.isEmpty(mAccessToken) && mData !=null && mData.isValid());
    }



    @Override
    public String toString() {
        // Prints "--" rather than dereferencing login data that is absent.
        return " mAccessToken:" + mAccessToken + (mData != null ? mData.toString() : "--");
    }
}
