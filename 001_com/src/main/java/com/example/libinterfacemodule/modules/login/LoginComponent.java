package com.example.libinterfacemodule.modules.login;

import android.content.Context;
import android.text.TextUtils;

import com.example.libinterfacemodule.IComponent;

import org.json.JSONObject;

/**
 * Login component contract. Most launch and scene queries are keyed by an int loginScene.
 * The abstract methods are what an implementation provides; the default methods are the other
 * names callers use, each handed on to one of them.
 */
public interface LoginComponent extends IComponent {
    boolean isLogin();
    int getLoginType();
    String getUserId();
    String getUserName();
    String getNickName();
    String getOpenId();
    String getGOpenId(int stockMarketType);
    String getSessionKey();
    String getAccessToken();
    String getFsKey();
    String getAppId();
    String getHeadUrl(int logoSize);
    int getAccountType();
    String getLoginTicket();
    /** the signed-in user's social profile description */
    String getUserDesc();
    /** Keeps a nickname and head image the server accepted as the signed-in user's profile. */
    void updateUserProfile(String nickName, String headUrl);
    /** Opens the login page for the given scene. */
    int showLogin(Context context, int loginScene);
    /** Writes the logged-in user's type, names, tokens and ids into the object. */
    void fillLoginInfo(JSONObject jsonObject);
    boolean addLoginStateListener(PortfolioLoginStateListener loginStateListener);
    boolean addUserTokenListener(PortfolioUserTokenListerner userTokenListener);
    boolean removeLoginStateListener(PortfolioLoginStateListener loginStateListener);
    boolean removeUserTokenListener(PortfolioUserTokenListerner userTokenListener);

    String getSceneName(int loginScene);
    String getSceneText(int loginScene);
    void fetchFriendList(Context context, WXGetHAOYOUQUANXINCallBack callback);
    void loginWithUrl(Context context, String url);
    void saveCredentials(String accessToken, String refreshToken);
    void handleLoginResult(JSONObject result);
    String getPhoneNumber();
    String getUnionId();
    String getRefreshToken();
    void logout();
    void refreshToken();
    boolean isSceneEnabled(int loginScene);
    boolean addAuthStateListener(PortfolioAuthStateListener authStateListener);
    boolean removeAuthStateListener(PortfolioAuthStateListener authStateListener);

    default boolean isLoggedIn() {
        return isLogin();
    }

    default boolean isLogined() {
        return isLogin();
    }

    /** Whether the login can be used for a request: signed in, with a token. */
    default boolean checkLoginState() {
        return isLogin() && isTokenValid();
    }

    /** Shortened name of isLoggedIn. */
    default boolean a() {
        return isLogin();
    }

    /** Shortened name of getOpenId. */
    default String g() {
        return getOpenId();
    }

    default int getLoginState() {
        return isLogin() ? 1 : 0;
    }

    default String getNickname() {
        return getNickName();
    }

    default String getAvatarUrl() {
        return getHeadUrl(0);
    }

    default String getHeadImageUrl() {
        return getHeadUrl(0);
    }

    default String getQQAccessToken() {
        return getAccessToken();
    }

    default String getUserToken() {
        return getAccessToken();
    }

    default boolean isTokenValid() {
        return isLogin() && !TextUtils.isEmpty(getAccessToken());
    }

    default String getUin() {
        return getUserId();
    }

    default String getQQNumber() {
        return getUserId();
    }

    default String getCookie() {
        return getSessionKey();
    }

    default String getPicture(int logoSize) {
        return getHeadUrl(logoSize);
    }

    /** the access token of the signed-in account when it is of this account type, else null */
    default String getTokenByType(int accountType) {
        return accountType == getAccountType() ? getAccessToken() : null;
    }

    /** the session key of the signed-in account when it is of this account type, else null */
    default String getKeyByType(int accountType) {
        return accountType == getAccountType() ? getSessionKey() : null;
    }

    /** the login info (as fillLoginInfo writes it) of the signed-in account when it is of this account type, else null */
    default String getUserInfoByType(int accountType) {
        if (accountType != getAccountType()) {
            return null;
        }
        JSONObject info = new JSONObject();
        fillLoginInfo(info);
        return info.toString();
    }

    default int login(Context context, int loginScene) {
        return showLogin(context, loginScene);
    }

    default int launchLogin(Context context, int loginScene) {
        return showLogin(context, loginScene);
    }

    default int gotoLogin(Context context, int loginScene) {
        return showLogin(context, loginScene);
    }

    default int requestLogin(Context context, int loginScene) {
        return showLogin(context, loginScene);
    }

    default void launchLoginPage(Context context, int loginScene) {
        showLogin(context, loginScene);
    }

    default int launchLoginWithParams(Context context, int loginScene, LoginUiParams loginUiParams) {
        return showLogin(context, loginScene);
    }

    default boolean registerLoginStateListener(PortfolioLoginStateListener loginStateListener) {
        return addLoginStateListener(loginStateListener);
    }

    default boolean unregisterLoginStateListener(PortfolioLoginStateListener loginStateListener) {
        return removeLoginStateListener(loginStateListener);
    }

    default void updateUserInfo(JSONObject jsonObject) {
        fillLoginInfo(jsonObject);
    }

    default void appendLoginInfo(JSONObject jsonObject) {
        fillLoginInfo(jsonObject);
    }

    default void fillUserInfo(JSONObject jsonObject) {
        fillLoginInfo(jsonObject);
    }

    default void fillLoginData(JSONObject jsonObject) {
        fillLoginInfo(jsonObject);
    }
}
