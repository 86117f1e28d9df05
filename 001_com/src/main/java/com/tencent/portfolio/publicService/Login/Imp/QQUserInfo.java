/*
 * Holds a QQ user's identity, profile and key strings in package-private fields that are read
 * directly, for example the manager logging mQQUin; a fixed serialVersionUID keeps serialized
 * copies compatible.
 */
package com.tencent.portfolio.publicService.Login.Imp;

import java.io.Serializable;

@SuppressWarnings("serial")
final class QQUserInfo implements Serializable {
    private static final long serialVersionUID = -906167831407655118L;
    String mQQImgUrl; // QQ头像地址
    String mQQUin; // QQ号
    String mQQUserName; // QQ昵称

    String mQQStockOpenID; // 后台返回的openid
    String mQQSKey;
    String mQQLSKey;
    String mQQFSKey; // 用户的fskey
    String mPFKey;
    String mQQOpenID;
    String mPF;

    String mQQCookie;

    int mUserSocialType = 0; // 用户类型，来自user_type
    String mUserSocialDesc; // 用户描述，来自user_desc

}
