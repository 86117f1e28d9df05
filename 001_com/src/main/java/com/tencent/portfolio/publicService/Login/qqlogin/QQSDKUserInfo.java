/*
 * Holds the access token and ids returned by the QQ SDK; isValid needs both accessToken and openid
 * non-empty.
 */
package com.tencent.portfolio.publicservice.login.qqlogin;

import android.text.TextUtils;

public class QQSDKUserInfo {
    public String accessToken;
    public String openid;
    public String payToken;
    public String unionId;

    public boolean isValid() {
        return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openid);
    }
}
