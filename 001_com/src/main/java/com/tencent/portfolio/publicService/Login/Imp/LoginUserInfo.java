/*
 * Holds the signed-in account, QQ or WeChat, in one Serializable object. Its fields are
 * package-private, so LoginBusiness and PortfolioLoginImp read and write them directly. The set…
 * copy methods overwrite a whole group of fields from a login or token result and fix mLoginType
 * (10 QQ, 11 WeChat). The update… methods merge a later profile result, taking only non-empty
 * strings and social types other than -1. Each copy method leaves the fields it does not name
 * untouched, so the object holds the union of what was written into it.
 */
package com.tencent.portfolio.publicService.Login.Imp;

import android.text.TextUtils;

import java.io.Serializable;

public class LoginUserInfo implements Serializable {

    /**
     * The fixed serialVersionUID keeps stored objects readable after compatible field changes.
     */
    private static final long serialVersionUID = 7232529791172575918L;

    /**
     * In this code the values are 10 for QQ and 11 for WeChat; a phone login can also store
     * whatever number its check string parses to, or -1.
     */
    int mLoginType;//标记登录类型,QQ、WX
    boolean mIsWXBindQQ;//标记WX是否绑定了QQ
    String mUin;//帐号的uin
    String mAppID;//微信授权信息中的微信APPID

    String mUserName;//昵称
    String mUserImgUrl;//用户头像链接
    String mUserSocialDesc;//用户个人简介
    int mUserSocialType;//用户认证信息，0：个人认证，1：黄V认证,-1:非认证用户
    String mFskey;//通用的登录态

    String mGopenid;// QQ:stockOpenid WX:stockopenid
    String mOpenid;// QQ:openid WX:openid

    String mAccessToken;//QQ----qq登录态 WX---- accesstoken
    String mWXRefreshToken;//wx专用refreshtoken

    String mPF;//QQ业务相关
    String mPFKey;//QQ业务相关

    String mLoginTypeStr;//登录类型描述

    /**
     * Copied from the WeChat token; nothing here reads it.
     */
    String mScope;


    public String getmUin() {
        return mUin;
    }
    public void setmUin(String mUin) {
        this.mUin = mUin;
    }
    /**
     * 取得昵称
     * @return 昵称
     */
    public String getNickName() {
        return mUserName;
    }

    /**
     * 设置昵称
     * @param nickName 昵称
     */
    public void setNickName(String nickName) {
        this.mUserName = nickName;
    }

    /**
     * 取得accessToken
     * @return accessToken
     */
    public String getmAccessToken() {
        return mAccessToken;
    }

    /**
     * 设置accessToken
     * @param accessToken accessToken
     */
    public void setmAccessToken(String accessToken) {
        this.mAccessToken = accessToken;
    }

    /**
     * 取用户形象连接
     * @return 用户形象连接
     */
    public String getmUserImgUrl() {
        return mUserImgUrl;
    }

    /**
     * 设置用户形象连接
     * @param imgUrl 用户形象连接
     */
    public void setmUserImgUrl(String imgUrl) {
        this.mUserImgUrl = imgUrl;
    }

    public String getmOpenid() {
        return mOpenid;
    }

    public void setmOpenid(String mOpenid) {
        this.mOpenid = mOpenid;
    }
    public String getmGopenid() {
        return mGopenid;
    }

    public void setmGopenid(String mGopenid) {
        this.mGopenid = mGopenid;
    }

    /**
     * 取fskey
     * @return fskey
     */
    public String getmFskey() {
        return mFskey;
    }

    /**
     * 设置fskey
     * @param mFskey fskey
     */
    public void setmFskey(String mFskey) {
        this.mFskey = mFskey;
    }

    public String getmLoginTypeStr() {
        return mLoginTypeStr;
    }

    public void setmLoginTypeStr(String mLoginTypeStr) {
        this.mLoginTypeStr = mLoginTypeStr;
    }

    public String getmAppID() {
        return mAppID;
    }

    public void setmAppID(String mAppID) {
        this.mAppID = mAppID;
    }
    /**
     * This asks the WeChat manager and does not look at mScope.
     */
    public boolean isHaveHaoYouQuanXian()
    {
        return WXLoginManager.getInstance().hasFriendListScope();
    }

    void setWXUseInfo(WXUserInfo userInfo) {
        if (userInfo == null) {
            return;
        }

        // Any status other than exactly "bind", null included, clears the flag.
        if ("bind".equals(userInfo.bindStatus)) {
            mIsWXBindQQ = true;
        } else {
            mIsWXBindQQ = false;
        }
        // Every field below is overwritten, even with null, and mLoginType is set to 11.
        mGopenid = userInfo.stockOpenId;
        mUin = userInfo.uin;

        mUserName = userInfo.nickName;//昵称
        mUserImgUrl = userInfo.headImgUrl;//用户头像链接

        mLoginType = 11;
        mUserSocialType = userInfo.socialType;//用户认证信息，0：个人认证，1：黄V认证,-1:非认证用户
        mUserSocialDesc = userInfo.socialDesc;//用户个人简介

        // Unlike setWXTokenInfo, this overwrites mFskey even when the new value is null or empty.
        mFskey = userInfo.fskey;
    }

    void setQQUserInfoMore(QQUserInfo userInfoMore) {
        if (userInfoMore == null) {
            return;
        }
        // A null name or image keeps the old value. Gopenid, the social fields and mFskey are
        // always overwritten.
        mLoginType = 10;
        if (userInfoMore.mQQUserName != null) {
            mUserName = userInfoMore.mQQUserName;//昵称
        }
        if (userInfoMore.mQQImgUrl != null) {
            mUserImgUrl = userInfoMore.mQQImgUrl;//用户头像链接
        }

        mGopenid = userInfoMore.mQQStockOpenID;
        mUserSocialType = userInfoMore.mUserSocialType;//用户加V类型
        mUserSocialDesc = userInfoMore.mUserSocialDesc;//个人简介
        mFskey = userInfoMore.mQQFSKey;
    }

    void updateWXUseInfo(WXUserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        // Empty strings and a social type of -1 are skipped. For example, nickName "" with
        // socialType -1 keeps both old values. Gopenid, uin and fskey are never touched.
        if (userInfo.nickName != null && userInfo.nickName.length() > 0) {
            mUserName = userInfo.nickName;//昵称
        }
        if (userInfo.headImgUrl != null && userInfo.headImgUrl.length() > 0) {
            mUserImgUrl = userInfo.headImgUrl;//用户头像链接
        }

        if (userInfo.socialType != -1) {
            mUserSocialType = userInfo.socialType;//用户认证信息，0：个人认证，1：黄V认证,-1:非认证用户
        }
        if (userInfo.socialDesc != null && userInfo.socialDesc.length() > 0) {
            mUserSocialDesc = userInfo.socialDesc;//用户个人简介
        }
    }

    void updateQQUseInfo(QQUserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        if (userInfo.mQQUserName != null && userInfo.mQQUserName.length() > 0) {
            mUserName = userInfo.mQQUserName;//昵称
        }
        if (userInfo.mQQImgUrl != null && userInfo.mQQImgUrl.length() > 0) {
            mUserImgUrl = userInfo.mQQImgUrl;//用户头像链接
        }

        if (userInfo.mUserSocialType != -1) {
            mUserSocialType = userInfo.mUserSocialType;//用户认证信息，0：个人认证，1：黄V认证,-1:非认证用户
        }
        if (userInfo.mUserSocialDesc != null && userInfo.mUserSocialDesc.length() > 0) {
            mUserSocialDesc = userInfo.mUserSocialDesc;//用户个人简介
        }
    }

    /**
     * Sets the WeChat openid, refresh token and access token, and the type 11, from a token
     * result. mUin and the profile fields are left as they were.
     */
    void setWXTokenInfo(WXTokenInfo tokenInfo) {
        if (tokenInfo == null) {
            return;
        }
        mOpenid = tokenInfo.openid;
        mWXRefreshToken = tokenInfo.refreshToken;
        mAccessToken = tokenInfo.accessToken;
        mLoginType = 11;

        //如果fskey有值，
        if (!TextUtils.isEmpty(tokenInfo.fskey)) {
            mFskey = tokenInfo.fskey;
        }

        mScope = tokenInfo.scope;
    }

    /**
     * The QQ cookie becomes mAccessToken. mFskey and mGopenid are not changed here.
     */
    void setQQUseInfo(QQUserInfo loginUserInfo) {
        if (loginUserInfo == null) {
            return;
        }
        mUin = loginUserInfo.mQQUin;
        mLoginType = 10;
        mUserName = loginUserInfo.mQQUserName;//昵称
        mUserImgUrl = loginUserInfo.mQQImgUrl;//用户头像链接
        mAccessToken = loginUserInfo.mQQCookie;
        mOpenid = loginUserInfo.mQQOpenID;
        mPF = loginUserInfo.mPF;
        mPFKey = loginUserInfo.mPFKey;
    }

    /**
     * The argument is read without a null check, so it must not be null. mUin, mPF and mPFKey are
     * left as they were.
     */
    void setWXLoginUserInfo(LoginUserInfo loginUserInfo) {
        mIsWXBindQQ = loginUserInfo.mIsWXBindQQ;
        mGopenid = loginUserInfo.mGopenid;
        mUserName = loginUserInfo.mUserName;//昵称
        mUserImgUrl = loginUserInfo.mUserImgUrl;//用户头像链接
        mOpenid = loginUserInfo.mOpenid;
        mWXRefreshToken = loginUserInfo.mWXRefreshToken;
        mAccessToken = loginUserInfo.mAccessToken;
        mLoginType = 11;
        mUserSocialType = loginUserInfo.mUserSocialType;
        mUserSocialDesc = loginUserInfo.mUserSocialDesc;
        mFskey = loginUserInfo.mFskey;
    }

    /**
     * The WeChat-only fields mWXRefreshToken and mIsWXBindQQ, along with mAppID, mScope and
     * mLoginTypeStr, are left as they were.
     */
    void setQQLoginUserInfo(LoginUserInfo loginUserInfo) {
        if (loginUserInfo == null) {
            return;
        }
        mAccessToken = loginUserInfo.mAccessToken;
        mUin = loginUserInfo.mUin;
        mLoginType = 10;
        mUserName = loginUserInfo.mUserName;//昵称
        mUserImgUrl = loginUserInfo.mUserImgUrl;//用户头像链接
        mGopenid = loginUserInfo.mGopenid;//gopenid
        mOpenid = loginUserInfo.mOpenid;//openid
        mUserSocialType = loginUserInfo.mUserSocialType;//用户认证信息，0：个人认证，1：黄V认证,-1:非认证用户
        mUserSocialDesc = loginUserInfo.mUserSocialDesc;//用户个人简介
        mFskey = loginUserInfo.mFskey;
        mPF = loginUserInfo.mPF;
        mPFKey = loginUserInfo.mPFKey;
    }

    /**
     * The value is stored as given, null or empty included.
     */
    public void updateFskey(String fskey) {
        mFskey = fskey;
    }

    @Override
    public String toString() {
        return " mAccessToken:" + mAccessToken + " mUin:" + mUin + " mUserName:" + mUserName + " mUserImgUrl:" + mUserImgUrl + " mGopenid:" + mGopenid + " mOpenid:" + mOpenid + " mUserSocialType:" + mUserSocialType + " mUserSocialDesc:" + mUserSocialDesc + " mFskey:" + mFskey + " mPF:" + mPF + " mPFKey:" + mPFKey;
    }
}
