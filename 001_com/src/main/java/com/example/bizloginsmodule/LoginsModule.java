/*
 * Implements the login interface as a thin delegate: each method passes its arguments unchanged to
 * the public loginComponent field and returns that object's result as is. Callers must assign
 * loginComponent before the first call, because every method dereferences it without a check and a
 * null field raises NullPointerException. Many methods wrap the delegate call in a Matrix
 * AppMethodBeat.i and AppMethodBeat.o pair that shares one numeric id, which lets the tracer time
 * them. The rest call the delegate directly, with no markers.
 */
package com.example.bizloginsmodule;

import android.content.Context;

import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.LoginUiParams;
import com.example.libinterfacemodule.modules.login.PortfolioAuthStateListener;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.login.PortfolioUserTokenListerner;
import com.example.libinterfacemodule.modules.login.WXGetHAOYOUQUANXINCallBack;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.json.JSONObject;

// Forwards every call to the wrapped login implementation.
public class LoginsModule implements LoginComponent {

    /**
     * This is the only state in the class. It is public and never assigned here, so whoever builds
     * the module must inject it. If it is replaced later, every following call goes to the new
     * object.
     */
    public LoginComponent loginComponent;

    @Override
    public boolean isLoggedIn() {
        // The i and o calls must use the same id so the tracer can pair entry with exit. If the
        // delegate throws, o is never reached and the exception reaches the caller unchanged.
        AppMethodBeat.i(34016);
        // The result is kept in a local so the exit marker is recorded before the method returns.
        // The traced getters below follow the same order.
        boolean loggedIn = loginComponent.isLoggedIn();
        AppMethodBeat.o(34016);
        return loggedIn;
    }

    @Override
    public int getLoginState() {
        AppMethodBeat.i(34017);
        int loginState = loginComponent.getLoginState();
        AppMethodBeat.o(34017);
        return loginState;
    }

    @Override
    public String getUserId() {
        AppMethodBeat.i(34018);
        String userId = loginComponent.getUserId();
        AppMethodBeat.o(34018);
        return userId;
    }

    @Override
    public String getUserName() {
        AppMethodBeat.i(34019);
        String userName = loginComponent.getUserName();
        AppMethodBeat.o(34019);
        return userName;
    }

    @Override
    public String getNickname() {
        AppMethodBeat.i(34020);
        String nickName = loginComponent.getNickname();
        AppMethodBeat.o(34020);
        return nickName;
    }

    @Override
    public String getAvatarUrl() {
        AppMethodBeat.i(34021);
        String headImageUrl = loginComponent.getAvatarUrl();
        AppMethodBeat.o(34021);
        return headImageUrl;
    }

    @Override
    public String getTokenByType(int i) {
        // The int selector is passed through untouched. What each token type means is decided
        // entirely by the delegate.
        AppMethodBeat.i(34022);
        String token = loginComponent.getTokenByType(i);
        AppMethodBeat.o(34022);
        return token;
    }

    @Override
    public String getAccessToken() {
        AppMethodBeat.i(34023);
        String accessToken = loginComponent.getAccessToken();
        AppMethodBeat.o(34023);
        return accessToken;
    }

    @Override
    public String getOpenId() {
        AppMethodBeat.i(34024);
        String openId = loginComponent.getOpenId();
        AppMethodBeat.o(34024);
        return openId;
    }

    @Override
    public String getRefreshToken() {
        AppMethodBeat.i(34025);
        String refreshToken = loginComponent.getRefreshToken();
        AppMethodBeat.o(34025);
        return refreshToken;
    }

    @Override
    public String getSessionKey() {
        AppMethodBeat.i(34026);
        String sessionKey = loginComponent.getSessionKey();
        AppMethodBeat.o(34026);
        return sessionKey;
    }

    @Override
    public String getUserInfoByType(int i) {
        AppMethodBeat.i(34027);
        String userInfo = loginComponent.getUserInfoByType(i);
        AppMethodBeat.o(34027);
        return userInfo;
    }

    @Override
    public int getAccountType() {
        AppMethodBeat.i(34028);
        int accountType = loginComponent.getAccountType();
        AppMethodBeat.o(34028);
        return accountType;
    }

    @Override
    public String getUserDesc() {
        // This method and updateUserProfile forward without trace markers of their own, unlike the
        // traced getters above them.
        return loginComponent.getUserDesc();
    }

    @Override
    public void updateUserProfile(String nickName, String headUrl) {
        loginComponent.updateUserProfile(nickName, headUrl);
    }

    @Override
    public String getLoginTicket() {
        AppMethodBeat.i(34029);
        String loginTicket = loginComponent.getLoginTicket();
        AppMethodBeat.o(34029);
        return loginTicket;
    }

    @Override
    public int launchLogin(Context context, int i) {
        AppMethodBeat.i(34030);
        // The int returned by the delegate comes back unchanged. The wrapper neither checks nor
        // interprets it.
        int a = loginComponent.launchLogin(context, i);
        AppMethodBeat.o(34030);
        return a;
    }

    @Override
    public boolean addLoginStateListener(PortfolioLoginStateListener portfolioLoginStateListener) {
        AppMethodBeat.i(34031);
        // The wrapper keeps no listener list, so the boolean comes only from the delegate. Add and
        // remove must reach the same delegate: if loginComponent is replaced in between, the
        // listener stays registered on the old object.
        boolean a = loginComponent.addLoginStateListener(portfolioLoginStateListener);
        AppMethodBeat.o(34031);
        return a;
    }

    @Override
    public boolean removeLoginStateListener(PortfolioLoginStateListener portfolioLoginStateListener) {
        AppMethodBeat.i(34032);
        boolean a = loginComponent.removeLoginStateListener(portfolioLoginStateListener);
        AppMethodBeat.o(34032);
        return a;
    }

    @Override
    public boolean addUserTokenListener(PortfolioUserTokenListerner portfolioUserTokenListerner) {
        AppMethodBeat.i(34033);
        boolean a = loginComponent.addUserTokenListener(portfolioUserTokenListerner);
        AppMethodBeat.o(34033);
        return a;
    }

    @Override
    public boolean removeUserTokenListener(PortfolioUserTokenListerner portfolioUserTokenListerner) {
        AppMethodBeat.i(34034);
        boolean a = loginComponent.removeUserTokenListener(portfolioUserTokenListerner);
        AppMethodBeat.o(34034);
        return a;
    }

    @Override
    public void fillLoginInfo(JSONObject jSONObject) {
        AppMethodBeat.i(34035);
        // The caller's JSONObject reference is handed over directly, so any entries the delegate
        // writes land in the caller's object.
        loginComponent.fillLoginInfo(jSONObject);
        AppMethodBeat.o(34035);
    }

    @Override
    public void init() {
        // The wrapper never calls init on its own, so callers decide when the delegate
        // initialises.
        loginComponent.init();
    }

    @Override
    public int getLoginType() {
        return loginComponent.getLoginType();
    }

    @Override
    public String getGOpenId(int stockMarketType) {
        // The market type is passed through unchanged. The wrapper does no mapping per market.
        return loginComponent.getGOpenId(stockMarketType);
    }

    @Override
    public String getFsKey() {
        return loginComponent.getFsKey();
    }

    @Override
    public String getAppId() {
        return loginComponent.getAppId();
    }

    @Override
    public String getHeadUrl(int logoSize) {
        return loginComponent.getHeadUrl(logoSize);
    }

    @Override
    public String getSceneName(int loginScene) {
        return loginComponent.getSceneName(loginScene);
    }

    @Override
    public String getSceneText(int loginScene) {
        return loginComponent.getSceneText(loginScene);
    }

    @Override
    public void fetchFriendList(Context context, WXGetHAOYOUQUANXINCallBack callback) {
        loginComponent.fetchFriendList(context, callback);
    }

    @Override
    public void loginWithUrl(Context context, String url) {
        loginComponent.loginWithUrl(context, url);
    }

    @Override
    public void saveCredentials(String accessToken, String refreshToken) {
        // Nothing is stored in the wrapper. getAccessToken and getRefreshToken afterwards return
        // only what the delegate itself keeps.
        loginComponent.saveCredentials(accessToken, refreshToken);
    }

    @Override
    public void handleLoginResult(JSONObject result) {
        loginComponent.handleLoginResult(result);
    }

    @Override
    public String getPhoneNumber() {
        return loginComponent.getPhoneNumber();
    }

    @Override
    public String getUnionId() {
        return loginComponent.getUnionId();
    }

    @Override
    public void logout() {
        // Every getter here reads the delegate on each call without caching, so state changed by
        // logout or refreshToken shows up immediately through this wrapper.
        loginComponent.logout();
    }

    @Override
    public void refreshToken() {
        loginComponent.refreshToken();
    }

    @Override
    public boolean isSceneEnabled(int loginScene) {
        return loginComponent.isSceneEnabled(loginScene);
    }

    @Override
    public boolean addAuthStateListener(PortfolioAuthStateListener authStateListener) {
        return loginComponent.addAuthStateListener(authStateListener);
    }

    @Override
    public boolean removeAuthStateListener(PortfolioAuthStateListener authStateListener) {
        return loginComponent.removeAuthStateListener(authStateListener);
    }

    @Override
    public int launchLoginWithParams(Context context, int loginScene, LoginUiParams loginUiParams) {
        // Unlike launchLogin, this variant carries no trace markers. loginUiParams is forwarded as
        // is, null included.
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
        // Validity is judged only by the delegate. The wrapper adds no expiry check of its own.
        return loginComponent.isTokenValid();
    }
}
