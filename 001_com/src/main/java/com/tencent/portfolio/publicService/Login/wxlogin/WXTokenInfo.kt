/*
 * Holds the token data of WXTokenInfoResp, each field filled from the JSON key in its
 * SerializedName. All fields are nullable Strings, so a missing key leaves null and expires_in
 * stays text.
 */
package com.tencent.portfolio.publicservice.login.wxlogin

import com.google.gson.annotations.SerializedName

class WXTokenInfo {
    /**
     * 接口调用凭证
     */
    @SerializedName("access_token")
    var mAccessToken: String? = null

    /**
     * access_token接口调用凭证超时时间
     */
    @SerializedName("expires_in")
    var mExpiresIn: String? = null

    /**
     * 用户刷新access_token
     */
    @SerializedName("refresh_token")
    var mRefreshToken: String? = null

    /**
     * 用户唯一标识
     */
    @SerializedName("openid")
    var mOpenid: String? = null

    /**
     * 用户授权的作用域
     */
    @SerializedName("scope")
    var mScope: String? = null

    @SerializedName("unionid")
    var mUnionid: String? = null
}
