/*
 * Implements LoginComponent by forwarding each call, unchanged, to another LoginComponent held in
 * the public field loginComponent. It keeps no state or logic of its own, so every result,
 * listener registration and login launch comes from that delegate.
 */
package com.example.biz_loginsmodule;

import android.content.Context;

import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.LoginUiParams;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.login.PortfolioUserTokenListerner;

import org.json.JSONObject;

/**
 * Whoever creates this wrapper must assign loginComponent before the first call, because no method
 * checks it for null.
 */
public class LoginsModule implements LoginComponent {
    /**
     * This is the delegate that receives every call. It is public and mutable, so reassigning it
     * redirects all later calls, but listeners already added stay with the old delegate.
     */
    public LoginComponent loginComponent;

    @Override
    public boolean isLoggedIn() {
        return loginComponent.isLoggedIn();
    }

    @Override
    public int getLoginType() {
        return loginComponent.getLoginType();
    }

    @Override
    public String getUserId() {
        return loginComponent.getUserId();
    }

    @Override
    public String getUserName() {
        return loginComponent.getUserName();
    }

    @Override
    public String getNickname() {
        return loginComponent.getNickname();
    }

    @Override
    public String getAvatarUrl() {
        return loginComponent.getAvatarUrl();
    }

    @Override
    public String getTokenByType(int i) {
        return loginComponent.getTokenByType(i);
    }

    @Override
    public String getOpenId() {
        return loginComponent.getOpenId();
    }

    @Override
    public String getAccessToken() {
        return loginComponent.getAccessToken();
    }

    @Override
    public String getRefreshToken() {
        return loginComponent.getRefreshToken();
    }

    @Override
    public String getAppId() {
        return loginComponent.getAppId();
    }

    @Override
    public String getKeyByType(int i) {
        return loginComponent.getKeyByType(i);
    }

    @Override
    public int getLoginState() {
        return loginComponent.getLoginState();
    }

    @Override
    public int launchLogin(Context context, int i) {
        // The delegate's int result is returned as is; this class gives it no meaning.
        return loginComponent.launchLogin(context, i);
    }

    @Override
    public boolean addLoginStateListener(PortfolioLoginStateListener portfolioLoginStateListener) {

        return loginComponent.addLoginStateListener(portfolioLoginStateListener);
    }

    @Override
    public boolean removeLoginStateListener(PortfolioLoginStateListener portfolioLoginStateListener) {
        return loginComponent.removeLoginStateListener(portfolioLoginStateListener);
    }

    @Override
    public boolean addUserTokenListener(PortfolioUserTokenListerner portfolioUserTokenListerner) {
        return loginComponent.addUserTokenListener(portfolioUserTokenListerner);
    }

    @Override
    public boolean removeUserTokenListener(PortfolioUserTokenListerner portfolioUserTokenListerner) {
        return loginComponent.removeUserTokenListener(portfolioUserTokenListerner);
    }

    @Override
    public void fillLoginInfo(JSONObject jSONObject) {
        // The delegate writes into the given JSONObject in place; nothing is returned here.
        loginComponent.fillLoginInfo(jSONObject);
    }

    @Override
    public int launchLoginWithParams(Context context, int loginScene, LoginUiParams loginUiParams) {
        return loginComponent.launchLoginWithParams(context, loginScene, loginUiParams);
    }

    @Override
    public void launchLoginPage(Context context, int loginScene) {
        loginComponent.launchLoginPage(context, loginScene);
    }

    @Override
    public String getUserToken() {
        return loginComponent.getUserToken();
    }

    @Override
    public boolean isTokenValid() {
        return loginComponent.isTokenValid();
    }
}
