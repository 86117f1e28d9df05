/*
 * Exposes the app's login model through the shared LoginComponent interface. Most calls look up
 * the model registered under "COMPONENT_LOGIN" in ModelService.INSTANCE, cast it to PortfolioLogin
 * and forward to it. Because of that, this class keeps no state and reflects the model's current
 * values at each call. Several members are built on others in the class: getLoginState and
 * isTokenValid use isLoggedIn, while launchLoginWithParams and launchLoginPage use launchLogin.
 * fillLoginInfo gathers many model values into a JSONObject, and handleLoginResult reuses it.
 */
package com.tencent.portfolio.tempModule;

import android.content.Context;
import android.text.TextUtils;

import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.LoginUiParams;
import com.example.libinterfacemodule.modules.login.PortfolioAuthStateListener;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.login.PortfolioUserTokenListerner;
import com.example.libinterfacemodule.modules.login.WXGetHAOYOUQUANXINCallBack;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

import org.json.JSONObject;

/**
 * Login模块的调用实现.
 */
public class LoginModule implements LoginComponent {
    @Override
    public boolean isLoggedIn() {
        // The lookup and cast run again on each call; if the model under this key is not a
        // PortfolioLogin, the cast throws ClassCastException here and in each sibling method.
        return ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLogin();
    }

    @Override
    public int getLoginType() {
        return ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).getLoginType();
    }

    @Override
    public String getUserId() {
        return ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).getUserUIN();
    }

    @Override
    public String getUserName() {
        return ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).getUserName();
    }

    @Override
    public String getNickname() {
        return ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).getNickName();
    }

    @Override
    public String getOpenId() {
        return ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).getOpenId();
    }

    @Override
    public String getGOpenId(int stockMarketType) {
        // The market type reaches the model's getBusinessOpenId unchanged; fillLoginInfo makes the
        // same model call with 1.
        return ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).getBusinessOpenId(stockMarketType);
    }

    @Override
    public String getSessionKey() {
        return ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).getSessionKey();
    }

    @Override
    public String getAccessToken() {
        return ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).getAccessToken();
    }

    @Override
    public String getFsKey() {
        return ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).getFskey();
    }

    @Override
    public String getAppId() {
        return ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).getAppId();
    }

    @Override
    public String getHeadUrl(int logoSize) {
        // logoSize reaches getPortraitUrl unchanged; getAvatarUrl calls this with 0, and
        // fillLoginInfo asks the model directly with 1539.
        return ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).getPortraitUrl(logoSize);
    }

    @Override
    public int getAccountType() {
        return ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).getSocialType();
    }

    @Override
    public String getUserDesc() {
        return ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).getSocialDesc();
    }

    /**
     * Writes straight to the model and caches nothing, so later getNickname and getHeadUrl calls
     * read whatever the model then holds.
     */
    @Override
    public void updateUserProfile(String nickName, String headUrl) {
        ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).updateUserProfile(nickName, headUrl);
    }

    @Override
    public String getLoginTicket() {
        // Reads the model's getToken, which is a separate call from the getAccessToken used by
        // getUserToken and isTokenValid.
        return ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).getToken();
    }

    @Override
    public int launchLogin(Context mContext, int sFrom) {
        // Returns the model's doLoginAction result unchanged; sFrom fills the same argument slot
        // that logout and refreshToken fill with 8 and 7.
        return ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).doLoginAction(mContext, sFrom);
    }

    @Override
    public int launchLoginWithParams(Context context, int loginScene, LoginUiParams loginUiParams) {
        // loginUiParams is not passed on, so only the scene reaches launchLogin and the result
        // equals launchLogin(context, loginScene).
        return launchLogin(context, loginScene);
    }

    @Override
    public void launchLoginPage(Context context, int loginScene) {
        launchLogin(context, loginScene);
    }

    @Override
    public String getUserToken() {
        return getAccessToken();
    }

    @Override
    public String getAvatarUrl() {
        // Size 0 goes through getHeadUrl to the model's getPortraitUrl.
        return getHeadUrl(0);
    }

    @Override
    public int getLoginState() {
        // Maps the boolean to 1 when logged in and to 0 otherwise; no other value can come back.
        return isLoggedIn() ? 1 : 0;
    }

    @Override
    public boolean isTokenValid() {
        // Both checks must hold: a logged-in user with a null or empty access token gives false.
        // Because && short-circuits, the token is not read at all when logged out.
        return isLoggedIn() && !TextUtils.isEmpty(getAccessToken());
    }

    @Override
    public boolean addLoginStateListener(PortfolioLoginStateListener portfolioLoginStateListener) {
        // The model holds the listener and its boolean result is returned unchanged; removal goes
        // through removeLoginStateListener with the same object.
        return ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).addLoginStateListener(portfolioLoginStateListener);
    }

    @Override
    public boolean removeLoginStateListener(PortfolioLoginStateListener portfolioLoginStateListener) {
        return ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).removeLoginStateListener(portfolioLoginStateListener);
    }

    @Override
    public boolean addUserTokenListener(PortfolioUserTokenListerner tokenListerner) {
        return ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).addUserTokenListener(tokenListerner);
    }

    @Override
    public boolean removeUserTokenListener(PortfolioUserTokenListerner tokenListerner) {
        return ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).removeUserTokenListener(tokenListerner);
    }

    /**
     * 将当前登录信息写入给定的 JSONObject
     */

    @Override
    public void fillLoginInfo(JSONObject jsonObject) {
        // A null object is ignored without any error, so the caller gets no sign that nothing was
        // written.
        if (null != jsonObject) {
            // Any exception, a null model or a JSON error included, is caught and printed. Keys
            // put before the failure stay in the object and later ones are missing, and the method
            // still returns normally.
            try {
                //获取PortfolioLogin的实例对象
                PortfolioLogin portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                final int loginType = portfolioLogin.getLoginType();
                String _loginType = "none";
                // Only codes 10 and 11 are mapped: type 10 writes "qq", 11 writes "wx", and any
                // other code keeps "none".
                switch (loginType) {
                    case 10:
                        _loginType = "qq";
                        break;
                    case 11:
                        _loginType = "wx";
                        break;
                }
                //将登录信息以 JSONObject的格式写入
                jsonObject.put("type", _loginType);
                // With org.json, putting a null value removes the key, so a null nickname leaves
                // no "nickName" entry rather than a null one; the same holds for the string values
                // below.
                jsonObject.put("nickName", portfolioLogin.getNickName());
                jsonObject.put("headUrl", portfolioLogin.getPortraitUrl(1539));
                jsonObject.put("appid", portfolioLogin.getAppId());
                jsonObject.put("accessToken", portfolioLogin.getAccessToken());
                jsonObject.put("openid", portfolioLogin.getOpenId());
                jsonObject.put("fskey", portfolioLogin.getFskey());
                jsonObject.put("gOpenid", portfolioLogin.getBusinessOpenId(1));
                // This flag comes from HKPayManager rather than from the login model.
                jsonObject.put("isHKLv2", HKPayManager.getInstance().isHkValid());
                jsonObject.put("buildTime", PConfigurationCore.sBuildTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void init() {
    }

    /**
     * Wraps the caller's callback in the login model's own callback type and forwards onSuccess
     * and onFailure one to one. A null callback only fails when the model invokes it.
     */
    @Override
    public void fetchFriendList(Context context, WXGetHAOYOUQUANXINCallBack callback) {
        ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).requestHaoYouQuanXian(context,
                new com.tencent.portfolio.publicService.Login.Imp.WXGetHAOYOUQUANXINCallBack() {
                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                    }

                    @Override
                    public void onFailure() {
                        callback.onFailure();
                    }
                });
    }

    @Override
    public String getSceneName(int loginScene) {
        return ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).getBusinessOpenId(loginScene);
    }

    @Override
    public String getSceneText(int loginScene) {
        return ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).getPortraitUrl(loginScene);
    }

    @Override
    public String getPhoneNumber() {
        return ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).getNickName();
    }

    @Override
    public String getUnionId() {
        return ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).getFskey();
    }

    @Override
    public String getRefreshToken() {
        return ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).getCookie();
    }

    @Override
    public void handleLoginResult(JSONObject result) {
        // The given object is filled with the current login values rather than read; a null result
        // is ignored, as in fillLoginInfo.
        fillLoginInfo(result);
    }

    /**
     * The login model opens its guide page by action code (1); it takes no page url.
     */
    @Override
    public void loginWithUrl(Context context, String url) {
        ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).doLoginAction(context, 1);
    }

    /** Action 8: log out. */
    @Override
    public void logout() {
        ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).doLoginAction(PConfigurationCore.sApplicationContext, 8);
    }

    /** Action 7: refresh the token. */
    @Override
    public void refreshToken() {
        ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).doLoginAction(PConfigurationCore.sApplicationContext, 7);
    }

    /**
     * The login model keeps its credentials itself and takes none from outside.
     */
    @Override
    public void saveCredentials(String accessToken, String refreshToken) {
    }

    /** Every scene opens the same login guide here. */
    @Override
    public boolean isSceneEnabled(int loginScene) {
        return true;
    }

    /**
     * The login model has no authorisation notices, so no listener is added.
     */
    @Override
    public boolean addAuthStateListener(PortfolioAuthStateListener authStateListener) {
        return false;
    }

    @Override
    public boolean removeAuthStateListener(PortfolioAuthStateListener authStateListener) {
        // Returns false, matching addAuthStateListener, since no auth listener is ever held.
        return false;
    }
}
