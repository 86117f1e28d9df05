/*
 * Exposes the PortfolioLogin contract by forwarding calls to one PortfolioLoginImp that it creates
 * on construction, so callers never touch the implementation directly. Login and action calls,
 * state and token listeners, and the profile getters all pass straight through. The friend-list
 * permission check goes to the PortfolioUserInfo singleton instead, and the permission request
 * goes to the WXLoginManager singleton. initReportListener ties the reporting module to login
 * changes by registering a state listener on the same implementation.
 */
package com.tencent.portfolio.publicService.Login.Imp;

import android.content.Context;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.login.PortfolioUserTokenListerner;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;

public final class PortfolioLoginWrapper extends PortfolioLogin {

    /**
     * The single delegate for every forwarded call. It is assigned only in the constructor, so all
     * wrapper methods see the same implementation state.
     */
    private PortfolioLoginImp loginImp;

    public PortfolioLoginWrapper() {
        this.loginImp = new PortfolioLoginImp();
    }

    @Override
    public boolean isLogin() {
        return loginImp.isLogin();
    }

    @Override
    public int getLoginType() {
        return loginImp.getLoginType();
    }

    @Override
    public String getUserUin() {
        return loginImp.getUserUin();
    }

    @Override
    public String getNickName() {
        return loginImp.getNickName();
    }

    @Override
    public String getOpenId() {
        return loginImp.getOpenId();
    }

    @Override
    public String getCookie() {
        return loginImp.getCookie();
    }

    @Override
    public String getPortraitUrl(int type) {
        return loginImp.getPortraitUrl(type);
    }

    @Override
    public String getQQSkey() {
        return loginImp.getQQSkey();
    }

    @Override
    public String getQQLSkey() {
        return loginImp.getQQLSkey();
    }

    @Override
    public String getFskey() {
        return loginImp.getFskey();
    }

    @Override
    public String getAppId() {
        return loginImp.getAppId();
    }

    @Override
    public String getBusinessOpenId(int type) {
        return loginImp.getBusinessOpenId(type);
    }

    @Override
    public int getSocialType() {
        return loginImp.getSocialType();
    }

    @Override
    public String getToken() {
        return loginImp.getToken();
    }

    @Override
    public int login(Context context, int action) {
        return loginImp.login(context, action);
    }

    /** 登录上报：每次登录态变化时刷新上报组件的登录信息 */
    public void initReportListener() {
        loginImp.addLoginStateListener(new PortfolioLoginStateListener() {
            @Override
            public void onPortfolioLoginStateChanged(int state) {
                // Whatever the new state value, the reporter re-reads its login info. The state
                // argument itself is not used.
                CBossReporter.refreshLoginState();
            }
        });
    }

    @Override
    public boolean addLoginStateListener(PortfolioLoginStateListener
                                                 portfolioLoginStateListener) {
        return loginImp.addLoginStateListener(portfolioLoginStateListener);
    }

    @Override
    public boolean removeLoginStateListener(PortfolioLoginStateListener
                                                    portfolioLoginStateListener) {
        return loginImp.removeLoginStateListener(portfolioLoginStateListener);
    }

    @Override
    public boolean addTokenListener(PortfolioUserTokenListerner tokenListerner) {
        return loginImp.addTokenListener(tokenListerner);
    }

    @Override
    public boolean removeTokenListener(PortfolioUserTokenListerner tokenListerner) {
        return loginImp.removeTokenListener(tokenListerner);
    }

    /** 回到前台时刷新登录态：检查并刷新token（三秒内最多一次） */
    public void refreshLogin() {
        // The throttling lives in refreshLoginToken; this method adds no check of its own.
        loginImp.refreshLoginToken();
    }

    /**
     * Logs out through login action 8, which the QQ or WeChat manager of the current login type
     * carries out.
     */
    public void logout() {
        // The context is null here, unlike the login() path, which takes the caller's context.
        loginImp.doLoginAction(null, 8);
    }

    public void initLogin(Context context, int loginView, int dialogType) {
        // Only forwards to showLoginGuide, passing the view and dialog type through unchanged.
        loginImp.showLoginGuide(context, loginView, dialogType);
    }

    @Override
    public boolean isHaveHaoYouQuanXian() {
        // Read from the PortfolioUserInfo singleton rather than loginImp. It is false when no one
        // is logged in, because that method checks for a stored record first.
        return PortfolioUserInfo.INSTANCE.isHaveHaoYouQuanXian();
    }

    @Override
    public void requestHaoYouQuanXian(Context context, WXGetHAOYOUQUANXINCallBack callBack) {
        // Goes straight to the WXLoginManager singleton whatever the current login type, and the
        // outcome arrives only through the callback.
        WXLoginManager.getInstance().authorizeFriendList(context, callBack);
    }

    @Override
    public String getLoginTypeStr() {
        return loginImp.getLoginTypeStr();
    }

    @Override
    public String getUserUIN() {
        return loginImp.getUserUIN();
    }

    @Override
    public String getSocialDesc() {
        return loginImp.getSocialDesc();
    }

    @Override
    public void updateUserProfile(String nickName, String headUrl) {
        loginImp.updateUserProfile(nickName, headUrl);
    }

    @Override
    public int doLoginAction(Context context, int action) {
        // Public form of the action call that logout() uses with action 8. The implementation
        // interprets the action codes.
        return loginImp.doLoginAction(context, action);
    }

    @Override
    public boolean addUserTokenListener(PortfolioUserTokenListerner listener) {
        // Forwards to addUserTokenListener, a different implementation method from the one
        // addTokenListener reaches.
        return loginImp.addUserTokenListener(listener);
    }

    @Override
    public boolean removeUserTokenListener(PortfolioUserTokenListerner listener) {
        return loginImp.removeUserTokenListener(listener);
    }
}
