package com.example.libinterfacemodule.modules.login;

import android.content.Context;

import com.example.libinterfacemodule.IComponent;

import org.json.JSONObject;

/**
 * Login component contract. Most launch and scene queries are keyed by an int loginScene.
 */
public interface LoginComponent extends IComponent {
    int launchLogin(Context context, int loginScene);
    int launchLoginWithParams(Context context, int loginScene, LoginUiParams loginUiParams);
    void launchLoginPage(Context context, int loginScene);
    String getSceneName(int loginScene);
    String getSceneText(int loginScene);
    void fetchFriendList(Context context, WXGetHAOYOUQUANXINCallBack callback);
    void loginWithUrl(Context context, String url);
    void saveCredentials(String accessToken, String refreshToken);
    void handleLoginResult(JSONObject result);
    boolean isLoggedIn();
    String getUserToken();
    String getNickname();
    String getAvatarUrl();
    String getPhoneNumber();
    String getOpenId();
    String getUnionId();
    String getUserId();
    String getAccessToken();
    String getRefreshToken();
    String getSessionKey();
    int getLoginType();
    int getAccountType();
    int getLoginState();
    void logout();
    boolean isTokenValid();
    void refreshToken();
    boolean isSceneEnabled(int loginScene);
    /**
     * Each add has a matching remove. Callers that add a listener should remove it when done so it
     * is not kept alive.
     */
    boolean addAuthStateListener(PortfolioAuthStateListener authStateListener);
    boolean addLoginStateListener(PortfolioLoginStateListener loginStateListener);
    boolean addUserTokenListener(PortfolioUserTokenListerner userTokenListener);
    boolean removeAuthStateListener(PortfolioAuthStateListener authStateListener);
    boolean removeLoginStateListener(PortfolioLoginStateListener loginStateListener);
    boolean removeUserTokenListener(PortfolioUserTokenListerner userTokenListener);
}
