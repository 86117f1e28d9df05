package com.tencent.portfolio.publicService.Login.Interface;

import android.content.Context;

import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.login.PortfolioUserTokenListerner;
import com.tencent.portfolio.publicService.Login.Imp.LoginUserInfo;
import com.tencent.portfolio.publicService.Login.Imp.PortfolioUserInfo;
import com.tencent.portfolio.publicService.Login.Imp.WXGetHAOYOUQUANXINCallBack;

public abstract class PortfolioLogin {

    public abstract boolean addLoginStateListener(PortfolioLoginStateListener stateStateListener);

    public abstract boolean addUserTokenListener(PortfolioUserTokenListerner userTokenListerner);

    public abstract boolean removeLoginStateListener(PortfolioLoginStateListener stateStateListener);

    public abstract boolean removeUserTokenListener(PortfolioUserTokenListerner userTokenListerner);

    public abstract boolean isLogin();

    public abstract int getLoginType();

    public abstract String getLoginTypeStr();

    public abstract String getUserUIN();

    public abstract String getNickName();

    public abstract String getOpenId();

    public abstract String getBusinessOpenId(int type);

    public abstract String getCookie();

    public abstract String getToken();

    public abstract String getFskey();

    public abstract String getAppId();

    public abstract String getPortraitUrl(int type);

    public abstract int getSocialType();

    public abstract String getSocialDesc();

    public abstract boolean isHaveHaoYouQuanXian();

    public abstract String getQQSkey();

    public abstract String getQQLSkey();

    /**
     * The low 8 bits of action are the operation (1 login guide, 2 login settings, 3 WeChat
     * authorisation, 6 check token, 7 refresh token, 8/17 logout, 9 re-login, 16 QQ, 21 WeChat),
     * the other bits extra data.
     */
    public abstract int doLoginAction(Context context, int action);

    /**
     * The result arrives through the callback and is not returned from this call.
     */
    public abstract void requestHaoYouQuanXian(Context context, WXGetHAOYOUQUANXINCallBack callback);

    /**
     * Keeps the nickname and head image the server accepted after a profile edit.
     */
    public abstract void updateUserProfile(String nickName, String headUrl);

    /**
     * The base class always reports 0; subclasses that track login status must override this.
     */
    public int getLoginStatus(Context cxt, int loginType) {
        return 0;
    }

    /**
     * The sign-in's token, "" when no one is signed in: LoginComponent's callers use it as a user
     * id and key (the Shiply tasks, MMKV ids) and take it as never null.
     */
    public String getAccessToken() {
        String token = getToken();
        return token != null ? token : "";
    }

    public String getNickname() {
        return getNickName();
    }

    public String getUserName() {
        return getNickName();
    }

    public String getUserUin() {
        return getUserUIN();
    }

    public String getSessionKey() {
        return getFskey();
    }

    public String getUserImgUrl() {
        return getPortraitUrl(0);
    }

    public String getUserSocialDesc() {
        return getSocialDesc();
    }

    public int getUserType() {
        return getSocialType();
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * Login type 11 is WeChat, 10 is QQ.
     */
    public boolean isWXLoggedIn() {
        return isLogin() && getLoginType() == 11;
    }

    public void requestWXFriendList(Context context, WXGetHAOYOUQUANXINCallBack wxGetHAOYOUQUANXINCallBack) {
        requestHaoYouQuanXian(context, wxGetHAOYOUQUANXINCallBack);
    }

    public int login(Context context, int action) {
        return doLoginAction(context, action);
    }

    public boolean addTokenListener(PortfolioUserTokenListerner listener) {
        return addUserTokenListener(listener);
    }

    public boolean removeTokenListener(PortfolioUserTokenListerner listener) {
        return removeUserTokenListener(listener);
    }

    /**
     * The key a server request signs in with: 0 the access token of the login, 1 the common fskey.
     */
    public String getLoginKey(int type) {
        return (type == 1) ? getFskey() : getToken();
    }

    /** The account uin the user's database is kept under, else the login uin. */
    public String getUserDBId() {
        LoginUserInfo userInfo = PortfolioUserInfo.INSTANCE.getLoginUserInfo();
        String uin = (userInfo != null) ? userInfo.getmUin() : null;
        return (uin == null || uin.length() == 0) ? getUserUIN() : uin;
    }

    /**
     * One item of the user's info by key; 1539 is the portrait url. Null for other keys.
     */
    public String getUserInfo(int key) {
        if (key == 1539) {
            return getPortraitUrl(0);
        }
        return null;
    }

    public String getStringForCode(int resultCode) {
        return String.valueOf(resultCode);
    }

    public String getErrorMessage(int result) {
        return getStringForCode(result);
    }

    /**
     * 1281 is the status sent when a login completes.
     */
    public static boolean isLogin(int loginStatus) {
        return loginStatus == 1281;
    }

    public static boolean isLoginRequiredCode(int resultCode) {
        // 1281 is the only result code treated as meaning the user has to log in again.
        return resultCode == 1281;
    }
}
