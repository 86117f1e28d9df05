/*
 * Package-private holder for token strings filled field by field; only fskey has a setter, and
 * toString joins every field into one labelled line.
 */
package com.tencent.portfolio.publicService.Login.Imp;

final class WXTokenInfo {

    String accessToken;
    String expiresIn;
    String refreshToken;
    String openid;
    String scope;
    String unionid;
    String fskey;

    public void setFskey(String fskey) {
        this.fskey = fskey;
    }

    @Override
    public String toString() {
        return " mAccessToken:" + accessToken + " mExpiresIn:" + expiresIn + " mRefreshToken:" + refreshToken +
                " mOpenid:" + openid + " mScope:" + scope + " mUnionid:" + unionid + " mFskey:" + fskey;
    }
}
