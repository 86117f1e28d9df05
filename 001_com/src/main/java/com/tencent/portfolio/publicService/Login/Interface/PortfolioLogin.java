package com.tencent.portfolio.publicService.Login.Interface;

import android.content.Context;

import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.login.PortfolioUserTokenListerner;
import com.tencent.portfolio.publicService.Login.Imp.WXGetHAOYOUQUANXINCallBack;

public abstract class PortfolioLogin {

    public abstract boolean addLoginStateListener(PortfolioLoginStateListener stateStateListener);

    public abstract boolean addUserTokenListener(PortfolioUserTokenListerner userTokenListerner);

    public abstract String getAccessToken();

    /**
     * The base class always reports 0; subclasses that track login status must override this.
     */
    public int getLoginStatus(Context cxt, int loginType) {
        return 0;
    }

    public abstract int getLoginType();

    public abstract String getNickname();

    public abstract String getOpenId();

    public abstract String getRefreshToken();

    public abstract String getSessionKey();

    public abstract String getStringForCode(int resultCode);

    public abstract String getUnionId();

    public abstract String getUserImgUrl();

    public abstract String getUserName();

    public abstract String getUserSocialDesc();

    public abstract int getUserType();

    public abstract boolean isLoggedIn();

    public abstract boolean isWXLoggedIn();

    /**
     * The result arrives through the callback and is not returned from this call.
     */
    public abstract void requestWXFriendList(Context context, WXGetHAOYOUQUANXINCallBack wxGetHAOYOUQUANXINCallBack);

    public abstract boolean removeLoginStateListener(PortfolioLoginStateListener stateStateListener);

    public abstract boolean removeUserTokenListener(PortfolioUserTokenListerner userTokenListerner);

    public abstract String getErrorMessage(int result);

    public static boolean isLoginRequiredCode(int resultCode) {
        // 1281 is the only result code treated as meaning the user has to log in again.
        return resultCode == 1281;
    }
}
