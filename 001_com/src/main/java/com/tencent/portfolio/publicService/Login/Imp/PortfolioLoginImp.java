/*
 * Implements PortfolioLogin by passing account queries and listener registration on to
 * PortfolioUserInfo. doLoginAction turns coded requests into screen launches or calls on the QQ
 * and WeChat login managers. Its low byte picks the operation and the rest carries extra data.
 * Token checks from doLoginAction case 6 and from refreshLoginToken share one timestamp, so
 * together they run at most once per time window.
 */
package com.tencent.portfolio.publicService.Login.Imp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.login.PortfolioUserTokenListerner;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.TPDateTimeUtil;
import com.tencent.portfolio.login.QQWXLoginGuideActivity;
import com.tencent.portfolio.login.ui.SettingLoginManagerActivity;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;

import java.util.Date;

public class PortfolioLoginImp extends PortfolioLogin {
    /**
     * This is shared by case 6 and refreshLoginToken. It stays null until the first check runs,
     * and it is set only when a check runs.
     */
    private Date lastLoginCheckTime = null;
    @Override
    public boolean isLogin() {
        return PortfolioUserInfo.INSTANCE.isLogin();
    }

    @Override
    public int getLoginType() {
        return PortfolioUserInfo.INSTANCE.getLoginType();
    }

    @Override
    public String getLoginTypeStr() {
        return PortfolioUserInfo.INSTANCE.getLoginTypeStr();
    }

    @Override
    public String getUserUIN() {
        return PortfolioUserInfo.INSTANCE.getUserUIN();
    }

    @Override
    public String getNickName() {
        return PortfolioUserInfo.INSTANCE.getNickName();
    }

    @Override
    public String getOpenId() {
        return PortfolioUserInfo.INSTANCE.getOpenId();
    }

    @Override
    public String getBusinessOpenId(int type) {
        return PortfolioUserInfo.INSTANCE.getBusinessOpenId(type);
    }

    @Override
    public String getCookie() {
        return PortfolioUserInfo.INSTANCE.getCookie();
    }

    @Override
    public String getToken() {
        return PortfolioUserInfo.INSTANCE.getToken();
    }

    @Override
    public String getFskey() {
        return PortfolioUserInfo.INSTANCE.getFskey();
    }

    @Override
    public String getAppId() {
        return PortfolioUserInfo.INSTANCE.getAppId();
    }

    @Override
    public String getPortraitUrl(int type) {
        return PortfolioUserInfo.INSTANCE.getPortraitUrl(type);
    }

    @Override
    public int getSocialType() {
        return PortfolioUserInfo.INSTANCE.getSocialype();
    }

    @Override
    public String getSocialDesc() {
        return PortfolioUserInfo.INSTANCE.getSocailDesc();
    }

    @Override
    public void updateUserProfile(String nickName, String headUrl) {
        PortfolioUserInfo.INSTANCE.updateUserProfile(nickName, headUrl);
    }

    @Override
    public String getQQSkey() {
        return PortfolioUserInfo.INSTANCE.getQQSkey();
    }

    @Override
    public String getQQLSkey() {
        return PortfolioUserInfo.INSTANCE.getQQLSkey();
    }

    @Override
    public boolean isHaveHaoYouQuanXian() {
        return PortfolioUserInfo.INSTANCE.isHaveHaoYouQuanXian();
    }

    @Override
    public synchronized int doLoginAction(Context context, int action) {
        int retCode = 0;

        // 低8位为操作类型，其余位为附加数据
        int loginAction = (action & 0xff);
        // For example, 0x10000001 gives action 1 with extra data 0x10000000.
        int loginAttachData = (action & ~0xff);
        LoginUserInfo userInfo = PortfolioUserInfo.INSTANCE.getLoginUserInfo();

        switch (loginAction) {
            case 1:
                // Only this exact extra value starts the guide directly with
                // FLAG_ACTIVITY_NEW_TASK, which lets a non-Activity context start it. A null
                // context does nothing here.
                if (loginAttachData == 0x10000000) {
                    if (null != context) {
                        Intent intent = new Intent(context, QQWXLoginGuideActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("loginview", 1);
                        intent.putExtras(bundle);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else {
                    // Any other extra value is ignored. This path casts the context to Activity,
                    // so callers must pass one.
                    startLoginGuide(context, 1, 0);
                }
                break;
            case 4:
                startLoginGuide(context, 4, 0);
                break;
            // Cases 16 and 21 open the guide with view 1 and a direct login type, 10 for QQ and 11
            // for WeChat, and skip a null context.
            case 16:
                // 直接QQ登录
                if (null != context) {
                    startLoginGuide(context, 1, 10);
                }
                break;
            case 21:
                // 直接微信登录
                if (null != context) {
                    startLoginGuide(context, 1, 11);
                }
                break;
            // Case 8 logs out with 1282 and case 17 with 1283. With no QQ or WeChat login, both do
            // nothing.
            case 8:
                if (getLoginType() == 10) {
                    QQLoginManager.getInstance().logout(1282);
                } else if (getLoginType() == 11) {
                    WXLoginManager.getInstance().logout(1282);
                }
                break;
            // Case 9 refreshes the QQ key and info only while logged in. Case 7 does so whether or
            // not a login exists.
            case 9:
                if (isLogin()) {
                    QQLoginManager.getInstance().refreshUserKeyAndInfo();
                }
                break;
            case 7:
                QQLoginManager.getInstance().refreshUserKeyAndInfo();
                break;
            case 20:
                showLoginGuideForResult(context, 20);
                break;
            case 17:
                if (getLoginType() == 10) {
                    QQLoginManager.getInstance().logout(1283);
                } else if (getLoginType() == 11) {
                    WXLoginManager.getInstance().logout(1283);
                }
                break;
            case 2:
                showSettingLogin(context);
                break;
            case 6:
                //刷新token是否有效
                Date dateBefore = new Date();
                // For example, after a check at time t, a call at t+2 s does nothing and a call at
                // t+4 s runs. Whenever lastLoginCheckTime is null, the check runs regardless of
                // the computed difference.
                int mLoginTimeDefferent = TPDateTimeUtil.secondsBetween(lastLoginCheckTime, dateBefore);//相差秒
                if (userInfo != null && (lastLoginCheckTime == null || mLoginTimeDefferent > 3)) {
                    lastLoginCheckTime = dateBefore;
                    // WeChat refreshes with its stored refresh token. A QQ login is instead logged
                    // out with 1283 here, while refreshLoginToken refreshes it.
                    if (userInfo.mLoginType == 11) {
                        WXLoginManager.getInstance().refreshToken(userInfo.mWXRefreshToken);
                    } else if (userInfo.mLoginType == 10) {
                        QQLoginManager.getInstance().logout(1283);
                    }
                }
                break;
            case 3:
                WXLoginManager.getInstance().authorizeUserInfo(context);
                break;
            default:
                break;
        }

        return retCode;
    }

    @Override
    public boolean addLoginStateListener(PortfolioLoginStateListener listener) {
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

    /**
     * 显示登陆指导
     * @param context context
     */
    private void startLoginGuide(Context context, int loginview, int loginype) {
        // The loginview and loginType values travel to QQWXLoginGuideActivity in the bundle. The
        // cast below requires an Activity context.
        Bundle bundle = new Bundle();
        bundle.putInt("loginview", loginview);//loginview 目前登录页面的所有形式
        bundle.putInt("loginType", loginype);//loginType 确定是直接登录的类型

        TPActivityHelper.showActivity((Activity) context, QQWXLoginGuideActivity.class,
                bundle, 108, 109);
    }

    /**
     * 显示登录管理页面
     * @param context context
     */
    private void showSettingLogin(Context context) {
        TPActivityHelper.showActivity((Activity) context, SettingLoginManagerActivity.class,
                null, 102, 110);
    }

    /**
     * 显示登陆指导，requestCode同时作为loginview
     *
     * @param context context
     */
    private void showLoginGuideForResult(Context context, int requestCode) {
        // The request code doubles as the loginview value, so case 20 opens view 20 and its result
        // comes back under code 20.
        Bundle bundle = new Bundle();
        bundle.putInt("loginview", requestCode);//loginview 目前登录页面的所有形式
        TPActivityHelper.showActivityForResult((Activity) context, QQWXLoginGuideActivity.class, null, bundle, 108, 109, requestCode);
    }

    /**
     * 刷新登录token，在业务代码部分call
     */
    public void  refreshLoginToken()
    {
        //刷新token是否有效
        LoginUserInfo loginUserInfo = PortfolioUserInfo.INSTANCE.getLoginUserInfo();
        Date dateBefore = new Date();
        int mLoginTimeDefferent = TPDateTimeUtil.secondsBetween(lastLoginCheckTime, dateBefore);//相差秒
        // This is the same throttle as case 6 and shares the timestamp with it. Here a QQ login
        // refreshes its key and info instead of logging out.
        if (loginUserInfo != null && (lastLoginCheckTime == null || mLoginTimeDefferent > 3)) {
            lastLoginCheckTime = dateBefore;
            if (loginUserInfo.mLoginType == 11) {
                WXLoginManager.getInstance().refreshToken(loginUserInfo.mWXRefreshToken);
            } else if (loginUserInfo.mLoginType == 10) {
                QQLoginManager.getInstance().refreshUserKeyAndInfo();
            }
        }
    }

    /**
     * 显示登陆指导
     * @param context context
     */
    public void showLoginGuide(Context context, int loginview,int loginype) {
        // Public entry for callers outside doLoginAction.
        startLoginGuide(context, loginview, loginype);
    }

    @Override
    public void requestHaoYouQuanXian(Context context, WXGetHAOYOUQUANXINCallBack callback) {
        WXLoginManager.getInstance().authorizeFriendList(context,callback);
    }
}
