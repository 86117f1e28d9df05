/*
 * Serializable token holder; WXLoginManager copies its openid, access token and refresh token into
 * UserInfo after each successful token reply.
 */
package com.tencent.portfolio.login.data;

import java.io.Serializable;

public class WXUserToken implements Serializable {
    private static final long serialVersionUID = 6086469393180798512L;
    public String mAccessToken;
    public String mExpiresIn;
    public String mOpenid;
    public String mRefreshToken;
    public String mScope;
    public String mUnionid;
}
