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

    String getUserName();
    String getGOpenId(int stockMarketType);
    String getFsKey();
    String getAppId();
    /** the head image url at the given logo size */
    String getHeadUrl(int logoSize);
    String getLoginTicket();
    /** the signed-in user's social profile description */
    String getUserDesc();
    /** Keeps a nickname and head image the server accepted as the signed-in user's profile. */
    void updateUserProfile(String nickName, String headUrl);
    /** Writes the logged-in user's type, names, tokens and ids into the object. */
    void fillLoginInfo(JSONObject jsonObject);

    /** Whether the login can be used for a request: signed in, with a token. */
    default boolean checkLoginState() {
        return isLoggedIn() && isTokenValid();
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
}
