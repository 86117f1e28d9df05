/*
 * Serializable holder for the user fields returned on login, mapped by Gson with two snake_case
 * keys renamed. isValid needs openid, fskey and check to be non-empty, and isLogOffIng is true
 * only when status equals "1".
 */
package com.tencent.portfolio.publicservice.login;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 登录时返回的用户信息
 */
public class LoginData implements Serializable {

    private static final long serialVersionUID = 7232529791172575920L;
    @SerializedName("g_openid")
    public String gOpenid;
    @SerializedName("reg_time")
    public String regTime;
    public String check;
    public String fskey;
    public String headimgurl;
    public String nickname;
    public String openid;
    /**
     * status
     * 1:正在注销登录
     */
    public String status;

    public boolean isValid() {
        return ! TextUtils.isEmpty(openid) && ! TextUtils.isEmpty(fskey) && ! TextUtils.isEmpty(check);
    }

    public boolean isLogOffIng() {
        // TextUtils.isEmpty covers null, so a missing status gives false instead of a
        // NullPointerException.
        return ! TextUtils.isEmpty(status) && status.equals("1");
    }

    @Override
    public String toString() {
        return " check:" + this.check + " openid:" + this.openid + " gOpenid:" + gOpenid + " nickname:" + this.nickname
                + " headimgurl:" + this.headimgurl + " fskey:" + this.fskey + " status:" + this.status;
    }

}
