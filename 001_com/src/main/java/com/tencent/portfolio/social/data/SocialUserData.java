/*
 * Describes a social user: id, name, avatar link, description, account and VIP type, and follow
 * state. The static helpers build the logged-in user from LoginComponent, and equals, isMyself and
 * isFollowed all compare by mUserID alone.
 */
package com.tencent.portfolio.social.data;

import android.text.TextUtils;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;

import java.io.Serializable;

public class SocialUserData implements Serializable, Cloneable {
    static final long serialVersionUID = -9072701187805339319L;
    public boolean mFollowed;
    public boolean mFromWx;
    public String mUserDesc;
    public String mUserID;
    public String mUserImageLink;
    public String mUserName;
    public int mUserType = 0;
    public int mVipType = 0;

    /**
     * Each call builds a new object from the login module's current values, so later login changes
     * do not reach an object built earlier.
     */
    public static SocialUserData getMyselfSocialUserData() {
        SocialUserData userData = new SocialUserData();
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        userData.mUserID = loginComponent.getUserId();
        userData.mUserName = loginComponent.getUserName();
        userData.mUserImageLink = loginComponent.getHeadUrl(1539);
        userData.mFromWx = loginComponent.getLoginType() == 11;
        userData.mUserType = loginComponent.getAccountType();
        userData.mUserDesc = loginComponent.getUserDesc();
        return userData;
    }

    public static String getMyselfUserId() {
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        return loginComponent.getUserId();
    }

    public void clone(SocialUserData userData) {
        this.mUserID = userData.mUserID;
        this.mUserName = userData.mUserName;
        this.mUserImageLink = userData.mUserImageLink;
        this.mFromWx = userData.mFromWx;
        this.mUserType = userData.mUserType;
        this.mVipType = userData.mVipType;
        this.mUserDesc = userData.mUserDesc;
        this.mFollowed = userData.mFollowed;
    }

    /**
     * Overloads rather than overrides Object.equals, so collections and equals(Object) still
     * compare by identity.
     */
    public boolean equals(SocialUserData rightSide) {
        if (rightSide == null) {
            return false;
        }
        return equals(rightSide.mUserID);
    }

    public boolean equals(String userId) {
        // Users with empty or null ids never match, not even each other.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(this.mUserID)) {
            return false;
        }
        return this.mUserID.equals(userId);
    }

    public boolean isMyself() {
        return equals(getMyselfUserId());
    }

    @Override
    public SocialUserData clone() {
        try {
            // A shallow copy, which is a full copy here because every field is a primitive or an
            // immutable String.
            return (SocialUserData) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isFollowed() {
        // Always false for the logged-in user's own record, whatever mFollowed holds.
        return !equals(getMyselfUserId()) && this.mFollowed;
    }
}
