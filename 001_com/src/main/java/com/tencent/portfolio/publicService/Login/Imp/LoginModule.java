/*
 * Implements LoginComponent by forwarding account queries to the PortfolioUserInfo singleton and
 * actions to LoginBusiness, the QQ and WeChat managers, and the login activities.
 * launchLoginWithParams decodes one int into an operation code and Intent flags, then dispatches.
 * All guide-screen launches except the NEW_TASK path end in startLoginGuideActivity, which builds
 * the extras bundle. fillLoginInfo rebuilds a JSON login record by reading values back through
 * whichever LoginComponent is registered in MDMG.
 */
package com.tencent.portfolio.publicService.Login.Imp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.LoginUiParams;
import com.example.libinterfacemodule.modules.login.PortfolioAuthStateListener;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.login.PortfolioUserTokenListerner;
import com.example.libinterfacemodule.modules.login.WXGetHAOYOUQUANXINCallBack;
import com.example.libinterfacemodule.modules.pay.PayComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.publicservice.auth.AuthNotifyManager;
import com.tencent.portfolio.publicservice.auth.QQAuthManager;
import com.tencent.portfolio.publicservice.auth.WXAuthManager;
import com.tencent.portfolio.publicservice.login.LoginStatusCheckManager;
import com.tencent.portfolio.publicservice.login.QQWXLoginGuideActivity;
import com.tencent.portfolio.publicservice.login.qqlogin.QQLoginManager;
import com.tencent.portfolio.publicservice.login.wxlogin.WXLoginManager;
import com.tencent.portfolio.publicservice.login.wxlogin.WXReLoginActivity;

import java.util.Date;

import org.json.JSONObject;

/**
 * DESC: 登录组件实现
 */
public class LoginModule implements LoginComponent {

    private Date lastLoginDate = null;

    @Override
    public void init() {
    }

    /**
     * Most getters below read the same PortfolioUserInfo instance, so they reflect whatever it
     * holds at call time.
     */
    @Override
    public boolean isLoggedIn() {
        return PortfolioUserInfo.INSTANCE.isLogin();
    }

    /**
     * getAvatarUrl returns this same UIN value.
     */
    @Override
    public String getUserName() {
        return PortfolioUserInfo.INSTANCE.getUserUIN();
    }

    @Override
    public String getGOpenId(int stockMarketType) {
        return PortfolioUserInfo.INSTANCE.getBusinessOpenId(stockMarketType);
    }

    @Override
    public String getFsKey() {
        return PortfolioUserInfo.INSTANCE.getFskey();
    }

    @Override
    public String getAppId() {
        return PortfolioUserInfo.INSTANCE.getAppId();
    }

    @Override
    public String getHeadUrl(int logoSize) {
        return PortfolioUserInfo.INSTANCE.getPortraitUrl(logoSize);
    }

    @Override
    public String getLoginTicket() {
        return PortfolioUserInfo.INSTANCE.getCookie();
    }

    @Override
    public int getLoginState() {
        return PortfolioUserInfo.INSTANCE.getLoginType();
    }

    /**
     * From here to getUserToken, each method forwards to a PortfolioUserInfo getter whose name
     * differs from its own. fillLoginInfo depends on these exact pairings; for example its
     * accessToken entry comes from getOpenId, which returns getToken.
     */
    @Override
    public String getUserId() {
        return PortfolioUserInfo.INSTANCE.getLoginTypeStr();
    }

    @Override
    public String getNickname() {
        return PortfolioUserInfo.INSTANCE.getCheckType();
    }

    @Override
    public String getAvatarUrl() {
        return PortfolioUserInfo.INSTANCE.getUserUIN();
    }

    /**
     * fillLoginInfo writes this value under the nickName key.
     */
    @Override
    public String getPhoneNumber() {
        return PortfolioUserInfo.INSTANCE.getNickName();
    }

    @Override
    public String getAccessToken() {
        return PortfolioUserInfo.INSTANCE.getOpenId();
    }

    /**
     * The scene number is passed through unchanged as the market type for getBusinessOpenId.
     */
    @Override
    public String getSceneName(int scene) {
        return PortfolioUserInfo.INSTANCE.getBusinessOpenId(scene);
    }

    @Override
    public String getRefreshToken() {
        return PortfolioUserInfo.INSTANCE.getCookie();
    }

    @Override
    public String getOpenId() {
        return PortfolioUserInfo.INSTANCE.getToken();
    }

    @Override
    public String getUnionId() {
        return PortfolioUserInfo.INSTANCE.getFskey();
    }

    @Override
    public String getSessionKey() {
        return PortfolioUserInfo.INSTANCE.getAppId();
    }

    @Override
    public String getSceneText(int scene) {
        return PortfolioUserInfo.INSTANCE.getPortraitUrl(scene);
    }

    @Override
    public int getAccountType() {
        return PortfolioUserInfo.INSTANCE.getSocialype();
    }

    /**
     * getUserToken returns this same social description.
     */
    @Override
    public String getUserDesc() {
        return PortfolioUserInfo.INSTANCE.getSocailDesc();
    }

    @Override
    public String getUserToken() {
        return PortfolioUserInfo.INSTANCE.getSocailDesc();
    }

    public void updateUserProfile(String nickName, String headUrl) {
        PortfolioUserInfo.INSTANCE.updateUserProfile(nickName, headUrl);
    }

    /**
     * Null params means no tip text or tip type reaches the login screen.
     */
    @Override
    public int launchLogin(Context ctx, int loginType) {
        return launchLoginWithParams(ctx, loginType, null);
    }

    /**
     * Example: loginType 0x10000015 gives login 0x15 (21) and flag 0x10000000, so the guide opens
     * with type 11. A plain 1 gives login 1 and flag 0, so the guide opens through the
     * Activity-based path with type 0.
     */
    @Override
    public int launchLoginWithParams(Context context, int loginType, LoginUiParams params) {
        // 低8位为操作类型，其余位为Intent标志
        int login = loginType & 0xff;
        int flag = loginType & ~0xff;
        switch (login) {
            case 1:
                // Only an exact FLAG_ACTIVITY_NEW_TASK in the upper bits takes the plain-Intent
                // route, which can start from a non-Activity context. Any other flag value goes
                // through startLoginActivityWithParams, which casts the context to Activity.
                if (flag == Intent.FLAG_ACTIVITY_NEW_TASK) {
                    if (context != null) {
                        Intent intent = new Intent(context, QQWXLoginGuideActivity.class);
                        Bundle bundle = new Bundle();
                        if (params != null) {
                            // Null or empty tip strings are left out, so the activity sees no key
                            // rather than an empty value.
                            if (!TextUtils.isEmpty(params.getLoginTipsText())) {
                                bundle.putString("login_scene_text", params.getLoginTipsText());
                            }
                            if (!TextUtils.isEmpty(params.getLoginTipsType())) {
                                bundle.putString("login_scene", params.getLoginTipsType());
                            }
                        }
                        // This route sets no loginType or skinType extras, unlike
                        // startLoginGuideActivity.
                        intent.putExtras(bundle);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else {
                    if (context != null) {
                        startLoginActivityWithParams(context, 0, params);
                    }
                }
                break;
            // Operations 6 and 17 both log out with code 1283; operation 8 passes 8.
            case 6:
                LoginBusiness.INSTANCE.logout(1283);
                break;
            case 8:
                LoginBusiness.INSTANCE.logout(8);
                break;
            case 9:
                //仅在已登录时请求
                if (isLoggedIn()) {
                    QQLoginManager.getInstance().getUserOpenid();
                }
                break;
            // Operations 16, 21 and 22 open the guide with types 10, 11 and 12; loginWithUrl also
            // uses type 12.
            case 16:
                if (context != null) {
                    startLoginActivity(context, 10);
                }
                break;
            case 17:
                LoginBusiness.INSTANCE.logout(1283);
                break;
            case 21:
                if (context != null) {
                    startLoginActivity(context, 11);
                }
                break;
            case 22:
                if (context != null) {
                    startLoginActivity(context, 12);
                }
                break;
            case 23:
                // For these auth requests, as for the other context-based cases, a null context
                // silently does nothing.
                if (context != null) {
                    QQAuthManager.INSTANCE.sendAuthRequest(context);
                }
                break;
            case 24:
                if (context != null) {
                    WXAuthManager.INSTANCE.sendAuthRequest(context);
                }
                break;
            // Unknown operation codes are ignored without error.
            default:
                break;
        }
        // Returns 0 for every operation, so the result says nothing about success.
        return 0;
    }

    @Override
    public boolean addLoginStateListener(PortfolioLoginStateListener listener) {
        // Whatever boolean PortfolioUserInfo returns is passed back unchanged; the listener
        // methods below do the same with their own managers.
        return PortfolioUserInfo.INSTANCE.addOnPortfolioLoginStateChangedListener(listener);
    }

    @Override
    public boolean removeLoginStateListener(PortfolioLoginStateListener listener) {
        return PortfolioUserInfo.INSTANCE.removeOnPortfolioLoginStateChangedListener(listener);
    }

    @Override
    public boolean addUserTokenListener(PortfolioUserTokenListerner listerner) {
        return PortfolioUserInfo.INSTANCE.addOnPortfolioTokenListener(listerner);
    }

    @Override
    public boolean removeUserTokenListener(PortfolioUserTokenListerner listerner) {
        return PortfolioUserInfo.INSTANCE.removeOnPortfolioTokendListener(listerner);
    }

    @Override
    public boolean addAuthStateListener(PortfolioAuthStateListener listener) {
        // Auth listeners live in AuthNotifyManager, apart from the login-state and token listeners
        // kept by PortfolioUserInfo.
        return AuthNotifyManager.INSTANCE.addOnPortfolioAuthStateChangedListener(listener);
    }

    @Override
    public boolean removeAuthStateListener(PortfolioAuthStateListener listener) {
        return AuthNotifyManager.INSTANCE.removeOnPortfolioAuthStateChangedListener(listener);
    }

    public static void startLoginActivity(Context ctx, int type) {
        startLoginActivityWithParams(ctx, type, null);
    }

    public static void startLoginActivityWithParams(Context ctx, int type, LoginUiParams params) {
        // The url argument is null, so the skinType extra is stored as null.
        startLoginGuideActivity(ctx, type, null, params);
    }

    @Override
    public void loginWithUrl(Context ctx, String url) {
        startLoginGuideWithSkin(ctx, url, null);
    }

    public void startLoginGuideWithSkin(Context ctx, String url, LoginUiParams params) {
        // Always uses guide type 12 and carries the url as the skinType extra.
        startLoginGuideActivity(ctx, 12, url, params);
    }

    /**
     * ctx must be an Activity, because the cast throws ClassCastException otherwise. The bundle
     * carries the optional tips plus loginType and skinType, and 108 and 109 are handed to
     * showActivity unchanged.
     */
    public static void startLoginGuideActivity(Context ctx, int type, String url, LoginUiParams params) {
        Bundle bundle = new Bundle();
        if (params != null) {
            if (!TextUtils.isEmpty(params.getLoginTipsText())) {
                bundle.putString("login_scene_text", params.getLoginTipsText());
            }
            if (!TextUtils.isEmpty(params.getLoginTipsType())) {
                bundle.putString("login_scene", params.getLoginTipsType());
            }
        }
        bundle.putInt("loginType", type);
        bundle.putString("skinType", url);
        TPActivityHelper.showActivity(
                (Activity) ctx, QQWXLoginGuideActivity.class,
                bundle, 108, 109);
    }

    @Override
    public void logout() {
        // Requests a login-status check rather than calling LoginBusiness.logout. Direct logouts
        // happen through operation codes 6, 8 and 17 or through isTokenValid.
        LoginStatusCheckManager.INSTANCE.reqeustCheckLoginStatus();
    }

    @Override
    public void saveCredentials(String accessToken, String unionId) {
        // accessToken and unionId become the two arguments of updateProfileInfo, in that order.
        LoginBusiness.INSTANCE.updateProfileInfo(accessToken, unionId);
    }

    @Override
    public void handleLoginResult(JSONObject data) {
        fillLoginInfo(data);
    }

    /**
     * Fills the given object in place; a null object returns untouched. Example: a registered
     * component whose nickname is "O'Neil" yields nickName "O＇Neil", together with headUrl at size
     * 1539 and the market-1 gOpenid.
     */
    @Override
    public void fillLoginInfo(JSONObject data) {
        if (data == null) {
            return;
        }
        try {
            LoginComponent loginComp = MDMG.getComponent(LoginComponent.class);
            data.put("type", getUserId());
            data.put("check", getNickname());
            String nickName = loginComp.getPhoneNumber();
            // Each ASCII apostrophe becomes a full-width one; a null nickname is still written
            // under nickName.
            if (null != nickName && nickName.contains("'")) {
                nickName = nickName.replaceAll("'", "＇");
                data.put("nickName", nickName);
            } else {
                data.put("nickName", nickName);
            }
            PayComponent payComponent = MDMG.getComponent(PayComponent.class);
            // A missing pay component counts as HK level 2 disabled.
            boolean HKLV2 = payComponent == null ? false : payComponent.isHkPayEnabled();
            data.put("headUrl", loginComp.getSceneText(1539));
            data.put("appid", loginComp.getSessionKey());
            data.put("accessToken", loginComp.getOpenId());
            data.put("openid", loginComp.getAccessToken());
            data.put("fskey", loginComp.getUnionId());
            data.put("gOpenid", loginComp.getSceneName(1));
            data.put("isHKLv2", HKLV2);
            data.put("buildTime", PConfigurationCore.sBuildTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void launchLoginPage(Context context, int iFlags) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WXReLoginActivity.class);
        intent.putExtras(new Bundle());
        // iFlags replaces all Intent flags; no extras are added because the bundle is empty.
        intent.setFlags(iFlags);
        context.startActivity(intent);
    }

    @Override
    public boolean isTokenValid() {
        // Every call logs out with code 8 and returns true, whatever the session state.
        LoginBusiness.INSTANCE.logout(8);
        return true;
    }

    @Override
    public void refreshToken() {
        // Delegates to logoutNotifyServer; no token is returned or stored here.
        LoginBusiness.INSTANCE.logoutNotifyServer();
    }

    @Override
    public int getLoginType() {
        // Reads the value that isSceneEnabled stores through saveLastLoginType.
        return PortfolioUserInfo.INSTANCE.getLastLoginType();
    }

    @Override
    public boolean isSceneEnabled(int scene) {
        // Passes scene to saveLastLoginType and returns its boolean, so calling it has that
        // method's side effect.
        return PortfolioUserInfo.INSTANCE.saveLastLoginType(scene);
    }


    @Override
    public void fetchFriendList(Context context, WXGetHAOYOUQUANXINCallBack callback) {
        // The caller's callback goes straight to WXLoginManager.loginWithCallback, with no null
        // check on context or callback here.
        WXLoginManager.getInstance().loginWithCallback(context, callback);
    }
}
