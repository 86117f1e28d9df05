/*
 * Connects the QQ and WeChat login managers and the login pages to the shared login state in
 * PortfolioUserInfo. Two listener objects are attached by addLoginListener and detached by
 * removeLoginListener. They turn each manager callback into stored user info, a save, and a status
 * or token notice to PortfolioUserInfo's listeners; a completed sign-in also sends a local
 * broadcast. Results from the login pages go through keepLogin and then noticeLoginSuccess.
 * Logouts are routed by the current login type (10 QQ, 11 WeChat) to the matching manager, and its
 * callbacks then clear the stored info.
 */
package com.tencent.portfolio.publicService.Login.Imp;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.publicservice.login.simlogin.SimLoginManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 登录模块实现
 */
public enum LoginBusiness {
    /**
     * The single enum constant is the shared instance. Both listener fields are created once with
     * it, so addLoginListener and removeLoginListener always pass the same objects to the
     * managers.
     */
    INSTANCE;

    /**
     * Turns QQ manager callbacks into changes of the stored login and notices to
     * PortfolioUserInfo's listeners.
     */
    private QQLoginManager.QQLoginBusinessInterface mQQLoginInterface = new QQLoginManager.QQLoginBusinessInterface() {

        @Override
        public void onUserInfoUpdated(LoginUserInfo info) {
            QLog.d("login_debug", "LoginBusiness--noticeQQLoginComplete-");
            // A null info is ignored. Otherwise the QQ part of the stored login is replaced and
            // saved, and the token notice (0, 1538) goes out, the same pair onLoginComplete sends
            // after a QQ token refresh.
            if (info != null) {
                PortfolioUserInfo.INSTANCE.setQQLoginUserInfo(info);
                PortfolioUserInfo.INSTANCE.savePortfolioUserInfo();
                PortfolioUserInfo.INSTANCE.noticeRefreshTokenResult(0, 1538, null);
            }
        }

        @Override
        public void onLogout(int state) {
            // Clearing runs before the notice, so listeners that react to it already read the
            // logged-out state.
            PortfolioUserInfo.INSTANCE.clearPortfolioUserInfo();
            // 18：在其他设备登录
            if (state == 18) {
                PortfolioUserInfo.INSTANCE.noticeLoginStatusChange(1282);
            } else {
                PortfolioUserInfo.INSTANCE.noticeLoginStatusChange(1283);
            }
        }

        @Override
        public void onLoginCancel() {
            QLog.d("login_debug", "LoginBusiness--noticeQQLoginCancel");
            // This is the same 1284 notice that loginCancel sends for a cancel on a login page.
            PortfolioUserInfo.INSTANCE.noticeLoginStatusChange(1284);
        }

        @Override
        public void onLoginComplete(int statu, LoginUserInfo info) {
            QLog.d("login_debug", "LoginBusiness--noticeQQLoginComplete-");
            // statu 1：QQ登录，7：QQ token刷新
            if (info != null) {
                CBossReporter.reportQq(info.mUin);
                PortfolioUserInfo.INSTANCE.setQQLoginUserInfo(info);
                PortfolioUserInfo.INSTANCE.savePortfolioUserInfo();
                // Only a fresh QQ login (1) announces 1281 and sends the broadcast. A token
                // refresh (7) only sends the token notice, and any other status just stores and
                // saves the info.
                if (1 == statu) {
                    PortfolioUserInfo.INSTANCE.noticeLoginStatusChange(1281);
                    LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).sendBroadcast(new Intent("com.tencent.portfolio.BROADCAST_LOGIN_UI_FOR_PORTFOLIO"));
                } else if (7 == statu) {
                    PortfolioUserInfo.INSTANCE.noticeRefreshTokenResult(0, 1538, null);
                }
            } else if (1 == statu) {
                PortfolioUserInfo.INSTANCE.clearPortfolioUserInfo();
                PortfolioUserInfo.INSTANCE.noticeLoginStatusChange(18);
            }
        }
    };

    /**
     * Turns WeChat manager callbacks into changes of the stored login and notices.
     */
    private WXLoginManager.WXLoginBusinessInterface mWXLoginInterface = new WXLoginManager.WXLoginBusinessInterface() {

        @Override
        public void onLoginComplete(LoginUserInfo info) {
            QLog.d("login_debug", "LoginBusiness--noticeWXLoginComplete");
            // Only the report needs a non-null info. The info is stored, 1281 is announced and the
            // broadcast is sent in every case.
            if (info != null) {
                CBossReporter.reportWx(info.mOpenid, info.mUin);
            }
            PortfolioUserInfo.INSTANCE.setWXLoginUserInfo(info);
            PortfolioUserInfo.INSTANCE.savePortfolioUserInfo();
            PortfolioUserInfo.INSTANCE.noticeLoginStatusChange(1281);
            LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).sendBroadcast(new Intent("com.tencent.portfolio.BROADCAST_LOGIN_UI_FOR_PORTFOLIO"));
        }

        @Override
        public void onTokenRefreshed(int retID, int retCode, WXTokenInfo info) {
            if (info != null) {
                QLog.d("login_debug", "LoginBusiness--wxRefreshTokenResult-" + info.openid);
            }
            // 11：微信登录
            if ((PortfolioUserInfo.INSTANCE.getLoginUserInfo() != null) && (PortfolioUserInfo.INSTANCE.getLoginType() == 11)) {
                if ((retCode != 0) || (info == null)) {
                    return;
                }
                // WeChat refreshes use 1537 and pass the new token info, while QQ uses 1538 with
                // null.
                PortfolioUserInfo.INSTANCE.noticeRefreshTokenResult(retCode, 1537, info);
            }
        }

        @Override
        public void onUserInfoLoaded(int retCode, WXUserInfo info) {
            if (info != null) {
                QLog.d("login_debug", "LoginBusiness--wxRefreshUserInfoResult-" + info.nickName);
            }
            // This is the same gate as in onTokenRefreshed. A good result is merged through
            // updateWXUserInfo and saved, and no notice is sent.
            if ((PortfolioUserInfo.INSTANCE.getLoginUserInfo() != null) && (PortfolioUserInfo.INSTANCE.getLoginType() == 11)) {
                if ((retCode != 0) || (info == null)) {
                    return;
                }
                PortfolioUserInfo.INSTANCE.updateWXUserInfo(info);
                PortfolioUserInfo.INSTANCE.savePortfolioUserInfo();
            }
        }

        @Override
        public void onLogout(int logoutType) {
            QLog.d("login_debug", "LoginBusiness--noticeWXLogout-" + logoutType);
            // 1283：登录态过期
            if (logoutType == 1283) {
                String username = PortfolioUserInfo.INSTANCE.getUserUIN();
                AppRunningStatus.shared();
                AppRunningStatus.mLastPortfolioUIN = username;
            }
            PortfolioUserInfo.INSTANCE.clearPortfolioUserInfo();
            // The manager's logout type is passed to listeners unchanged as the status code.
            PortfolioUserInfo.INSTANCE.noticeLoginStatusChange(logoutType);
        }
    };

    /** The server's message for the last kick-out, shown on the re-login page. */
    private String mKickOutString;

    /**
     * Logs out of the account type now signed in (10 QQ, 11 WeChat); the type reaches the
     * business listeners above.
     */
    public void logout(int logoutType) {
        // Any other type, such as -1 from a failed phone-login check, does nothing, and no logout
        // callback follows.
        int loginType = PortfolioUserInfo.INSTANCE.getLoginType();
        if (loginType == 10) {
            QQLoginManager.getInstance().logout(logoutType);
        } else if (loginType == 11) {
            WXLoginManager.getInstance().logout(logoutType);
        }
    }

    /**
     * The account was signed in on another device: keeps the server's message and logs out with
     * the "other device" state of each manager (QQ 18, WeChat 1282).
     */
    public static void logoutWithKickOut(String msg) {
        // The message is stored before the logout starts, so it is in place whenever the logout
        // callbacks run. Nothing here clears it; it stays until the next kick-out.
        INSTANCE.mKickOutString = msg;
        int loginType = PortfolioUserInfo.INSTANCE.getLoginType();
        if (loginType == 10) {
            QQLoginManager.getInstance().logout(18);
        } else if (loginType == 11) {
            WXLoginManager.getInstance().logout(1282);
        }
    }

    public String getKickOutString() {
        return mKickOutString;
    }

    /**
     * Until both listeners are registered, results from the managers never reach
     * PortfolioUserInfo.
     */
    public void addLoginListener() {
        QQLoginManager.getInstance().addBusinessInterface(mQQLoginInterface);
        WXLoginManager.getInstance().addBusinessListener(mWXLoginInterface);
    }

    public void removeLoginListener() {
        QQLoginManager.getInstance().removeBusinessInterface(mQQLoginInterface);
        WXLoginManager.getInstance().removeBusinessListener(mWXLoginInterface);
    }

    /*
     * 登录页（QQ、微信、手机号）的登录结果：成功、取消通知登录态监听者，失败只记日志（登录页自己提示）。
     */
    public void qqLoginSuccess() {
        // This QQLoginManager comes from the publicservice.login.qqlogin package, a different
        // class from the same-package QQLoginManager that the listeners use.
        com.tencent.portfolio.publicservice.login.qqlogin.QQLoginManager qq = com.tencent.portfolio.publicservice.login.qqlogin.QQLoginManager.getInstance();
        // QQ keeps its access token. The WeChat and phone paths pass null for it.
        keepLogin(10, qq.getOpenid(), qq.getGOpenid(), qq.getFskey(), qq.getNickname(), qq.getHeadImgUrl(), qq.getAccessToken());
        noticeLoginSuccess(10);
    }

    public void qqLoginFail(int errorCode, String msg) {
        QLog.d("login_debug", "LoginBusiness--qqLoginFail-" + errorCode + " " + msg);
    }

    public void wxLoginSuccess() {
        // This is the WeChat manager from the publicservice.login.wxlogin package, not the
        // same-package WXLoginManager.
        com.tencent.portfolio.publicservice.login.wxlogin.WXLoginManager wx = com.tencent.portfolio.publicservice.login.wxlogin.WXLoginManager.getInstance();
        keepLogin(11, wx.getOpenid(), wx.getGOpenid(), wx.getFskey(), wx.getNickname(), wx.getHeadimgurl(), null);
        noticeLoginSuccess(11);
    }

    public void wxLoginFail(int errorCode, String msg) {
        QLog.d("login_debug", "LoginBusiness--wxLoginFail-" + errorCode + " " + msg);
    }

    public void simLoginSuccess() {
        SimLoginManager sim = SimLoginManager.INSTANCE;
        // The login type comes from the manager's check string. For example, "11" gives 11, while
        // a non-numeric or null check leaves -1 and is only logged.
        int loginType = -1;
        try {
            loginType = Integer.parseInt(sim.getCheck());
        } catch (NumberFormatException e) {
            QLog.d("login_debug", "LoginBusiness--simLoginSuccess check " + sim.getCheck());
        }
        keepLogin(loginType, sim.getOpenid(), sim.getGopenid(), sim.getFskey(), sim.getNickname(), sim.getHeadimgurl(), null);
        // The type is read back from PortfolioUserInfo after keepLogin stored it, rather than
        // taken from the local variable.
        noticeLoginSuccess(PortfolioUserInfo.INSTANCE.getLoginType());
    }

    /**
     * The sign-in a login page's manager made (QQ, WeChat or phone number) becomes the app's
     * login, which every isLogin check reads; the managers' check value carries the login type.
     */
    private void keepLogin(int loginType, String openid, String gOpenid, String fskey, String nickName, String headImgUrl, String accessToken) {
        // A new object is built each time, so nothing from an earlier login carries over. Fields
        // that are not passed in, such as mUin, mPF and the WeChat refresh token, stay unset.
        LoginUserInfo info = new LoginUserInfo();
        info.mLoginType = loginType;
        info.mOpenid = openid;
        info.mGopenid = gOpenid;
        info.mFskey = fskey;
        info.mUserName = nickName;
        info.mUserImgUrl = headImgUrl;
        info.mAccessToken = accessToken;
        PortfolioUserInfo.INSTANCE.setLoginUserInfo(info);
        PortfolioUserInfo.INSTANCE.savePortfolioUserInfo();
    }

    public void loginCancel() {
        QLog.d("login_debug", "LoginBusiness--loginCancel");
        PortfolioUserInfo.INSTANCE.noticeLoginStatusChange(1284);
    }

    private void noticeLoginSuccess(int loginType) {
        QLog.d("login_debug", "LoginBusiness--loginSuccess-" + loginType);
        // The last login type is saved before the 1281 notice goes out, and the broadcast uses the
        // same action as the listener paths.
        PortfolioUserInfo.INSTANCE.saveLastLoginType(loginType);
        PortfolioUserInfo.INSTANCE.noticeLoginStatusChange(1281);
        LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).sendBroadcast(new Intent("com.tencent.portfolio.BROADCAST_LOGIN_UI_FOR_PORTFOLIO"));
    }

    /** Takes the name and head image the user set elsewhere into the saved login. */
    public void updateProfileInfo(String nickName, String imgUrl) {
        // With no stored login nothing changes. Otherwise the stored object is edited in place and
        // saved, and no listener is notified.
        LoginUserInfo info = PortfolioUserInfo.INSTANCE.getLoginUserInfo();
        if (info == null) {
            return;
        }
        info.mUserName = nickName;
        info.mUserImgUrl = imgUrl;
        PortfolioUserInfo.INSTANCE.savePortfolioUserInfo();
    }

    /** Tells the server that this session ends; the answer is not waited for. */
    public void logoutNotifyServer() {
        // With no stored login no request is sent.
        LoginUserInfo info = PortfolioUserInfo.INSTANCE.getLoginUserInfo();
        if (info == null) {
            return;
        }
        String url = LoginReportManager.appendLoginParams(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/user/logout", info);
        // A new OkHttpClient is made for each call. enqueue returns at once and the callbacks run
        // on OkHttp's threads; a failure is only logged.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                QLog.d("login_debug", "LoginBusiness--logoutNotifyServer failed " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is never read. Closing the response releases its connection.
                response.close();
            }
        });
    }
}
