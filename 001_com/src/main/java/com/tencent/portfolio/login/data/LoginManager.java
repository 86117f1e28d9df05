/*
 * Process-wide singleton that holds three login states: a portfolio user signed in by QQ or WX, a
 * WX circle authorization, and a QQ share user. Each state lives in a field and is mirrored to a
 * serialized file in app storage. Login and logout requests are forwarded to QQLoginManager or
 * WXLoginManager together with one of the callback objects built in the constructor. Those
 * callbacks update the fields, rewrite or delete the files, and then notify the registered
 * listener lists, walking each list from last to first. The constructor also reloads stored users,
 * migrating older files, and schedules a timer that refreshes the WX token. A Context is kept only
 * while a WX flow is running.
 */
package com.tencent.portfolio.login.data;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;

import com.tencent.appconfig.PConfiguration;
import com.tencent.data.CLoginManager$CUserInfo;
import com.tencent.foundation.framework.TPAlertDialog;
import com.tencent.foundation.framework.TPAlertDialog.Builder;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.framework.TPTaskScheduler.TPTimerTaskDelegate;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.common.report.EquipmentRegister;
import com.tencent.portfolio.msgbox.MessageCenterManager;
import com.tencent.portfolio.news2.request.CNews2CallCenter;
import com.tencent.portfolio.pushsdk.PushHelper;
import com.tencent.portfolio.transaction.data.TradeLoginOrLogOutData;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.request.TransactionCallCenter.TradeLoginOrLogoutDelegate;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.user.PortfolioUserInfo;

import java.util.ArrayList;

import oicq.wlogin_sdk.request.WUserSigInfo;

public class LoginManager implements TPTaskScheduler.TPTimerTaskDelegate {
    public static final int LOGIN_CANCEL_TYPE_CIRCLE = 2;
    public static final int LOGIN_CANCEL_TYPE_PORTFOLIO = 1;
    /**
     * Result codes passed to onLoginComplete: 0 after a fresh login and 1 after a WX token
     * refresh. The 0 constant is also reused as a plain zero in several places: a sync argument,
     * the circleAuthUnUseable code on logout, and the no-user type.
     */
    public static final int RESULTCODE_LOGIN_COMPLETE = 0;
    public static final int RESULTCODE_REFRESHTOKEN_COMPLETE = 1;
    public static final String TAG = "mira_login";
    public static final String APPID = "YOUR_WX_APP_ID";

    /**
     * The methods below spell these file names as string literals, so renaming a constant here
     * changes no path.
     */
    private final String FILE_FOR_CIRCLE_USERINFO = "circle_userinfo.d";

    private final String FILE_FOR_PORTFOLIO_QQSIGINFO = "portfolio_usersiginfo.d";

    private final String FILE_FOR_PORTFOLIO_USERINFO = "portfolio_userinfo.d";

    private final String FILE_FOR_SHARE_QQSIGINFO = "share_usersiginfo.d";

    private final String FILE_FOR_SHARE_USERINFO = "share_userinfo.d";

    private final String OLD_FILE_FOR_ALL_USERINFO = "kalluserinfo.d";

    private final String OLD_FILE_FOR_PORTFOLIO_WX = "old_portfolio_wxuserinfo.d";

    private final String OLD_FILE_FOR_SIGINFO = "kusersiginfo.d";

    private final String OLD_FILE_FOR_USERINFO = "kuserinfo.d";

    /**
     * Matches the literal 1800.0f the constructor gives the scheduler; changing this field alone
     * has no effect.
     */
    private final int REFRESH_TOKEN_TIME = 1800;
    private static LoginManager sLoginManager = null;
    /**
     * Built lazily by loadingProgressDialog; dismissLoadingProgressDialog cancels it and sets it
     * to null, so the next show builds a new dialog for the current mContext.
     */
    private CustomProgressDialog mLoadingProcessDialog;
    /**
     * Set by userNeedRefreshToken when the portfolio user is WX, cleared by loginPortfolioWithWX,
     * and read through isPortfolioLoginForRefresh.
     */
    private boolean mIsPortfolioWXRefreshToken = false;
    /**
     * True only after loginPortfolioWithQQForAnonymous; every other QQ portfolio entry point
     * resets it to false.
     */
    private boolean mIsPortfolioQQAnonymous = false;
    private boolean mIsShareQQAnonymous = false;
    private ArrayList mRefreshTokenListeners = new ArrayList();
    /**
     * Used by autoRefreshToken on each timer tick. It persists refreshed users without notifying
     * any listener and ignores errors.
     */
    private WXLoginManager.WXRefreshAccessTokenListener mRefreshTokenListener;
    /**
     * Set when a WX login starts or by updateContext, used to build dialogs, and cleared when a WX
     * login or logout callback finishes.
     */
    Context mContext = null;
    /**
     * A null value means the circle is not authorized (see isCircleAuth). Its WX refresh token is
     * the one every token refresh request sends.
     */
    UserInfo mLoginCircleUserInfo;
    public ArrayList mLoginCancelListeners = new ArrayList();
    QQLoginManager$QQLoginListener mLoginPortfolioWithQQListener;
    WXLoginManager.WXLoginListener mLoginPortfolioWithWXListener;
    /**
     * Its type is 2 for QQ and 6 for WX, the values tested by isPortfolioLoginWithQQ and
     * isPortfolioLoginWithWX. It is mirrored to portfolio_userinfo.d.
     */
    UserInfo mLoginPortfolioUserInfo;
    ArrayList mPortfolioLoginListeners = new ArrayList();
    ArrayList mCircleLoginListeners = new ArrayList();
    ArrayList mQQShareLoginListeners = new ArrayList();

    /**
     * Used by userNeedRefreshToken. On success it notifies both listener lists and detaches
     * itself, so each call re-adds it.
     */
    WXLoginManager.WXRefreshAccessTokenListener mUserRefreshTokenListener;
    /**
     * Holds a WX login error between onLoginError and the delayed notification;
     * notifyWXPortfolioError and notifyWXCircleError reset it to 0.
     */
    int mWXLoginErrorCode;
    /**
     * The default WX login callback. The constructor and removeLastWXAuthListener attach it, and
     * loginPortfolioWithWX swaps it out.
     */
    WXLoginManager.WXLoginListener mLoginCircleWithWXListener;
    UserInfo mLoginQQShareUserInfo;
    private QQLoginManager$QQLoginListener mLoginShareWithQQListener;
    /**
     * Copy of the last WX portfolio login, stored in old_portfolio_wxuserinfo.d. While it is
     * non-null, openWXAuthPage chooses portfolio login over circle login; logoutPortfolioWithWX
     * clears it.
     */
    UserInfo mOldWXPortfolioUserInfo;

    /**
     * Private, so the only instance comes from shared(). All callback objects are built first.
     * Then the stored portfolio user (after migration), the circle, share and old WX users are
     * loaded, the refresh timer is registered with this object as its delegate, and the circle WX
     * callback is attached as the default.
     */
    private LoginManager() {
        // Receives results of loginSharewithQQImpl and logoutPortfolioWithQQ's QQ calls while
        // attached; it touches only the share user, its two files and the share listener list.
        this.mLoginShareWithQQListener = new QQLoginManager$QQLoginListener() {
            @Override
            public void onLogout() {
                LoginManager.this.mLoginQQShareUserInfo = null;
                TPFileSysUtil.removeFileAtPath(TPPathUtil.getFullPath("share_userinfo.d", 8577914));
                TPFileSysUtil.removeFileAtPath(TPPathUtil.getFullPath("share_usersiginfo.d", 8577914));
            }

            @Override
            public void onLoginSuccess(UserInfo userInfo, WUserSigInfo usersiginfo) {
                QLog.dd(LoginManager.TAG, "--Manager--ShareQQLoginComplete--");
                // An existing share user is updated in place with setQQUser rather than replaced.
                if (LoginManager.this.mLoginQQShareUserInfo == null) {
                    LoginManager.this.mLoginQQShareUserInfo = new UserInfo();
                }
                LoginManager.this.mLoginQQShareUserInfo.setQQUser(userInfo);
                // The user object is written under a path built from the data directory, with the
                // folder created first if missing. The sig info goes to TPPathUtil's path for its
                // own file name.
                String dirPath = Environment.getDataDirectory().getAbsolutePath() + "/data/com.tencent.portfolio/files";
                if (!TPFileSysUtil.isDirFileExist(dirPath)) {
                    TPFileSysUtil.createDir(dirPath);
                }
                String str = dirPath + "/share_userinfo.d";
                TPFileSysUtil.writeObjectToFile(LoginManager.this.mLoginQQShareUserInfo, str);
                TPFileSysUtil.writeObjectToFile(usersiginfo, TPPathUtil.getFullPath("share_usersiginfo.d", 8577914));
                // Listeners are walked from the end, so one that removes itself during the
                // callback does not cause another to be skipped.
                for (int index = LoginManager.this.mQQShareLoginListeners.size() - 1; index >= 0; index--) {
                    ((LoginManager$QQShareLoginListener) LoginManager.this.mQQShareLoginListeners.get(index)).onShareLoginComplete(userInfo);
                }
            }

            @Override
            public void onLoginFailed(String error) {
                QLog.dd(LoginManager.TAG, "QQLoginErroredOccur");
                for (int index = LoginManager.this.mQQShareLoginListeners.size() - 1; index >= 0; index--) {
                    ((LoginManager$QQShareLoginListener) LoginManager.this.mQQShareLoginListeners.get(index)).onShareLoginError(error);
                }
            }

            @Override
            public void onPictureLoaded(Bitmap image) {
                // The image from the QQ login is forwarded as onShareVerifyImage.
                QLog.dd(LoginManager.TAG, "QQLoginVerifyImage");
                for (int index = LoginManager.this.mQQShareLoginListeners.size() - 1; index >= 0; index--) {
                    ((LoginManager$QQShareLoginListener) LoginManager.this.mQQShareLoginListeners.get(index)).onShareVerifyImage(image);
                }
            }
        };
        // Receives portfolio QQ login results while attached; loginPortfolioWithQQImpl and
        // loginPortfolioWithQQForQuickImpl attach it, and its onLogout detaches it.
        this.mLoginPortfolioWithQQListener = new QQLoginManager$QQLoginListener() {
            @Override
            public void onLogout() {
                String tmpUserId = "";
                UserInfo curUserInfo = LoginManager.shared().getPortfolioUserInfo();
                if (curUserInfo != null) {
                    tmpUserId = curUserInfo.getQQUserUIN();
                }
                // The user id is read before the portfolio user is cleared below; the message sync sees
                // the account that is logging out, or an empty id if none.
                MessageCenterManager.getInstance(PConfiguration.sApplicationContext).startCycleSyncingTask(tmpUserId, (long) LoginManager.RESULTCODE_LOGIN_COMPLETE);
                // The trade logout sync gets a delegate that ignores both outcomes, so the local
                // trade data below is cleared at once without waiting for a reply.
                TransactionCallCenter.shared().syncTradeLoginOrLogout(false, TradeUserInfoManager.INSTANCE.getBrokerId(), LoginManager.RESULTCODE_LOGIN_COMPLETE, TradeUserInfoManager.INSTANCE.getBrokerSession(), new TransactionCallCenter.TradeLoginOrLogoutDelegate() {
                    @Override
                    public void onTradeLoginOrLogoutFailed(int contractId, int loginType, int errorCode, String errorMessage) {
                    }

                    @Override
                    public void onTradeLoginOrLogoutComplete(TradeLoginOrLogOutData data, boolean failed, long contractId) {
                    }
                });
                TradeUserInfoManager.INSTANCE.clearAllBulletinData();
                TradeUserInfoManager.INSTANCE.clearAllInfo();
                // Receivers of this broadcast must hold the named permission to get it.
                Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
                PConfiguration.sApplicationContext.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                // The WX portfolio and circle logout paths make the same reset.
                PConfiguration.sSharedPreferences.edit().putLong("HotNewsLastUpdateTime", 0).commit();
                // This reads the portfolio user before it is nulled below; a bound QQ user also
                // loses circle authorization, and circle listeners get circleAuthUnUseable(0).
                if (LoginManager.this.mLoginPortfolioUserInfo.isUserBindQQ()) {
                    LoginManager.this.mLoginCircleUserInfo = null;
                    TPFileSysUtil.removeFileAtPath(TPPathUtil.getFullPath("circle_userinfo.d", 8577914));
                    for (int index = LoginManager.this.mCircleLoginListeners.size() - 1; index >= 0; index--) {
                        ((LoginManager$CircleAuthListener) LoginManager.this.mCircleLoginListeners.get(index)).circleAuthUnUseable(LoginManager.RESULTCODE_LOGIN_COMPLETE);
                    }
                }
                // After it detaches itself, later QQ events skip this callback until a portfolio
                // QQ login attaches it again.
                LoginManager.this.mLoginPortfolioUserInfo = null;
                QQLoginManager.shared().removeListener(LoginManager.this.mLoginPortfolioWithQQListener);
                // The share files are deleted as well. The share field is not touched here;
                // logoutPortfolioWithQQ nulls it before calling QQ logout.
                TPFileSysUtil.removeFileAtPath(TPPathUtil.getFullPath("portfolio_userinfo.d", 8577914));
                TPFileSysUtil.removeFileAtPath(TPPathUtil.getFullPath("portfolio_usersiginfo.d", 8577914));
                TPFileSysUtil.removeFileAtPath(TPPathUtil.getFullPath("share_userinfo.d", 8577914));
                TPFileSysUtil.removeFileAtPath(TPPathUtil.getFullPath("share_usersiginfo.d", 8577914));
                // Listeners run after the state is cleared, so getPortfolioUserInfo returns null
                // inside onLogout.
                for (int index1 = LoginManager.this.mPortfolioLoginListeners.size() - 1; index1 >= 0; index1--) {
                    ((LoginManager$PortfolioLoginListener) LoginManager.this.mPortfolioLoginListeners.get(index1)).onLogout();
                }
                LoginManager.this.noticePush();
            }

            @Override
            public void onLoginSuccess(UserInfo userInfo, WUserSigInfo usersiginfo) {
                CNews2CallCenter.getInstance().needRefresh = true;
                EquipmentRegister.registerDevicesPortfolioWithQQ(userInfo, true);
                // An existing portfolio user is updated in place with setQQUser.
                if (LoginManager.this.mLoginPortfolioUserInfo == null) {
                    LoginManager.this.mLoginPortfolioUserInfo = new UserInfo();
                }
                LoginManager.this.mLoginPortfolioUserInfo.setQQUser(userInfo);
                String dirPath = Environment.getDataDirectory().getAbsolutePath() + "/data/com.tencent.portfolio/files";
                if (!TPFileSysUtil.isDirFileExist(dirPath)) {
                    TPFileSysUtil.createDir(dirPath);
                }
                String portfolioUserInfoPath = dirPath + "/portfolio_userinfo.d";
                TPFileSysUtil.writeObjectToFile(LoginManager.this.mLoginPortfolioUserInfo, portfolioUserInfoPath);
                TPFileSysUtil.writeObjectToFile(usersiginfo, TPPathUtil.getFullPath("portfolio_usersiginfo.d", 8577914));
                // Portfolio listeners run before the share state below is rewritten, so inside
                // onLoginComplete getQQShareUserInfo still returns the previous share user.
                for (int index = LoginManager.this.mPortfolioLoginListeners.size() - 1; index >= 0; index--) {
                    ((LoginManager$PortfolioLoginListener) LoginManager.this.mPortfolioLoginListeners.get(index)).onLoginComplete(userInfo, LoginManager.RESULTCODE_LOGIN_COMPLETE);
                }
                // A portfolio QQ login also becomes the share login. For example, if the share
                // user was account A and the portfolio login is account B, A's share files are
                // deleted and the share object and files are rewritten with B's data and sig info.
                if (LoginManager.this.mLoginQQShareUserInfo == null) {
                    LoginManager.this.mLoginQQShareUserInfo = new UserInfo();
                } else {
                    TPFileSysUtil.removeFileAtPath(TPPathUtil.getFullPath("share_userinfo.d", 8577914));
                    TPFileSysUtil.removeFileAtPath(TPPathUtil.getFullPath("share_usersiginfo.d", 8577914));
                }
                LoginManager.this.mLoginQQShareUserInfo.setQQUser(userInfo);
                String shareUserInfoPath = dirPath + "/share_userinfo.d";
                TPFileSysUtil.writeObjectToFile(LoginManager.this.mLoginQQShareUserInfo, shareUserInfoPath);
                TPFileSysUtil.writeObjectToFile(usersiginfo, TPPathUtil.getFullPath("share_usersiginfo.d", 8577914));
                // The id falls back to an empty string when userInfo is null; it feeds both the
                // report and the message sync.
                String tmpUserId = "";
                if (userInfo != null) {
                    tmpUserId = userInfo.getQQUserUIN();
                }
                CBossReporter.reportQQ(tmpUserId);
                MessageCenterManager.getInstance(PConfiguration.sApplicationContext).startCycleSyncingTask(tmpUserId, (long) LoginManager.RESULTCODE_LOGIN_COMPLETE);
                LoginManager.this.noticePush();
            }

            @Override
            public void onLoginFailed(String error) {
                for (int index = LoginManager.this.mPortfolioLoginListeners.size() - 1; index >= 0; index--) {
                    ((LoginManager$PortfolioLoginListener) LoginManager.this.mPortfolioLoginListeners.get(index)).onLoginError(error);
                }
            }

            @Override
            public void onPictureLoaded(Bitmap image) {
                for (int index = LoginManager.this.mPortfolioLoginListeners.size() - 1; index >= 0; index--) {
                    ((LoginManager$PortfolioLoginListener) LoginManager.this.mPortfolioLoginListeners.get(index)).onVerifyImage(image);
                }
            }
        };
        // Receives WX results while a portfolio WX login is in progress; loginPortfolioWithWX
        // attaches it in place of the circle callback.
        this.mLoginPortfolioWithWXListener = new WXLoginManager.WXLoginListener() {
            @Override
            public void onLogout() {
                String tmpUserId = "";
                UserInfo curUserInfo = LoginManager.shared().getPortfolioUserInfo();
                if (curUserInfo != null) {
                    tmpUserId = curUserInfo.getQQUserUIN();
                }
                MessageCenterManager.getInstance(PConfiguration.sApplicationContext).startCycleSyncingTask(tmpUserId, (long) LoginManager.RESULTCODE_LOGIN_COMPLETE);
                TransactionCallCenter.shared().syncTradeLoginOrLogout(false, TradeUserInfoManager.INSTANCE.getBrokerId(), LoginManager.RESULTCODE_LOGIN_COMPLETE, TradeUserInfoManager.INSTANCE.getBrokerSession(), new TransactionCallCenter.TradeLoginOrLogoutDelegate() {
                    @Override
                    public void onTradeLoginOrLogoutFailed(int contractId, int loginType, int errorCode, String errMsg) {
                    }

                    @Override
                    public void onTradeLoginOrLogoutComplete(TradeLoginOrLogOutData data, boolean failed, long contractId) {
                    }
                });
                TradeUserInfoManager.INSTANCE.clearAllBulletinData();
                TradeUserInfoManager.INSTANCE.clearAllInfo();
                PConfiguration.sSharedPreferences.edit().putLong("HotNewsLastUpdateTime", 0).commit();
                QLog.dd(LoginManager.TAG, "manager loginout  portfolio complete");
                // Detaching here means later WX events reach this callback only after
                // loginPortfolioWithWX attaches it again.
                WXLoginManager.getInstance().removeListener(LoginManager.this.mLoginPortfolioWithWXListener);
                // Only a WX-typed portfolio user (type 6) is cleared, so a QQ portfolio user
                // survives a WX logout; the circle user is cleared in every case.
                if (!(LoginManager.this.mLoginPortfolioUserInfo == null || LoginManager.this.mLoginPortfolioUserInfo.getUserType() != 6)) {
                    LoginManager.this.mLoginPortfolioUserInfo = null;
                    TPFileSysUtil.removeFileAtPath(TPPathUtil.getFullPath("portfolio_userinfo.d", 8577914));
                }
                LoginManager.this.mLoginCircleUserInfo = null;
                TPFileSysUtil.removeFileAtPath(TPPathUtil.getFullPath("circle_userinfo.d", 8577914));
                // Both portfolio and circle listeners are told, because a WX logout ends both
                // states.
                for (int index = LoginManager.this.mPortfolioLoginListeners.size() - 1; index >= 0; index--) {
                    ((LoginManager$PortfolioLoginListener) LoginManager.this.mPortfolioLoginListeners.get(index)).onLogout();
                }
                for (int index1 = LoginManager.this.mCircleLoginListeners.size() - 1; index1 >= 0; index1--) {
                    ((LoginManager$CircleAuthListener) LoginManager.this.mCircleLoginListeners.get(index1)).circleAuthUnUseable(LoginManager.RESULTCODE_LOGIN_COMPLETE);
                }
                LoginManager.this.mContext = null;
                LoginManager.this.noticePush();
            }

            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                // The loading dialog is dismissed first whatever the result; a null userInfo ends
                // the callback with no notification.
                LoginManager.this.dismissLoadingProgressDialog();
                if (userInfo != null) {
                    String tmpUserId = "";
                    if (userInfo != null) {
                        tmpUserId = userInfo.getQQUserUIN();
                    }
                    MessageCenterManager.getInstance(PConfiguration.sApplicationContext).startCycleSyncingTask(tmpUserId, (long) LoginManager.RESULTCODE_LOGIN_COMPLETE);
                    CNews2CallCenter.getInstance().needRefresh = true;
                    if (LoginManager.this.mLoginPortfolioUserInfo == null) {
                        LoginManager.this.mLoginPortfolioUserInfo = new UserInfo();
                    }
                    // A QQ type of "bind" in the WX reply marks the portfolio user as bound and
                    // reports its QQ UIN.
                    LoginManager.this.mLoginPortfolioUserInfo.setWXUser(userInfo);
                    if (LoginManager.this.mLoginPortfolioUserInfo.getWXUserQQtype().equals("bind")) {
                        CBossReporter.reportQQ(userInfo.getQQUserUIN());
                        LoginManager.this.mLoginPortfolioUserInfo.setUserBindQQ(true);
                    }
                    EquipmentRegister.registerDevicesPortfolioWithWX(LoginManager.this.mLoginPortfolioUserInfo, true);
                    String dirPath = Environment.getDataDirectory().getAbsolutePath() + "/data/com.tencent.portfolio/files";
                    if (!TPFileSysUtil.isDirFileExist(dirPath)) {
                        TPFileSysUtil.createDir(dirPath);
                    }
                    String portfolioUserInfoPath = dirPath + "/portfolio_userinfo.d";
                    TPFileSysUtil.writeObjectToFile(LoginManager.this.mLoginPortfolioUserInfo, portfolioUserInfoPath);
                    // The old WX copy saved here is what later makes openWXAuthPage choose
                    // portfolio login.
                    if (LoginManager.this.mOldWXPortfolioUserInfo == null) {
                        LoginManager.this.mOldWXPortfolioUserInfo = new UserInfo();
                    }
                    LoginManager.this.mOldWXPortfolioUserInfo.setWXUser(userInfo);
                    String oldWXUserInfoPath = dirPath + "/old_portfolio_wxuserinfo.d";
                    TPFileSysUtil.writeObjectToFile(LoginManager.this.mOldWXPortfolioUserInfo, oldWXUserInfoPath);
                    if (LoginManager.this.mLoginCircleUserInfo == null) {
                        LoginManager.this.mLoginCircleUserInfo = new UserInfo();
                        LoginManager.this.mLoginCircleUserInfo.setWXUser(userInfo);
                        if (LoginManager.this.mLoginPortfolioUserInfo.getWXUserQQtype().equals("bind")) {
                            LoginManager.this.mLoginCircleUserInfo.setUserBindQQ(true);
                        }
                    }
                    EquipmentRegister.registerDevicesCircle(userInfo, true);
                    for (int index = LoginManager.this.mCircleLoginListeners.size() - 1; index >= 0; index--) {
                        ((LoginManager$CircleAuthListener) LoginManager.this.mCircleLoginListeners.get(index)).circleAuthUseable(userInfo);
                    }
                    LoginManager.this.mLoginCircleUserInfo.setWXUser(userInfo);
                    if (LoginManager.this.mLoginPortfolioUserInfo.getWXUserQQtype().equals("bind")) {
                        LoginManager.this.mLoginCircleUserInfo.setUserBindQQ(true);
                    }
                    String circleUserInfoPath = dirPath + "/circle_userinfo.d";
                    TPFileSysUtil.writeObjectToFile(LoginManager.this.mLoginCircleUserInfo, circleUserInfoPath);
                    // Portfolio listeners are notified last, after the portfolio, old WX and
                    // circle files are written.
                    for (int i = LoginManager.this.mPortfolioLoginListeners.size() - 1; i >= 0; i--) {
                        ((LoginManager$PortfolioLoginListener) LoginManager.this.mPortfolioLoginListeners.get(i)).onLoginComplete(userInfo, LoginManager.RESULTCODE_LOGIN_COMPLETE);
                    }
                    LoginManager.this.mContext = null;
                    LoginManager.this.noticePush();
                }
            }

            @Override
            public void onLoginError(int errorNumber) {
                LoginManager.this.dismissLoadingProgressDialog();
                QLog.dd(LoginManager.TAG, "loginmanager login  portfolio failed---mira");
                // The code is read from the field when the runnable runs, not captured at post
                // time, and notifyWXPortfolioError resets it to 0. Handler() binds to the calling
                // thread's Looper, so this callback must arrive on a thread that has one.
                LoginManager.this.mWXLoginErrorCode = errorNumber;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoginManager.this.notifyWXPortfolioError(LoginManager.this.mWXLoginErrorCode);
                    }
                }, 500);
            }
        };
        this.mWXLoginErrorCode = RESULTCODE_LOGIN_COMPLETE;
        // Handles WX results by default: circle authorization, and, through the two type checks on
        // logout, its effect on the portfolio user.
        this.mLoginCircleWithWXListener = new WXLoginManager.WXLoginListener() {
            @Override
            public void onLogout() {
                QLog.dd(LoginManager.TAG, "manager loginout  circle complete");
                // It detaches itself; removeLastWXAuthListener or loginCircleWithWX attaches it
                // again.
                WXLoginManager.getInstance().removeListener(LoginManager.this.mLoginCircleWithWXListener);
                LoginManager.this.mLoginCircleUserInfo = null;
                TPFileSysUtil.removeFileAtPath(TPPathUtil.getFullPath("circle_userinfo.d", 8577914));
                PConfiguration.sSharedPreferences.edit().putLong("HotNewsLastUpdateTime", 0).commit();
                for (int index = LoginManager.this.mCircleLoginListeners.size() - 1; index >= 0; index--) {
                    ((LoginManager$CircleAuthListener) LoginManager.this.mCircleLoginListeners.get(index)).circleAuthUnUseable(LoginManager.RESULTCODE_LOGIN_COMPLETE);
                }
                // A WX-typed portfolio user depends on the circle login, so it is logged out here
                // too: message data is cleared, portfolio listeners get onLogout, and the push
                // service is told.
                if (!(LoginManager.this.mLoginPortfolioUserInfo == null || LoginManager.this.mLoginPortfolioUserInfo.getUserType() != 6)) {
                    LoginManager.this.mLoginPortfolioUserInfo = null;
                    TPFileSysUtil.removeFileAtPath(TPPathUtil.getFullPath("portfolio_userinfo.d", 8577914));
                    QLog.dd(LoginManager.TAG, "manager loginout  port listener size" + LoginManager.this.mPortfolioLoginListeners.size());
                    MessageCenterManager.getInstance(PConfiguration.sApplicationContext).clearUserData();
                    for (int index1 = LoginManager.this.mPortfolioLoginListeners.size() - 1; index1 >= 0; index1--) {
                        ((LoginManager$PortfolioLoginListener) LoginManager.this.mPortfolioLoginListeners.get(index1)).onLogout();
                    }
                    LoginManager.this.noticePush();
                }
                // A QQ portfolio user (type 2) stays logged in but loses its bound flag, and the
                // flag change is written back to its file. The 397 branch nulls the field first,
                // so only one of these branches can run.
                if (!(LoginManager.this.mLoginPortfolioUserInfo == null || LoginManager.this.mLoginPortfolioUserInfo.getUserType() != 2)) {
                    LoginManager.this.mLoginPortfolioUserInfo.setUserBindQQ(false);
                    String dirPath = Environment.getDataDirectory().getAbsolutePath() + "/data/com.tencent.portfolio/files";
                    if (!TPFileSysUtil.isDirFileExist(dirPath)) {
                        TPFileSysUtil.createDir(dirPath);
                    }
                    TPFileSysUtil.writeObjectToFile(LoginManager.this.mLoginPortfolioUserInfo, dirPath + "/portfolio_userinfo.d");
                }
                LoginManager.this.mContext = null;
            }

            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                LoginManager.this.dismissLoadingProgressDialog();
                if (userInfo != null) {
                    if (LoginManager.this.mLoginCircleUserInfo == null) {
                        LoginManager.this.mLoginCircleUserInfo = new UserInfo();
                    }
                    LoginManager.this.mLoginCircleUserInfo.setWXUser(userInfo);
                    EquipmentRegister.registerDevicesCircle(userInfo, true);
                    String dirPath = Environment.getDataDirectory().getAbsolutePath() + "/data/com.tencent.portfolio/files";
                    if (!TPFileSysUtil.isDirFileExist(dirPath)) {
                        TPFileSysUtil.createDir(dirPath);
                    }
                    String circleUserInfoPath = dirPath + "/circle_userinfo.d";
                    TPFileSysUtil.writeObjectToFile(LoginManager.this.mLoginCircleUserInfo, circleUserInfoPath);
                    // For an existing portfolio user, the WX name is recorded against its bound
                    // QQ. If the QQ UINs match, ignoring case, the user is also marked bound: for
                    // example, UIN "12345" on both sides sets the flag, while "67890" against
                    // "12345" does only the first call.
                    if (LoginManager.this.mLoginPortfolioUserInfo != null) {
                        PortfolioUserInfo.INSTANCE.bindWXUserInfoOnQQ(userInfo.getWXUserName(), LoginManager.this.mLoginPortfolioUserInfo.getWXUserBindQQ());
                        if (LoginManager.this.mLoginPortfolioUserInfo.getQQUserUIN().equalsIgnoreCase(userInfo.getQQUserUIN())) {
                            LoginManager.this.mLoginPortfolioUserInfo.setMyWXUserName(userInfo.getWXUserName());
                            LoginManager.this.mLoginPortfolioUserInfo.setUserBindQQ(true);
                            TPFileSysUtil.writeObjectToFile(LoginManager.this.mLoginPortfolioUserInfo, dirPath + "/portfolio_userinfo.d");
                        }
                    } else if (LoginManager.this.mLoginCircleUserInfo.getWXUserQQtype().equals("bind")) {
                        CNews2CallCenter.getInstance().needRefresh = true;
                        LoginManager.this.mLoginPortfolioUserInfo = new UserInfo();
                        LoginManager.this.mLoginPortfolioUserInfo.setWXUser(userInfo);
                        LoginManager.this.mLoginPortfolioUserInfo.setUserBindQQ(true);
                        EquipmentRegister.registerDevicesPortfolioWithWX(LoginManager.this.mLoginPortfolioUserInfo, true);
                        TPFileSysUtil.writeObjectToFile(LoginManager.this.mLoginPortfolioUserInfo, dirPath + "/portfolio_userinfo.d");
                        for (int index = LoginManager.this.mPortfolioLoginListeners.size() - 1; index >= 0; index--) {
                            ((LoginManager$PortfolioLoginListener) LoginManager.this.mPortfolioLoginListeners.get(index)).onLoginComplete(userInfo, LoginManager.RESULTCODE_LOGIN_COMPLETE);
                        }
                        LoginManager.this.noticePush();
                    }
                    // Circle listeners get circleAuthUseable whenever userInfo is non-null,
                    // whichever branch ran above.
                    for (int index1 = LoginManager.this.mCircleLoginListeners.size() - 1; index1 >= 0; index1--) {
                        ((LoginManager$CircleAuthListener) LoginManager.this.mCircleLoginListeners.get(index1)).circleAuthUseable(userInfo);
                    }
                    LoginManager.this.mContext = null;
                }
            }

            @Override
            public void onLoginError(int errorNumber) {
                LoginManager.this.dismissLoadingProgressDialog();
                // Same delayed delivery as the portfolio case, but to circle listeners through
                // notifyWXCircleError.
                LoginManager.this.mWXLoginErrorCode = errorNumber;
                QLog.dd(LoginManager.TAG, "circle failed mCircleLoginErrorListeners size==" + LoginManager.this.mCircleLoginListeners.size());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoginManager.this.notifyWXCircleError(LoginManager.this.mWXLoginErrorCode);
                    }
                }, 500);
            }
        };
        this.mUserRefreshTokenListener = new WXLoginManager.WXRefreshAccessTokenListener() {
            @Override
            public void onRefreshSuccess(UserInfo userInfo, int resultCode) {
                String dirPath;
                String str;
                // For a WX portfolio user, the refreshed WX data is stored and written, and the
                // circle user is updated in memory; the circle file is written in the block below.
                if (!(LoginManager.this.mLoginPortfolioUserInfo == null || LoginManager.this.mLoginPortfolioUserInfo.getUserType() != 6)) {
                    if (LoginManager.this.mLoginPortfolioUserInfo.isUserBindQQ()) {
                        LoginManager.this.mLoginPortfolioUserInfo.setUserBindQQ(true);
                    }
                    LoginManager.this.mLoginPortfolioUserInfo.setWXUser(userInfo);
                    dirPath = Environment.getDataDirectory().getAbsolutePath() + "/data/com.tencent.portfolio/files";
                    if (!TPFileSysUtil.isDirFileExist(dirPath)) {
                        TPFileSysUtil.createDir(dirPath);
                    }
                    str = dirPath + "/portfolio_userinfo.d";
                    TPFileSysUtil.writeObjectToFile(LoginManager.this.mLoginPortfolioUserInfo, str);
                    LoginManager.this.mLoginCircleUserInfo.setWXUser(userInfo);
                }
                if (LoginManager.this.mLoginCircleUserInfo != null) {
                    LoginManager.this.mLoginCircleUserInfo.setWXUser(userInfo);
                    dirPath = Environment.getDataDirectory().getAbsolutePath() + "/data/com.tencent.portfolio/files";
                    if (!TPFileSysUtil.isDirFileExist(dirPath)) {
                        TPFileSysUtil.createDir(dirPath);
                    }
                    str = dirPath + "/circle_userinfo.d";
                    TPFileSysUtil.writeObjectToFile(LoginManager.this.mLoginCircleUserInfo, str);
                }
                // Listeners get result code 1 rather than 0, so they can tell a refresh apart from
                // a fresh login.
                if (LoginManager.this.isPortfolioLoginWithWX()) {
                    for (int index = LoginManager.this.mPortfolioLoginListeners.size() - 1; index >= 0; index--) {
                        ((LoginManager$PortfolioLoginListener) LoginManager.this.mPortfolioLoginListeners.get(index)).onLoginComplete(userInfo, LoginManager.RESULTCODE_REFRESHTOKEN_COMPLETE);
                    }
                }
                if (LoginManager.this.mLoginCircleUserInfo != null) {
                    for (int index1 = LoginManager.this.mCircleLoginListeners.size() - 1; index1 >= 0; index1--) {
                        ((LoginManager$CircleAuthListener) LoginManager.this.mCircleLoginListeners.get(index1)).circleAuthUseable(userInfo);
                    }
                }
                LoginManager.this.mContext = null;
                // Detaching after one success means each userNeedRefreshToken call yields at most
                // one success delivery.
                WXLoginManager.getInstance().removeRefreshListener(LoginManager.this.mUserRefreshTokenListener);
            }

            @Override
            public void onRefreshError(int errorNumber) {
                // Only the three listed codes, and only outside trading time, force a WX logout,
                // which the attached WX callback then handles; any other error leaves state
                // unchanged and the listener attached.
                if ((errorNumber == 40030 || errorNumber == 41003 || errorNumber == 42002) && !AppRunningStatus.shared().isTradingTime()) {
                    PortfolioUserInfo.INSTANCE.clearBindWXUserInfoOnQQ();
                    WXLoginManager.getInstance().logout();
                    WXLoginManager.getInstance().removeRefreshListener(LoginManager.this.mUserRefreshTokenListener);
                }
            }
        };
        // Same persistence as the user-triggered refresh, but with no listener notification and no
        // self-removal; autoRefreshToken adds it on each tick.
        this.mRefreshTokenListener = new WXLoginManager.WXRefreshAccessTokenListener() {
            @Override
            public void onRefreshSuccess(UserInfo userInfo, int resultCode) {
                String dirPath;
                String str;
                if (!(LoginManager.this.mLoginPortfolioUserInfo == null || LoginManager.this.mLoginPortfolioUserInfo.getUserType() != 6)) {
                    if (LoginManager.this.mLoginPortfolioUserInfo.isUserBindQQ()) {
                        LoginManager.this.mLoginPortfolioUserInfo.setUserBindQQ(true);
                    }
                    LoginManager.this.mLoginPortfolioUserInfo.setWXUser(userInfo);
                    dirPath = Environment.getDataDirectory().getAbsolutePath() + "/data/com.tencent.portfolio/files";
                    if (!TPFileSysUtil.isDirFileExist(dirPath)) {
                        TPFileSysUtil.createDir(dirPath);
                    }
                    str = dirPath + "/portfolio_userinfo.d";
                    TPFileSysUtil.writeObjectToFile(LoginManager.this.mLoginPortfolioUserInfo, str);
                }
                if (LoginManager.this.mLoginCircleUserInfo != null) {
                    LoginManager.this.mLoginCircleUserInfo.setWXUser(userInfo);
                    dirPath = Environment.getDataDirectory().getAbsolutePath() + "/data/com.tencent.portfolio/files";
                    if (!TPFileSysUtil.isDirFileExist(dirPath)) {
                        TPFileSysUtil.createDir(dirPath);
                    }
                    str = dirPath + "/circle_userinfo.d";
                    TPFileSysUtil.writeObjectToFile(LoginManager.this.mLoginCircleUserInfo, str);
                }
            }

            @Override
            public void onRefreshError(int errorNumber) {
            }
        };
        // The portfolio user is loaded through the migration step before the other three files are
        // read directly.
        this.mLoginPortfolioUserInfo = readPortfolioUserInfo();
        this.mLoginCircleUserInfo = (UserInfo) TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath("circle_userinfo.d", 8577914));
        // This task title must match the one taskNeedDeduce checks for.
        TPTaskScheduler.shared().addTask("weixin_token_timer_refresh", this, 1800.0f);
        this.mLoginQQShareUserInfo = (UserInfo) TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath("share_userinfo.d", 8577914));
        this.mOldWXPortfolioUserInfo = (UserInfo) TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath("old_portfolio_wxuserinfo.d", 8577914));
        // The circle callback is attached by default, so WX results arriving with no explicit
        // login go to circle handling.
        WXLoginManager.getInstance().addListener(this.mLoginCircleWithWXListener);
    }

    public void addLoginCancelListener(LoginManager$LoginCancelListener listener) {
        // Null and already-registered listeners are ignored; the check uses contains, which
        // compares with equals.
        if (listener != null && !this.mLoginCancelListeners.contains(listener)) {
            this.mLoginCancelListeners.add(listener);
        }
    }

    public void removeLoginCancelListener(LoginManager$LoginCancelListener listener) {
        if (listener != null) {
            this.mLoginCancelListeners.remove(listener);
        }
    }

    // Migrates user info left by older versions, then loads the stored portfolio user.
    private UserInfo readPortfolioUserInfo() {
        // For example, on a start with kuserinfo.d present, a QQ-style user is built from its UIN
        // and cookie and returned, and portfolio_userinfo.d is not read. On the next start that
        // file is gone, so the current file is read.
        UserInfo currentUserInfo = null;
        String fullPath = TPPathUtil.getFullPath("kuserinfo.d", 8577914);
        if (TPFileSysUtil.isDirFileExist(fullPath)) {
            CLoginManager$CUserInfo oldData = (CLoginManager$CUserInfo) TPFileSysUtil.readObjectFromFile(fullPath);
            if (oldData != null) {
                currentUserInfo = new UserInfo();
                currentUserInfo.setQQUserUin(oldData.getUin());
                currentUserInfo.setQQUserCookie(oldData.getuCookie());
            }
            // The legacy file is deleted even when it holds no readable data, so the migration
            // runs at most once.
            TPFileSysUtil.removeFileAtPath(fullPath);
        }
        fullPath = TPPathUtil.getFullPath("kalluserinfo.d", 8577914);
        if (TPFileSysUtil.isDirFileExist(fullPath)) {
            TPFileSysUtil.removeFileAtPath(fullPath);
        }
        fullPath = TPPathUtil.getFullPath("kusersiginfo.d", 8577914);
        if (TPFileSysUtil.isDirFileExist(fullPath)) {
            // The legacy sig info is copied to the current portfolio sig path before its file is
            // deleted.
            TPFileSysUtil.copyFile(fullPath, TPPathUtil.getFullPath("portfolio_usersiginfo.d", 8577914));
            TPFileSysUtil.removeFileAtPath(fullPath);
        }
        if (currentUserInfo == null) {
            return (UserInfo) TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath("portfolio_userinfo.d", 8577914));
        }
        return currentUserInfo;
    }

    public static LoginManager shared() {
        // The first call builds the instance, which reads the stored files and registers the
        // timer; later calls return the same object.
        if (sLoginManager == null) {
            sLoginManager = new LoginManager();
        }
        return sLoginManager;
    }

    public void resetContext() {
        this.mContext = null;
    }

    public void addPortfolioLoginListener(LoginManager$PortfolioLoginListener listener) {
        // Like the other add methods, this ignores null and duplicates; the remove methods ignore
        // null.
        if (listener != null && !this.mPortfolioLoginListeners.contains(listener)) {
            this.mPortfolioLoginListeners.add(listener);
        }
    }

    public void removePortfolioLoginListener(LoginManager$PortfolioLoginListener listener) {
        if (listener != null) {
            this.mPortfolioLoginListeners.remove(listener);
        }
    }

    public void addCircleAuthListener(LoginManager$CircleAuthListener listener) {
        if (listener != null && !this.mCircleLoginListeners.contains(listener)) {
            this.mCircleLoginListeners.add(listener);
        }
    }

    public void removeCircleAuthListener(LoginManager$CircleAuthListener listener) {
        if (listener != null) {
            this.mCircleLoginListeners.remove(listener);
        }
    }

    public void addQQShareLoginListener(LoginManager$QQShareLoginListener listener) {
        if (listener != null && !this.mQQShareLoginListeners.contains(listener)) {
            this.mQQShareLoginListeners.add(listener);
        }
    }

    public void removeQQShareLoginListener(LoginManager$QQShareLoginListener listener) {
        if (listener != null) {
            this.mQQShareLoginListeners.remove(listener);
        }
    }

    public void addWXRefreshTokenListene(LoginManager$WXRefreshTokenListener pWXRefreshTokenListener) {
        this.mRefreshTokenListeners.add(pWXRefreshTokenListener);
    }

    public void removeWXRefreshTokenListerners(LoginManager$WXRefreshTokenListener pWXRefreshTokenListener) {
        if (pWXRefreshTokenListener != null) {
            this.mRefreshTokenListeners.remove(pWXRefreshTokenListener);
        }
    }

    /**
     * After whatever removeLastListener drops, the circle callback is attached so it handles the
     * next WX results.
     */
    public void removeLastWXAuthListener() {
        WXLoginManager.getInstance().removeLastListener();
        WXLoginManager.getInstance().addListener(this.mLoginCircleWithWXListener);
    }

    final void noticePush() {
        // The push service is started with login_state_changed set to true after login or logout
        // changes the portfolio state.
        Bundle bundle = new Bundle();
        bundle.putBoolean("login_state_changed", true);
        PushHelper.startPushService(PConfiguration.sApplicationContext, bundle);
    }

    final void notifyWXPortfolioError(int ErrorNumber) {
        for (int index = this.mPortfolioLoginListeners.size() - 1; index >= 0; index--) {
            ((LoginManager$PortfolioLoginListener) this.mPortfolioLoginListeners.get(index)).onLoginFailed(ErrorNumber);
        }
        // This resets the error code shared with the delayed runnable to 0.
        this.mWXLoginErrorCode = 0;
    }

    public void notifyWXCircleError(int ErrorNumber) {
        for (int index = this.mCircleLoginListeners.size() - 1; index >= 0; index--) {
            ((LoginManager$CircleAuthListener) this.mCircleLoginListeners.get(index)).circleAuthUnUseable(ErrorNumber);
        }
        this.mWXLoginErrorCode = 0;
    }

    public boolean isPortfolioLoginForRefresh() {
        // True after a WX refresh requested for a WX portfolio user, or after an anonymous QQ
        // portfolio login; the matching login entry points reset both flags.
        return this.mIsPortfolioWXRefreshToken || this.mIsPortfolioQQAnonymous;
    }

    public void getQQOpenId(String Account, WUserSigInfo siginfo) {
        QQLoginManager.shared().requestQQOpenId(Account, siginfo);
    }

    public void getQQOpenIdImpl() {
        // This needs a non-null portfolio user. The sig info comes from the portfolio sig file,
        // read errors are swallowed, and an empty WUserSigInfo is used when nothing is read.
        String account = this.mLoginPortfolioUserInfo.getQQUserUIN();
        WUserSigInfo siginfo = null;
        try {
            siginfo = (WUserSigInfo) TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath("portfolio_usersiginfo.d", 8577914));
        } catch (Exception e) {
        }
        if (siginfo == null) {
            siginfo = new WUserSigInfo();
        }
        QQLoginManager.shared().requestQQOpenId(account, siginfo);
    }

    public void loginPortfolioWithQQForAnonymous() {
        // Only a stored QQ portfolio user (type 2) is logged in again, using its UIN and an empty
        // password; loginPortfolioWithQQImpl treats the empty password as an account login.
        if (this.mLoginPortfolioUserInfo != null && this.mLoginPortfolioUserInfo.getUserType() == 2) {
            this.mIsPortfolioQQAnonymous = true;
            loginPortfolioWithQQImpl(this.mLoginPortfolioUserInfo.getQQUserUIN(), "");
        }
    }

    public void loginPortfolioWithQQForQuick(String Account) {
        // This and the two methods below differ only in name; an empty password selects the
        // account path in loginPortfolioWithQQImpl.
        this.mIsPortfolioQQAnonymous = false;
        loginPortfolioWithQQImpl(Account, "");
    }

    public void loginPortfolioWithQQForNormal(String Account, String PWD) {
        this.mIsPortfolioQQAnonymous = false;
        loginPortfolioWithQQImpl(Account, PWD);
    }

    public void loginPortfolioWithQQ(String Account, String PWD) {
        this.mIsPortfolioQQAnonymous = false;
        loginPortfolioWithQQImpl(Account, PWD);
    }

    public void loginPortfolioWithQQForQuickImpl(String Account, WUserSigInfo siginfo) {
        // Uses the caller's sig info instead of reading the stored file.
        this.mIsPortfolioQQAnonymous = false;
        QQLoginManager.shared().addListener(this.mLoginPortfolioWithQQListener);
        QQLoginManager.shared().loginWithAccount(Account, siginfo);
    }

    public void loginPortfolioWithQQImpl(String Account, String PWD) {
        WUserSigInfo siginfo = null;
        try {
            siginfo = (WUserSigInfo) TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath("portfolio_usersiginfo.d", 8577914));
        } catch (Exception e) {
        }
        if (siginfo == null) {
            siginfo = new WUserSigInfo();
        }
        QQLoginManager.shared().addListener(this.mLoginPortfolioWithQQListener);
        // For example, ("123", "") does only an account login, while ("123", "pw") does a secret
        // login followed by an open-id request with the same sig info. A null password takes the
        // secret branch.
        if ("".equals(PWD)) {
            QQLoginManager.shared().loginWithAccount(Account, siginfo);
            return;
        }
        QQLoginManager.shared().loginWithSecret(Account, PWD, siginfo);
        getQQOpenId(Account, siginfo);
    }

    public boolean isShareQQLoginAnonymous() {
        return this.mIsShareQQAnonymous;
    }

    public void loginShareWithQQForAnonymous() {
        // The anonymous share login needs a stored share user and reuses its UIN with an empty
        // password.
        if (this.mLoginQQShareUserInfo != null) {
            this.mIsShareQQAnonymous = true;
            loginSharewithQQImpl(this.mLoginQQShareUserInfo.getQQUserUIN(), "");
        }
    }

    public void loginShareWithQQ(String Account, String PWD) {
        this.mIsShareQQAnonymous = false;
        loginSharewithQQImpl(Account, PWD);
    }

    public void loginSharewithQQImpl(String Account, String PWD) {
        // The share sig file is used, falling back to an empty WUserSigInfo; unlike the portfolio
        // path, no open-id request follows a secret login.
        WUserSigInfo siginfo = (WUserSigInfo) TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath("share_usersiginfo.d", 8577914));
        if (siginfo == null) {
            siginfo = new WUserSigInfo();
        }
        QQLoginManager.shared().addListener(this.mLoginShareWithQQListener);
        if ("".equals(PWD)) {
            QQLoginManager.shared().loginWithAccount(Account, siginfo);
        } else {
            QQLoginManager.shared().loginWithSecret(Account, PWD, siginfo);
        }
    }

    public void prepareQQLogin(Context pContext) {
        // A null context is ignored and no login request is prepared.
        if (pContext != null) {
            QQLoginManager.shared().initLoginRequest(pContext);
        }
    }

    public RequestQQLogin getWtRequestQQLogin() {
        return QQLoginManager.shared().getLoginRequest();
    }

    public WUserSigInfo resolveQloginIntent(Intent mIntent) {
        return QQLoginManager.shared().resolveLoginIntent(mIntent);
    }

    public Intent prepareQloginIntent() {
        return QQLoginManager.shared().createQloginIntent();
    }

    public void userNeedRefreshToken() {
        // The user refresh listener is added on every call. The flag is set only for a WX
        // portfolio user, and a request goes out only when a circle user exists, because the
        // refresh token comes from it. For example, a QQ portfolio user with a circle user gets a
        // refresh while the flag stays false.
        WXLoginManager.getInstance().addRefreshListener(this.mUserRefreshTokenListener);
        if (isPortfolioLoginWithWX()) {
            this.mIsPortfolioWXRefreshToken = true;
        }
        if (this.mLoginCircleUserInfo != null) {
            WXLoginManager.getInstance().startRefreshAccessTokenRequest(this.mLoginCircleUserInfo.getWXUserRefreshToken());
        }
    }

    public void updateContext(Context pcontext) {
        this.mContext = pcontext;
    }

    public void autoRefreshToken() {
        WXLoginManager.getInstance().addRefreshListener(this.mRefreshTokenListener);
        // isCircleAuth is exactly mLoginCircleUserInfo != null, so this condition holds exactly
        // when a circle user exists.
        if ((isPortfolioLoginWithWX() || isCircleAuth()) && this.mLoginCircleUserInfo != null) {
            WXLoginManager.getInstance().startRefreshAccessTokenRequest(this.mLoginCircleUserInfo.getWXUserRefreshToken());
        }
    }

    public void loginPortfolioWithQQVerifyCode(String verifyCode) {
        QQLoginManager.shared().checkPictureCode(verifyCode);
    }

    public void loginPortfolioWithWX(Context pContext) {
        if (pContext != null) {
            // The context is kept for the dialogs, the refresh flag is cleared, and the circle
            // callback is swapped for the portfolio one before login starts.
            this.mContext = pContext;
            this.mIsPortfolioWXRefreshToken = false;
            WXLoginManager.getInstance().removeListener(this.mLoginCircleWithWXListener);
            WXLoginManager.getInstance().addListener(this.mLoginPortfolioWithWXListener);
            WXLoginManager.getInstance().login();
        }
    }

    public void loginCircleWithWX(Context pContext) {
        if (pContext != null) {
            this.mContext = pContext;
            // This is the reverse swap, so circle results reach the circle callback and not the
            // portfolio one.
            WXLoginManager.getInstance().removeListener(this.mLoginPortfolioWithWXListener);
            WXLoginManager.getInstance().addListener(this.mLoginCircleWithWXListener);
            WXLoginManager.getInstance().login();
        }
    }

    public void loginShareWithQQVerifyCode(String verifyCode) {
        // The share and portfolio verify, captcha refresh and cancel methods all make the same
        // QQLoginManager calls; the attached QQ callbacks decide which listeners see the result.
        QQLoginManager.shared().checkPictureCode(verifyCode);
    }

    public void refreshCaptchaImageQQShare() {
        QQLoginManager.shared().refreshPictureData();
    }

    public void stopLoginPortfolioWithQQ() {
        QQLoginManager.shared().cancelLoginRequest();
    }

    public void stopLoginShareQQ() {
        QQLoginManager.shared().cancelLoginRequest();
    }

    public void refreshCaptchaImagePortfolioWithQQ() {
        QQLoginManager.shared().refreshPictureData();
    }

    public void logoutPortfolio() {
        // Message data is cleared first whatever the type. Type 2 goes to the QQ logout and type 6
        // to the WX logout; a null user or any other type does nothing more.
        MessageCenterManager.getInstance(PConfiguration.sApplicationContext).clearUserData();
        if (this.mLoginPortfolioUserInfo != null && this.mLoginPortfolioUserInfo.getUserType() == 2) {
            logoutPortfolioWithQQ();
        } else if (this.mLoginPortfolioUserInfo != null && this.mLoginPortfolioUserInfo.getUserType() == 6) {
            logoutPortfolioWithWX();
        }
    }

    public void logoutPortfolioWithQQ() {
        // The share state and its callback are dropped first. A bound user also unregisters the
        // circle device and logs out WX. The QQ logout comes last and reaches the portfolio QQ
        // callback if it is attached. A non-null portfolio user is required.
        this.mLoginQQShareUserInfo = null;
        QQLoginManager.shared().removeListener(this.mLoginShareWithQQListener);
        TPFileSysUtil.removeFileAtPath(TPPathUtil.getFullPath("share_userinfo.d", 8577914));
        TPFileSysUtil.removeFileAtPath(TPPathUtil.getFullPath("share_usersiginfo.d", 8577914));
        EquipmentRegister.unRegisterDevicesPorfolioWithQQ(this.mLoginPortfolioUserInfo);
        if (this.mLoginPortfolioUserInfo.isUserBindQQ()) {
            EquipmentRegister.unRegisterDevicesCircle(this.mLoginCircleUserInfo);
            WXLoginManager.getInstance().logout();
        }
        QQLoginManager.shared().logout();
    }

    public void logoutPortfolioWithWX() {
        // Clearing the old WX copy makes openWXAuthPage choose circle login next time. The WX
        // logout is then handled by whichever WX callback is attached.
        this.mOldWXPortfolioUserInfo = null;
        EquipmentRegister.unRegisterDevicesPorfolioWithWX(this.mLoginPortfolioUserInfo);
        EquipmentRegister.unRegisterDevicesCircle(this.mLoginCircleUserInfo);
        TPFileSysUtil.removeFileAtPath(TPPathUtil.getFullPath("old_portfolio_wxuserinfo.d", 8577914));
        WXLoginManager.getInstance().logout();
    }

    public void logoutCircle() {
        EquipmentRegister.unRegisterDevicesCircle(this.mLoginCircleUserInfo);
        WXLoginManager.getInstance().logout();
    }

    public void logoutQQShare() {
        // Only local share state is removed; no logout is sent to QQLoginManager.
        this.mLoginQQShareUserInfo = null;
        QQLoginManager.shared().removeListener(this.mLoginShareWithQQListener);
        TPFileSysUtil.removeFileAtPath(TPPathUtil.getFullPath("share_userinfo.d", 8577914));
        TPFileSysUtil.removeFileAtPath(TPPathUtil.getFullPath("share_usersiginfo.d", 8577914));
    }

    public void getWeixinAccessTokenRequest(String code, String state) {
        WXLoginManager.getInstance().startGetAccessTokenRequest(code, state);
    }

    public int getCurrentLoginPortfolioType() {
        // Returns 0 with no portfolio user, otherwise its type: for example 2 for QQ or 6 for WX.
        return this.mLoginPortfolioUserInfo == null ? RESULTCODE_LOGIN_COMPLETE : this.mLoginPortfolioUserInfo.getUserType();
    }

    public UserInfo getPortfolioUserInfo() {
        return this.mLoginPortfolioUserInfo;
    }

    public UserInfo getCircleUserInfo() {
        return this.mLoginCircleUserInfo;
    }

    public UserInfo getQQShareUserInfo() {
        return this.mLoginQQShareUserInfo;
    }

    public boolean isPortfolioLoginWithWX() {
        return this.mLoginPortfolioUserInfo != null && this.mLoginPortfolioUserInfo.getUserType() == 6;
    }

    public boolean isPortfolioLoginWithQQ() {
        return this.mLoginPortfolioUserInfo != null && this.mLoginPortfolioUserInfo.getUserType() == 2;
    }

    public boolean isCircleAuth() {
        return this.mLoginCircleUserInfo != null;
    }

    protected void showDialogReAuthorize(String tip) {
        QLog.dd(TAG, "showDialogReAuthorize");
        // Nothing is shown without a stored context. The dialog cannot be cancelled, and its
        // positive button reopens WX authorization with the same context.
        if (this.mContext != null) {
            TPAlertDialog.Builder builder = new TPAlertDialog.Builder(this.mContext);
            builder.setCancelable(false);
            builder.setMessage(tip);
            builder.setTitle("提示");
            builder.setPositiveButton("重新授权", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LoginManager.this.openWXAuthPage(LoginManager.this.mContext);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            if (this.mContext != null) {
                builder.show();
            }
        }
    }

    public void openWXAuthPage(Context mContext) {
        // This requires the WX app to be ready. A stored old WX portfolio copy leads to portfolio
        // login, otherwise circle login follows. The parameter shadows the field of the same name.
        if (mContext != null && isWXAPPInstalled(mContext)) {
            if (this.mOldWXPortfolioUserInfo != null) {
                loginPortfolioWithWX(mContext);
            } else {
                loginCircleWithWX(mContext);
            }
        }
    }

    public void loadingProgressDialog() {
        // The context must be an Activity because of the cast below. The dialog is built once with
        // a text from a string resource and is not shown while the Activity is finishing.
        if (this.mContext != null) {
            if (this.mLoadingProcessDialog == null) {
                this.mLoadingProcessDialog = CustomProgressDialog.createDialog(this.mContext, PConfiguration.sApplicationContext.getResources().getString(2131165246));
                this.mLoadingProcessDialog.setCancelable(false);
            }
            if (this.mContext != null) {
                if (((Activity) this.mContext).isFinishing()) {
                    return;
                }
                this.mLoadingProcessDialog.show();
                return;
            }
            dismissLoadingProgressDialog();
        }
    }

    public void dismissLoadingProgressDialog() {
        // Nulling after cancel makes the next show build a new dialog.
        if (this.mLoadingProcessDialog != null) {
            this.mLoadingProcessDialog.cancel();
            this.mLoadingProcessDialog = null;
        }
    }

    public IWXAPI getWXAPI() {
        return WXLoginManager.getInstance().mWXApi;
    }

    public boolean isWXAPPInstalled(Context mContext) {
        return WXLoginManager.getInstance().isWXAppReady(mContext);
    }

    // Periodic timer task that refreshes the WeChat access token.
    @Override
    public void taskNeedDeduce(String taskTitle) {
        // Only the title registered in the constructor triggers a refresh; other titles are
        // ignored.
        if (taskTitle.equals("weixin_token_timer_refresh")) {
            autoRefreshToken();
        }
    }
}
