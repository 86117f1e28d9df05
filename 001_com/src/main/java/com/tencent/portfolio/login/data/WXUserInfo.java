/*
 * Serializable holder for one WX user's profile fields, which WXLoginManager passes to
 * UserInfo.setWXUserInfo after a successful user-info reply.
 */
package com.tencent.portfolio.login.data;

import java.io.Serializable;

public class WXUserInfo implements Serializable {
    private static final long serialVersionUID = 650036129168657603L;
    String mUserQQ;
    String mUserImageLink;
    String mCountry;
    String mSex;
    String mUserSocialDesc;
    String mLanguage;
    String mProvince;
    String mCity;
    String mPrivilege;
    String mUserQQType;
    String mUserName;
    int mUserSocialType = 0;

    /**
     * Copies all twelve fields from userInfo into this object in place, unlike Object.clone; a
     * null argument throws NullPointerException.
     */
    public void clone(WXUserInfo userInfo) {
        this.mUserName = userInfo.mUserName;
        this.mUserImageLink = userInfo.mUserImageLink;
        this.mSex = userInfo.mSex;
        this.mProvince = userInfo.mProvince;
        this.mCity = userInfo.mCity;
        this.mCountry = userInfo.mCountry;
        this.mPrivilege = userInfo.mPrivilege;
        this.mLanguage = userInfo.mLanguage;
        this.mUserQQ = userInfo.mUserQQ;
        this.mUserQQType = userInfo.mUserQQType;
        this.mUserSocialType = userInfo.mUserSocialType;
        this.mUserSocialDesc = userInfo.mUserSocialDesc;
    }
}
