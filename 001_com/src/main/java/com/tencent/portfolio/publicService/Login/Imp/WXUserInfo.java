package com.tencent.portfolio.publicService.Login.Imp;

import java.io.Serializable;

/**
 * WeChat profile of the signed-in user, as the user-info and friend-list replies give it.
 */
@SuppressWarnings("serial")
final class WXUserInfo implements Serializable {
    String nickName;
    String headImgUrl;
    String sex;
    String province;
    String city;
    String country;
    String privilege;
    String language;
    String uin;
    String type;
    String openid;
    String stockOpenId;
    String bindStatus;
    String fskey;
    /**
     * 0 personal verification, 1 yellow V, -1 not verified.
     */
    int socialType = -1;
    String socialDesc;

    /** A reply without the user's openid holds no user. */
    boolean isEmpty() {
        return openid == null || openid.length() == 0;
    }
}
