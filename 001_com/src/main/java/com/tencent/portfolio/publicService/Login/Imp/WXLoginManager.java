/*
 * Runs the WX sign-in flow as one eagerly built singleton. An auth request goes out through the
 * IWXAPI, and the returned code is exchanged for a token by requestAccessToken. requestUserInfo
 * then loads the user, and the result is reported through portfolioLoginCallback to the registered
 * delegates, callbacks and business listeners. Every HTTP request gets a tag from nextRequestTag
 * and a RequestUnit in requestUnits, and onRequestComplete or onReqeustFailed finds that unit by
 * tag, dispatches on reqHashCode and stops its worker thread. A scheduler task and a Handler
 * backoff of 1, 2, 5 and 10 minutes refresh the token and then re-fetch the fskey. The isLoginFlow
 * flag decides whether token results finish a login or only answer a friend-list authorization.
 */
package com.tencent.portfolio.publicService.Login.Imp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPSniffer;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.util.ArrayList;
import java.util.Hashtable;

/** Class:微信登录整个流程 */

public class WXLoginManager implements TPAsyncRequest.TPAsyncRequestCallback, TPTaskScheduler.TPTimerTaskDelegate {

    /**
     * Built when the class is initialised, so the constructor's side effects run on first use of
     * the class: registering with the WX API, reading the saved user file and adding the refresh
     * task. PConfiguration.sApplicationContext must already be set by then.
     */
    private static WXLoginManager instance = new WXLoginManager();

    /**
     * Period handed to TPTaskScheduler for the task added in the constructor. Each firing lands in
     * taskNeedDeduce, which only schedules a delayed refresh; it does not refresh at once.
     */
    private final int tokenRefreshPeriod = 1800; // 微信token自动刷新的周期.

    // 微信接口
    private final int getTokenCode = 0x210; // 微信获取token的接口
    /**
     * Like getTokenCode above, these codes travel as reqHashCode and select the branch in
     * onRequestComplete and onReqeustFailed, so each must stay distinct from the others.
     */
    private final int userInfoCode = 0x211; // 查询自选用户信息的接口(微信登录逻辑使用)
    private final int refreshTokenCode = 0x212; // 刷新微信access_token接口
    private final int authCode = 0x213; // 微信认证code接口
    private final int updateFriendListCode = 0x214; // 刷新微信好友列表接口
    private final int regretCancelCode = 0x215; // 微信取消注销

    public IWXAPI wxApi = null;
    private LoginUserInfo userInfo = null;
    private WXTokenInfo tokenInfo = null;
    /**
     * True while a sign-in started by authorizeUserInfo runs. authorizeFriendList and cancelLogin
     * set it false, after which token results and auth failures go to haoYouQuanCallBack instead
     * of the login-failure path. The flag is shared, so starting a friend-list authorization
     * mid-login turns that login's later results into friend-list results.
     */
    private boolean isLoginFlow = true;
    /**
     * Scope from the most recent token response, whether from login or refresh. It stays null
     * until one arrives, and hasFriendListScope treats null as having the scope.
     */
    private String resultScope;

    /**
     * Set only by authorizeFriendList and never cleared here, so a later friend-list result
     * reaches the last callback given.
     */
    private WXGetHAOYOUQUANXINCallBack haoYouQuanCallBack; //好友权限回调

    private int requestSeq = 0;
    /**
     * Hashtable synchronizes each method, so a unit put in on the caller's thread can be read from
     * the request callbacks. An entry lives from request start until its response, except after a
     * cached response, which leaves it in place.
     */
    private Hashtable<Integer, RequestUnit> requestUnits = new Hashtable<>();

    // business
    private ArrayList<WXLoginBusinessInterface> businessListeners = new ArrayList<>();

    /**
     * Walked with for-each in portfolioLoginCallback, so a delegate must not add or remove
     * delegates from inside its own callback, or the iteration throws
     * ConcurrentModificationException.
     */
    private ArrayList<PortfolioLoginDelegate> loginDelegates = new ArrayList<>(); // 登陆回调
    /**
     * registerCallBack refuses duplicates. The list is walked from the end, so a callback may
     * unregister itself while it is being called.
     */
    private ArrayList<PortfolioLoginCallBack> loginCallBacks = new ArrayList<>();

    private WXLoginManager() {
        // Created against the application context so the singleton does not hold any Activity.
        wxApi = WXAPIFactory.createWXAPI(PConfiguration.sApplicationContext, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        // 从本地加载之前存储的微信用户信息
        userInfo = (LoginUserInfo) TPFileSysUtil.readObjectFromFile(
                TPPathUtil.getFullPath("wxuserinfo.d", 8577914));
        // 启动定时刷新WX access_token的定时器
        TPTaskScheduler.shared().addTask("portfolio_weixin_token_timer_refresh", this, tokenRefreshPeriod);
    }

    public static WXLoginManager getInstance() {
        return instance;
    }

    /**
     * Tags start at 0 and grow by one per request (0, 1, 2, and so on). They key requestUnits, so
     * two live requests share a tag only if the int wraps around.
     */
    private int nextRequestTag() {
        return requestSeq++;
    }

    /**
     * Duplicates are not checked: adding the same listener twice returns true and makes it fire
     * twice per event. Listeners are notified from the end of the list, so one may remove itself
     * during a notification.
     */
    public boolean addBusinessListener(WXLoginBusinessInterface listener) {
        if (listener == null) {
            return false;
        }

        return businessListeners.add(listener);
    }

    public boolean removeBusinessListener(WXLoginBusinessInterface listener) {
        if (listener == null) {
            return false;
        }

        // Removes only the first match, so a listener added twice keeps one registration.
        return businessListeners.remove(listener);
    }

    // interface for business
    public void setUserInfo(LoginUserInfo userInfo) {
        // Replaces only the in-memory user; the saved file is untouched. A null here makes timer
        // refreshes and requestRegretCancelAccount2 skip their work, as logout does.
        this.userInfo = userInfo;
    }

    /**
     * 检测微信是否可用
     *
     * @param context 上下文
     * @return true为ok，false为检测有误，不能使用微信业务
     */
    public boolean checkWXAvailable(final Context context) {
        if (context == null) {
            return false;
        }
        // Stays true only when the app is installed and its supported API level meets the fixed
        // minimum. Each failing case shows its dialog and returns false at once, without waiting
        // for the user's choice.
        boolean result = true;
        if (!wxApi.isWXAppInstalled()) {
            CommonAlertDialog dialog = new CommonAlertDialog(context, "",
                    "您还没有安装微信，可先下载", "取消",
                    "下载");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {

                @Override
                public void dialogLeftListener() {
                    // Cancel button: reports status 1 on the local install broadcast.
                    sendInstallBroadcast(context, 1);
                }

                @Override
                public void dialogRightListener() {
                    // The download button casts context to Activity, so callers must pass an
                    // Activity or this tap throws ClassCastException. It then opens the in-app
                    // browser and reports status 2.
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "");
                    bundle.putString("url", "http://weixin.qq.com");
                    TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class, bundle);
                    sendInstallBroadcast(context, 2);
                }
            });
            dialog.showDialog();
            result = false;
        } else {
            // Reached only when the app is installed. An older app gets the same two-button dialog
            // with update wording, and the buttons send the same statuses.
            if (wxApi.getWXAppSupportAPI() < 553779201) {
                CommonAlertDialog dialog = new CommonAlertDialog(context, "",
                        "您的微信版本过低，建议您更新", "取消",
                        "更新");
                dialog.setCanceledOnTouchOutside(false);

                dialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {

                    @Override
                    public void dialogLeftListener() {
                        sendInstallBroadcast(context, 1);
                    }

                    @Override
                    public void dialogRightListener() {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "");
                        bundle.putString("url", "http://weixin.qq.com");
                        TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class, bundle);
                        sendInstallBroadcast(context, 2);
                    }
                });
                dialog.showDialog();
                result = false;
            }
        }
        return result;
    }

    public boolean authorizeUserInfo(Context context) {
        // Marks a login flow, so the token that loginWithCode later obtains goes on to
        // requestUserInfo instead of stopping at the friend-list callback.
        isLoginFlow = true;
        return sendAuthRequest2(context, "snsapi_userinfo,snsapi_friend");
    }

    /** Ends the login flow a screen started; a late auth failure is then no longer a login failure. */
    public void cancelLogin() {
        isLoginFlow = false;
    }

    public boolean authorizeFriendList(Context context, WXGetHAOYOUQUANXINCallBack callBack) {
        // Leaves the login flow before asking for the friend scope alone, so the resulting token
        // only updates userInfo and resultScope and then calls callBack.
        isLoginFlow = false;
        haoYouQuanCallBack = callBack;
        return sendAuthRequest2(context, "snsapi_friend");
    }

    private boolean sendAuthRequest2(Context context, String scopeStr) {
        // Returns false either when checkWXAvailable fails (its dialog is already up) or when
        // sendReq refuses the request. The scope string is also sent as state.
        boolean result = checkWXAvailable(context);
        if (result) {
            SendAuth.Req req = new SendAuth.Req();
            req.openId = "YOUR_WX_APP_ID";
            req.scope = scopeStr;
            req.state = scopeStr;
            result = wxApi.sendReq(req);
            QLog.d("LoginRequestConstantWXLoginManager", "sendAuthRequest() "+result);
            TPSniffer.shared().recordLog("LoginRequestConstantWXLoginManager", "sendAuthRequest() "+result);
        }
        return result && result;
    }

    private void sendInstallBroadcast(Context context, int status) {
        // Always uses the application context's LocalBroadcastManager, so receivers must register
        // there. The "result" extra is 1 for cancel and 2 for download or update.
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager
                .getInstance(PConfigurationCore.sApplicationContext);
        Intent response = new Intent("com.tencent.portfolio.WX_INSTALL_BROADCAST");
        response.putExtra("result", status);
        mLocalBroadcastManager.sendBroadcast(response);
    }

    public boolean addLoginDelegate(PortfolioLoginDelegate delegate) {
        if (delegate == null) {
            return false;
        }

        // No duplicate check: a delegate added twice hears every login event twice.
        return loginDelegates.add(delegate);
    }

    public boolean removeLoginDelegate(PortfolioLoginDelegate delegate) {
        if (delegate == null) {
            return false;
        }

        return loginDelegates.remove(delegate);
    }

    public void registerCallBack(PortfolioLoginCallBack callBack) {
        // A null or already registered callback is ignored.
        if (callBack != null && !loginCallBacks.contains(callBack)) {
            loginCallBacks.add(callBack);
        }
    }

    public void unregisterCallBack(PortfolioLoginCallBack callBack) {
        loginCallBacks.remove(callBack);
    }

    // 微信登录
    public int loginWithCode(String errCode, String code) {
        // Both strings must be non-null or -1 comes back and no callback ever fires. Otherwise the
        // token request's tag is returned, and errCode goes in as requestAccessToken's appId,
        // where it is only null-checked.
        if (errCode == null || code == null) {
            return -1;
        }
        return requestAccessToken(errCode, code, new WXGetTokenCallBack() {

            @Override
            public void onTokenSuccess(WXTokenInfo info) {
                if (info != null) {
                    // userInfo may still be null on a first sign-in, since the saved file may not
                    // exist; it is created before the token is stored.
                    if (userInfo == null) {
                        userInfo = new LoginUserInfo();
                    }
                    // The scope is recorded before the branch, so hasFriendListScope reflects this
                    // token in both flows.
                    updateResultScope(info.scope);
                    userInfo.setWXTokenInfo(info);
                    // The friend-list flow ends here once the token is stored; the tokenInfo field
                    // is set only in a login flow.
                    if (!isLoginFlow) {
                        if (null != haoYouQuanCallBack) {
                            haoYouQuanCallBack.onSuccess();
                        }
                        return;
                    }
                    // 接着取微信用户信息
                    tokenInfo = info;
                    // requestUserInfo returns -1 only for null arguments. Otherwise the login
                    // outcome arrives later in onRequestComplete under userInfoCode.
                    if (requestUserInfo(info, portfolioLoginCallback) == -1) {
                        notifyLoginFailed(-1);
                    }
                } else {
                    notifyLoginFailed(-1);
                }
            }

            @Override
            public void onTokenError(int error) {
                if (!isLoginFlow) {
                    if (null != haoYouQuanCallBack) {
                        haoYouQuanCallBack.onFailure();
                    }
                    return;
                }
                notifyLoginFailed(error);
            }
        });
    }

    public void notifyLoginFailed(int error) {
        // Funnels through portfolioLoginCallback with type 11, the same path that user-info
        // failures take, so both delegates and callbacks hear it.
        portfolioLoginCallback.loginPortfolioFailed(11, error, "");
    }

    // 登录第一步:获取Access Token
    private int requestAccessToken(String appId, String code, WXGetTokenCallBack callback) {
        if (appId == null || code == null || callback == null) {
            return -1;
        }
        // 获取token的URL参数
        String startUrl = DomainManager.INSTANCE.getZiXuanServer() + "/stockapp/" + "WeixinAccess/getToken?code=%s";
        // The code is formatted into the query string as is, with no encoding here.
        String url = String.format(startUrl, code);
        TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
        struct.url = PMIGReport.combineUrl(url);
        // Tagging with getTokenCode makes the completion handler cast the unit to
        // WXGetTokenCallBack and read the token parsed by RequestWXToken.
        struct.reqHashCode = getTokenCode;

        int reqTag = nextRequestTag();
        struct.reqTag = reqTag;

        QLog.d("LoginRequestConstantWXLoginManager", "startGetAccessTokenRequest-URL-" + struct.url);

        RequestWXToken request = new RequestWXToken(this);
        // Each request runs on its own named worker thread, which the response handlers stop once
        // the response is not a cached one.
        request.startHttpThread("request_get_access_token");
        request.doRequest(struct);

        WXLoginManager.RequestUnit requestUnit = new WXLoginManager.RequestUnit();
        requestUnit.callback = callback;
        requestUnit.request = request;
        // Registers the callback under the tag that the response will carry; the tag is returned
        // so callers can tell the request apart from -1.
        requestUnits.put(reqTag, requestUnit);
        return reqTag;
    }

    // 第二步:根据Access Token获取用户信息
    private int requestUserInfo(WXTokenInfo info, PortfolioLoginDelegate wxLoginCallBack) {
        // Returns -1 with nothing sent when either argument is null. Otherwise the delegate,
        // normally portfolioLoginCallback, receives the login result.
        if (info == null || wxLoginCallBack == null) {
            return -1;
        }
        // 根据WX token获取用户信息
        String url = DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/user/userinfoWX";
        // Token parameters are appended before the common parameters.
        url = LoginReportManager.appendWXTokenParams(url, info);
        // URL公共参数
        url = PMIGReport.combineCommonData(url);
        TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
        struct.url = url;
        struct.reqHashCode = userInfoCode;

        int reqTag = nextRequestTag();
        struct.reqTag = reqTag;

        QLog.d("LoginRequestConstantWXLoginManager", "startGetUserInfoRequest-URL-" + struct.url);

        RequestWXUser request = new RequestWXUser(this);
        request.startHttpThread("request_get_user_info");
        request.doRequest(struct);

        WXLoginManager.RequestUnit requestUnit = new WXLoginManager.RequestUnit();
        requestUnit.callback = wxLoginCallBack;
        requestUnit.request = request;
        requestUnits.put(reqTag, requestUnit);

        return reqTag;
    }

    // logout,注销
    public void logout(int type) {
        // 删除本地存储的用户信息并清空内存中的user
        TPFileSysUtil.removeFileAtPath(
                TPPathUtil.getFullPath("wxuserinfo.d", 8577914));
        // Clearing userInfo also stops later timer refreshes and makes requestRegretCancelAccount2
        // return -2. Business listeners hear of the logout first, then delegates and callbacks
        // through portfolioLoginCallback.
        userInfo = null;

        //通知其他模块 登录逻辑释放
        for (int i = businessListeners.size() - 1; i >= 0; i--) {
            WXLoginManager.WXLoginBusinessInterface listener = businessListeners.get(i);
            listener.onLogout(type);
        }
        // 通知上层用户退出自选账户
        portfolioLoginCallback.logoutPortfolioComplete(type);
        QLog.d("LoginRequestConstantWXLoginManager", "loginPortfolioCancel() type:"+type);
        TPSniffer.shared().recordLog("LoginRequestConstantWXLoginManager", "loginPortfolioCancel() type:"+type);
    }

    private void noticeTokenInvalid2() {
        //检测用户是否退出登录 true 已经登录 false已退出
        PortfolioLogin portfolioLogin =
                (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // Logs out with type 1283 only while the login component reports a signed-in user;
        // otherwise it only logs.
        if (portfolioLogin != null && portfolioLogin.isLoggedIn()) {
            // 如果微信登录已经不具备使用条件，则退出登录
            logout(1283);
        }
        QLog.d("LoginRequestConstantWXLoginManager", "noticeTokenInvalid()");
        TPSniffer.shared().recordLog("LoginRequestConstantWXLoginManager", "noticeTokenInvalid()");
    }

    private void notifyTokenResult(int seq, int result, WXTokenInfo info) {
        // seq is passed to listeners as operationType: 6 for refreshes started through
        // refreshToken and 19 for timer-driven ones. result is 0 for success, 1 for failure and 2
        // when the token is no longer usable.
        for (int i = businessListeners.size() - 1; i >= 0; i--) {
            WXLoginManager.WXLoginBusinessInterface listener =
                    (WXLoginManager.WXLoginBusinessInterface) businessListeners.get(i);
            listener.onTokenRefreshed(seq, result, info);
        }
    }

    /**
     * Callback for refreshes started by refreshToken. On success it runs only after
     * requestRefreshUserInfo has fetched the new fskey.
     */
    private WXGetTokenCallBack refreshTokenCallback = new WXGetTokenCallBack() {
        @Override
        public void onTokenSuccess(WXTokenInfo info) {
            if (info != null) {
                QLog.d("LoginRequestConstantWXLoginManager", "mUserRefreshToken-WXRefreshAccessTokenComplete-" + info.openid);
                TPSniffer.shared().recordLog("LoginRequestConstantWXLoginManager", "mUserRefreshToken-WXRefreshAccessTokenComplete-" + info.openid);
                notifyTokenResult(6, 0, info); // 0成功
            }
        }

        @Override
        public void onTokenError(int error) {
            QLog.d("LoginRequestConstantWXLoginManager", "mUserRefreshToken-WXRefreshAccessTokenError-" + error);
            TPSniffer.shared().recordLog("LoginRequestConstantWXLoginManager", "mUserRefreshToken-WXRefreshAccessTokenError-" + error);
            // These four codes mean the token can no longer be used. Listeners get result 2 before
            // noticeTokenInvalid2 may log out, so they see the refresh outcome ahead of the
            // logout. Any other code gives result 1.
            if (error == 40030 || error == 41003 || error == 42002
                    || error == 42007) {
                notifyTokenResult(6, 2, null); // 2被系统强制注销
                noticeTokenInvalid2();
            } else {
                notifyTokenResult(6, 1, null); // 1失败
            }
        }
    };

    /**
     * Used as a busy flag: non-empty means a refreshToken request is in flight, and only
     * refreshToken adds to it. It is cleared on success, on failure and on each timer tick, which
     * lets the next call through.
     */
    private ArrayList<WXGetTokenCallBack> pendingRefreshCallbacks = new ArrayList<WXGetTokenCallBack>(5);
    /**
     * Backoff queue of delays in minutes, consumed from the front by scheduleAutoRefresh.
     */
    private ArrayList<Integer> refreshIntervalMinutes = new ArrayList<Integer>(6);

    /**
     * Returns -1 for a null token or while a refresh is pending, -3 when no user is signed in, and
     * otherwise the request tag. The backoff queue is reset first, even when the call is then
     * rejected.
     */
    public int refreshToken(String refreshToken) {
        QLog.d("LoginRequestConstantWXLoginManager", "exeRefreshToken-refreshToken-" + (refreshToken != null));
        QLog.d("LoginRequestConstantWXLoginManager", "exeRefreshToken-refreshToken-" + (refreshToken != null));

        resetRefreshIntervals();

        if (refreshToken == null) {
            return -1;
        }

        if (refreshToken == null) {
            return -1;
        }
        //检测用户是否退出登录 true 已经登录 false已退出
        PortfolioLogin portfolioLogin =
                (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (portfolioLogin == null || !portfolioLogin.isLoggedIn()) {
            return -3;
        }

        if (pendingRefreshCallbacks.size() > 0) {
            return -1;
        }

        pendingRefreshCallbacks.add(refreshTokenCallback);
        return requestRefreshToken(refreshToken, refreshTokenCallback);
    }

    private void resetRefreshIntervals() {
        // Refills the queue with the delays 1, 2, 5 and 10, in that order.
        refreshIntervalMinutes.clear();
        refreshIntervalMinutes.add(1); // 1 min
        refreshIntervalMinutes.add(2);
        refreshIntervalMinutes.add(5);
        refreshIntervalMinutes.add(10);
    }

    private void scheduleAutoRefresh(final String refreshToken) {
        //检测用户是否退出登录 true 已经登录 false已退出
        PortfolioLogin portfolioLogin =
                (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // Nothing is scheduled unless a user is signed in, which ends the retry chain after
        // logout.
        if (portfolioLogin == null || !portfolioLogin.isLoggedIn()) {
            return;
        }
        int timeMinute = 1; // 1 min
        // An empty queue is refilled, so the delays cycle. For example, five failures in a row
        // wait 1, 2, 5 and 10 minutes, and the fifth wait is 1 minute again.
        if (refreshIntervalMinutes.size() == 0) {
            resetRefreshIntervals();
        }

        if (refreshIntervalMinutes.size() > 0) {
            timeMinute = refreshIntervalMinutes.get(0);
            refreshIntervalMinutes.remove(0);
        }

        QLog.d("LoginRequestConstantWXLoginManager", "aotuRefreshToken timeMinute=" + timeMinute);
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one.
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                QLog.d("LoginRequestConstantWXLoginManager", "aotuRefreshToken run=");
                // Uses the refresh token captured when scheduling and the timer callback.
                // pendingRefreshCallbacks is not touched, so this retry does not block
                // refreshToken.
                requestRefreshToken(refreshToken, autoRefreshTokenCallback);

            }
        };
        // Converts minutes to milliseconds; for example, 5 becomes 5 * 60 * 1000 = 300000.
        handler.postDelayed(runnable, timeMinute * 60 * 1000); // 滞后一定时间后执行runnable中的操作
    }

    /**
     * Timer-driven twin of refreshTokenCallback. It reports operation type 19 and does not log to
     * TPSniffer.
     */
    private WXGetTokenCallBack autoRefreshTokenCallback = new WXGetTokenCallBack() {
        @Override
        public void onTokenSuccess(WXTokenInfo info) {
            if (info != null) {
                QLog.d("LoginRequestConstantWXLoginManager", "mAutoRefreshToken-WXRefreshAccessTokenComplete-" + info.openid);
                notifyTokenResult(19, 0, info); // 0成功
            }
        }

        @Override
        public void onTokenError(int error) {
            QLog.d("LoginRequestConstantWXLoginManager", "mUserRefreshToken-WXRefreshAccessTokenError-" + error);
            if (error == 40030 || error == 41003 || error == 42002
                    || error == 42007) {
                notifyTokenResult(19, 2, null); // 2被系统强制注销
                noticeTokenInvalid2();
            } else {
                notifyTokenResult(19, 1, null); // 1失败
            }
        }
    };

    private int requestRefreshToken(String refreshToken, WXGetTokenCallBack callback) {
        // A null token returns -1 with nothing sent. The token goes into the same getToken
        // endpoint as the sign-in code, but under refresh_token.
        if (refreshToken == null) {
            return -1;
        }
        String startUrl = DomainManager.INSTANCE.getZiXuanServer() + "/stockapp/" + "WeixinAccess/getToken?refresh_token=%s";
        String url = String.format(startUrl, refreshToken);
        // 参数: refresh_token
        TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
        struct.url = PMIGReport.combineUrl(url);
        // refreshTokenCode makes the completion store the new token, reset the backoff and run
        // requestRefreshUserInfo.
        struct.reqHashCode = refreshTokenCode;

        int reqTag = nextRequestTag();
        struct.reqTag = reqTag;

        QLog.d("LoginRequestConstantWXLoginManager", "startRefreshAccessTokenRequest-URL-" + struct.url);

        RequestWXToken request = new RequestWXToken(this);
        request.startHttpThread("request_refresh_access_token");
        request.doRequest(struct);

        WXLoginManager.RequestUnit requestUnit = new WXLoginManager.RequestUnit();
        requestUnit.callback = callback;
        requestUnit.request = request;
        requestUnits.put(reqTag, requestUnit);
        return reqTag;
    }

    // 自选账户, 根据微信接口, 获取用户信息, 从新更新fakey
    private int requestRefreshUserInfo(final WXGetTokenCallBack callback, final WXTokenInfo tokenInfo) {
        // Exchanges the stored fskey for a new one using the refreshed token. It always returns 1,
        // and the outcome arrives in the anonymous callback. It reads userInfo.mFskey, so callers
        // must ensure userInfo is non-null, as the refreshTokenCode branch does.
        QLog.d("LoginRequestConstantWXLoginManager", "startRefreshUserInfoRequest begin");
        // 参数: fsKey,wx_access_token,wx_openid,
        String urlStr = DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/user/transferFskey";
        urlStr = LoginReportManager.appendWXParams(urlStr, userInfo.mFskey, tokenInfo.accessToken, tokenInfo.openid);
        urlStr = PMIGReport.combineCommonData(urlStr);

        TPReqBaseStruct reqBaseStruct = new TPReqBaseStruct(urlStr);
        new TPAsyncCommonRequest().sendRequestWithOptions(reqBaseStruct, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object object, TPAsyncRequest.AsyncRequestStruct result) {
                onRefreshSuccess((LoginFreshModel) object, result);
            }

            @Override
            public void commonRequestFail(int errorCode, int type, String errorMsg, TPAsyncRequest.AsyncRequestStruct result) {
                QLog.d("LoginRequestConstantWXLoginManager","startRefreshUserInfoRequest commonRequestFail");
                // A failed exchange reports -1 to the token callback and also tells business
                // listeners that the user info failed to load.
                if (callback != null)
                    callback.onTokenError(-1);
                if (userInfoCallback != null)
                    userInfoCallback.onUserInfoError(-1);
            }

            public void onRefreshSuccess(LoginFreshModel data, TPAsyncRequest.AsyncRequestStruct result) {
                QLog.d("LoginRequestConstantWXLoginManager", "startRefreshUserInfoRequest commonRequestSuccess");
                // A null or foreign response object ends here without any callback firing.
                if (!(data instanceof LoginFreshModel)) {
                    return;
                }

                // The new fskey is copied onto the token before the callback runs, so the callback
                // receives the updated token.
                if (tokenInfo != null && data.data != null && !TextUtils.isEmpty(data.data.fskey)) {
                    tokenInfo.setFskey(data.data.fskey);
                }

                if (callback != null) {
                    callback.onTokenSuccess(tokenInfo);
                }

                // 更新fskey, 并刷新服务端好友列表
                if (userInfo != null && data.data != null && !TextUtils.isEmpty(data.data.fskey)) {
                    userInfo.updateFskey(data.data.fskey);
                    updateServerFriendList();
                }

                if (userInfoCallback != null) {
                    // Listeners receive code 0 with a null WXUserInfo; only the fskey changed
                    // here.
                    userInfoCallback.onUserInfoSuccess(null);
                }
            }
        }, true,true);
        return 1;
    }

    private int updateServerFriendList() {
        //查询当前是否登录 如果登录方式不是微信逻辑不执行

        if(((PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN"))
                .getLoginType() !=  11){
            // Only a user signed in with login type 11 triggers the push; any other type gets -3
            // with nothing sent.
            return -3;
        }

        //标记好友列表已更新
        AppRunningStatus.shared().mIsNeedUpdateServerFriendList = false;

        String urlStr = DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/user/feedBackWX";
        urlStr = PMIGReport.combineUrl(urlStr);
        TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
        struct.url = urlStr;
        struct.reqHashCode = updateFriendListCode;

        int reqTag = nextRequestTag();
        struct.reqTag = reqTag;

        QLog.d("LoginRequestConstantWXLoginManager", "updateServerFriendList-URL-" + struct.url);

        RequestUpdateServerFriendList request = new RequestUpdateServerFriendList(this);
        request.startHttpThread("request_update_server_friendlist");
        request.doRequest(struct);

        // A bare Object is stored as the callback so both response handlers get past the callback
        // check and stop its worker thread.
        WXLoginManager.RequestUnit requestUnit = new WXLoginManager.RequestUnit();
        // The friend-list response has empty cases in both handlers, so nothing reads this object
        // beyond the null check.
        requestUnit.callback = new Object();
        requestUnit.request = request;
        requestUnits.put(reqTag, requestUnit);
        return reqTag;
    }

    /**
     * 请求撤销注销账号
     *
     * @return 请求tag, 未登录时返回-2
     */
    public int requestRegretCancelAccount2() {
        // Returns -2 when no user is held. The URL carries the tokenInfo field, which is set only
        // during a login flow. The response with code 0 or -408 continues that login through
        // requestUserInfo.
        QLog.d("LoginRequestConstantWXLoginManager", "--wxlogin  requestRegretCancelAccount() begin");
        String urlStr = DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/user/regretCancelAccount";

        if (userInfo == null)
            return -2;
        int reqTag = nextRequestTag();

        TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();

        struct.url = PMIGReport.combineCommonData(LoginReportManager.appendWXTokenParams(
                urlStr, tokenInfo));
        struct.reqHashCode = regretCancelCode;
        struct.reqTag = reqTag;
        QLog.dd("LoginRequestConstantWXLoginManager",
                "--wxlogin  requestRegretCancelAccount() begin URL-"
                        + struct.url);

        RequestRegretCancelAccount request = new RequestRegretCancelAccount(this);
        request.startHttpThread("request_regret_cancel_account");
        request.doRequest(struct);

        WXLoginManager.RequestUnit requestUnit = new WXLoginManager.RequestUnit();
        requestUnit.callback = new Object();
        requestUnit.request = request;
        requestUnits.put(reqTag, requestUnit);

        return reqTag;
    }

    // 通知业务模块登录完成
    private void notifyBusinessLoggedIn() {
        // Hands every business listener the current userInfo, from the end of the list.
        for (int i = businessListeners.size() - 1; i >= 0; i--) {
            WXLoginManager.WXLoginBusinessInterface listener = businessListeners.get(i);
            listener.onLoginComplete(userInfo);
        }
    }

    /**
     * Single funnel for login results. requestUserInfo reports here, and it fans out to business
     * listeners, delegates and callbacks in that order.
     */
    private PortfolioLoginDelegate portfolioLoginCallback = new PortfolioLoginDelegate() {

        @Override
        public void loginPortfolioComplete(int type) {
            //登录成功的逻辑
            notifyBusinessLoggedIn();
            QLog.d("LoginRequestConstantWXLoginManager", "loginPortfolioComplete() loginType:"+type);
            TPSniffer.shared().recordLog("LoginRequestConstantWXLoginManager", "loginPortfolioComplete() loginType:"+type);

            // Delegates always receive 1281 here, not the incoming type, while callbacks receive
            // the type itself.
            for (PortfolioLoginDelegate wxLoginCallBack : loginDelegates) {
                //统一由这里回调
                wxLoginCallBack.loginPortfolioComplete(1281);
            }
            for (int i = loginCallBacks.size() - 1; i >= 0; i--) {
                loginCallBacks.get(i).onLoginComplete(type);
            }
        }

        @Override
        public void logoutPortfolioComplete(int type) {
            //退出成功的逻辑
            QLog.d("LoginRequestConstantWXLoginManager", "logoutPortfolioComplete() "+type);
            TPSniffer.shared().recordLog("LoginRequestConstantWXLoginManager", "logoutPortfolioComplete() "+type);
            // Delegates first in list order, then callbacks from the end, each with the logout
            // type.
            for (PortfolioLoginDelegate wxLoginCallBack : loginDelegates) {
                wxLoginCallBack.logoutPortfolioComplete(type);
            }
            for (int i = loginCallBacks.size() - 1; i >= 0; i--) {
                loginCallBacks.get(i).onLogoutComplete(type);
            }

        }

        @Override
        public void loginPortfolioFailed(int type, int errcode,
                                         String errorMessage) {
            //登录失败的逻辑
            QLog.d("LoginRequestConstantWXLoginManager", "loginPortfolioFailed() loginType:"+type+" errcode:"+errcode+" errorMessage:"+errorMessage);
            TPSniffer.shared().recordLog("LoginRequestConstantWXLoginManager", "loginPortfolioFailed() loginType:"+type+" errcode:"+errcode+" errorMessage:"+errorMessage);
            // Callbacks get only errcode; type and message reach delegates alone.
            for (PortfolioLoginDelegate wxLoginCallBack : loginDelegates) {
                //统一由这里回调
                wxLoginCallBack.loginPortfolioFailed(type, errcode, errorMessage);
            }
            for (int i = loginCallBacks.size() - 1; i >= 0; i--) {
                loginCallBacks.get(i).onWXLoginFailed(errcode);
            }

        }
    };

    /**
     * Looks up the unit by tag and dispatches on reqHashCode. The unit is kept for cached
     * responses and removed otherwise, and its worker thread is stopped only after a non-cached
     * response.
     */
    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct result) {
        int reqTag = (Integer) result.reqTag;

        // 从map中取出callback, 缓存回调时保留
        WXLoginManager.RequestUnit requestUnit;
        // A cached response leaves the unit in the map, so a later response with the same tag
        // still finds it.
        if (result.oriCache) {
            // 缓存请求,... ...
            requestUnit = requestUnits.get(reqTag);
        } else {
            requestUnit = requestUnits.get(reqTag);
            requestUnits.remove(reqTag);
        }

        if (requestUnit == null) {
            return;
        }
        // A unit with no callback ends here. The friend-list and regret-cancel requests store a
        // bare Object as their callback only to get past this check.
        if (requestUnit.callback == null
                || requestUnit.request == null) {
            return;
        }

        TPSniffer.shared().recordLog("LoginRequestConstantWXLoginManager", "onRequestComplete() result.reqHashCode:"+result.reqHashCode+" result.url:"+result.url+" result.response:"+result.responseDataStr);
        switch (result.reqHashCode) {
            case getTokenCode: {
                WXLoginManager.WXGetTokenCallBack callback = (WXLoginManager.WXGetTokenCallBack) requestUnit.callback;
                RequestWXToken request = (RequestWXToken) requestUnit.request;
                String retCode = (String) result.reqResultObj;
                if (request != null && callback != null) {
                    WXTokenInfo info = request.getTokenInfo();
                    // Success needs a return code of "0" (any case) and a parsed token; anything
                    // else reports -1.
                    if (retCode != null && retCode.equalsIgnoreCase("0") && info != null) {
                        callback.onTokenSuccess(info);
                    } else {
                        callback.onTokenError(-1);
                    }
                }
                break;
            }
            case userInfoCode: {
                RequestWXUser request = (RequestWXUser) requestUnit.request;
                PortfolioLoginDelegate callback = (PortfolioLoginDelegate) requestUnit.callback;
                Integer accessTokenResult = (Integer) result.reqResultObj;

                if (request != null && callback != null) {
                    WXUserInfo info = request.getUserInfo();
                    // Success needs result 0 and a non-empty user. The user is merged into
                    // userInfo, created if absent.
                    if (accessTokenResult == 0 && info != null && !info.isEmpty()) {
                        if (userInfo == null)
                            userInfo = new LoginUserInfo();
                        userInfo.setWXUseInfo(info);
                        // Publishes the tokenInfo field saved by loginWithCode, not a token from
                        // this response.
                        PortfolioUserInfo.INSTANCE.setWXTokenInfo(tokenInfo);

                        //回调登录结果
                        QLog.d("LoginRequestConstantWXLoginManager", "onRequestComplete--wxLoginCallBack-loginPortfolioComplete-");
                        callback.loginPortfolioComplete(11);
                    } else {
                        // -407 is passed through to the delegate; every other failure becomes -1.
                        if (accessTokenResult == -407){
                            callback.loginPortfolioFailed(11, -407, "");
                        }else {
                            callback.loginPortfolioFailed(11, -1, "");
                        }
                    }
                }

                break;
            }
            case refreshTokenCode: {
                RequestWXToken request = (RequestWXToken) requestUnit.request;
                String retCode = (String) result.reqResultObj;
                // The new token is stored on userInfo and PortfolioUserInfo before the return code
                // is checked.
                WXTokenInfo info = request.getTokenInfo();
                QLog.d("LoginRequestConstantWXLoginManager", "刷新accesstoken完成 wxtoken："+ (info != null ? info.toString() : "--"));
                if(userInfo != null){
                    userInfo.setWXTokenInfo(info);
                }
                PortfolioUserInfo.INSTANCE.setWXTokenInfo(info);
                if (info != null) {
                    updateResultScope(info.scope);
                }
                WXLoginManager.WXGetTokenCallBack callback = (WXLoginManager.WXGetTokenCallBack) requestUnit.callback;
                if (request != null && callback != null) {
                    if (retCode != null && retCode.equalsIgnoreCase("0") && info != null) {
                        // Success clears the busy flag and the backoff, then fetches the fskey.
                        // The callback fires from there, so with no userInfo it never fires.
                        pendingRefreshCallbacks.clear();
                        resetRefreshIntervals();
                        if (this.userInfo != null) {
                            requestRefreshUserInfo(callback, info);
                        }

                    } else {
                        // Parses the code with a default of 1. For example, "-407" forces a
                        // logout, "abc" stays 1, and null stays 1. Other codes reach the callback
                        // and then a delayed retry.
                        int errCode = 1;
                        try {
                            errCode = retCode != null ? Integer.valueOf(retCode) : errCode;
                        }catch (Exception e) {

                        }
                        if (errCode == -407){
                            //返回-407时强制用户退出
                            forceLogout();
                        }else{
                            callback.onTokenError(errCode);
                            //如果失败了重新启动定时器
                            pendingRefreshCallbacks.clear();
                            if (this.userInfo != null)
                                scheduleAutoRefresh(this.userInfo.mWXRefreshToken);
                        }
                    }
                }

                break;
            }
            case updateFriendListCode: {
                break;
            }
            case authCode: {
                break;
            }
            case regretCancelCode:{
                // 0 or -408 lets the login continue to the user-info request; any other value
                // fails the login with -1.
                if ( (int)result.reqResultObj != 0 && (int)result.reqResultObj != -408){
                    notifyLoginFailed(-1);
                }else{
                    if (requestUserInfo(tokenInfo, portfolioLoginCallback) == -1) {
                        notifyLoginFailed(-1);
                    }
                }
            }
            default: {
                break;
            }
        }
        // Detaching request and callback means a later lookup of this unit stops at the null
        // check.
        if (!result.oriCache) {
            if (requestUnit != null) {
                requestUnit.request.stop_working_thread();
                requestUnit.request = null;
                requestUnit.callback = null;
            }
        }
    }

    /**
     * Unlike onRequestComplete, this always removes the unit, cached or not, but the thread is
     * still stopped only for non-cached results.
     */
    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct result) {
        String errorStr = "onReqeustFailed: " + "reqHashCode=" + result.reqHashCode + "  errorCode=" + result.connectionCode + "|" + result.userDefErrorCode;
        if (result.e != null) {
            errorStr += result.e.toString();
        }
        QLog.d("LoginRequestConstantWXLoginManager", "LoginRequestConstantWXLoginManageronReqeustFailed() result.reqHashCode:"+result.reqHashCode+" result.url:"+result.url+" result.e:"+errorStr);
        TPSniffer.shared().recordLog("LoginRequestConstantWXLoginManager", "onReqeustFailed() result.reqHashCode:"+result.reqHashCode+" result.url:"+result.url+" result.e:"+errorStr);

        // 从map中取出回调
        int reqTag = (Integer) result.reqTag;
        WXLoginManager.RequestUnit requestUnit = requestUnits.get(reqTag);
        requestUnits.remove(reqTag);
        if (requestUnit == null)
            return;
        if (requestUnit.callback == null) {
            return;
        }
        switch (result.reqHashCode) {
            case getTokenCode: {
                WXLoginManager.WXGetTokenCallBack callback = (WXLoginManager.WXGetTokenCallBack) requestUnit.callback;
                if (callback != null) {
                    callback.onTokenError(-1);
                }
                break;
            }
            case userInfoCode: {
                PortfolioLoginDelegate callback = (PortfolioLoginDelegate) requestUnit.callback;
                if (callback != null) {
                    // A failed user-info request fails the login with -1 and a fixed message.
                    callback.loginPortfolioFailed(11, -1, "登录失败");
                }
                break;
            }
            // Either refresh callback gets 1. The busy flag is then cleared and a retry is
            // scheduled with the next backoff delay.
            case refreshTokenCode: {
                WXLoginManager.WXGetTokenCallBack callback = (WXLoginManager.WXGetTokenCallBack) requestUnit.callback;
                if (callback != null) {
                    callback.onTokenError(1);
                }
                //如果失败了重新启动定时器
                pendingRefreshCallbacks.clear();
                if (this.userInfo != null) {
                    scheduleAutoRefresh(this.userInfo.mWXRefreshToken);
                }
                break;
            }
            case updateFriendListCode: {
                break;
            }
            case authCode: {
                break;
            }
            case regretCancelCode:{
                // A failed regret-cancel request ends the login with -1.
                notifyLoginFailed(-1);
                break;
            }
            default: {
                break;
            }
        }
        if (!result.oriCache) {
            if (requestUnit != null) {
                requestUnit.request.stop_working_thread();
                requestUnit.request = null;
                requestUnit.callback = null;
            }
        }
    }

    /**
     * Fired by the periodic task. It clears the busy flag and schedules a refresh with the stored
     * refresh token after the next backoff delay, and does nothing while no user is held.
     */
    @Override
    public void taskNeedDeduce(String taskName) {
        QLog.d("LoginRequestConstantWXLoginManager", "taskNeedDeduce--" + taskName);
        if (taskName.equals("portfolio_weixin_token_timer_refresh")) {
            pendingRefreshCallbacks.clear();
            if (this.userInfo != null) {
                scheduleAutoRefresh(this.userInfo.mWXRefreshToken);
            }
        }
    }

    // 获取accesstoken的回调
    interface WXGetTokenCallBack {
        void onTokenSuccess(WXTokenInfo info);

        void onTokenError(int code);
    }

    //获取userInfo
    interface WXGetUserInfoCallBack {
        void onUserInfoSuccess(WXUserInfo info);

        void onUserInfoError(int code);
    }

    /**
     * Fans user-info outcomes to business listeners: 0 with the info on success, -1 with null on
     * error.
     */
    private WXLoginManager.WXGetUserInfoCallBack userInfoCallback = new WXLoginManager.WXGetUserInfoCallBack() {
        @Override
        public void onUserInfoSuccess(WXUserInfo info) {
            for (int i = businessListeners.size() - 1; i >= 0; i--) {
                WXLoginManager.WXLoginBusinessInterface listener = businessListeners.get(i);
                listener.onUserInfoLoaded(0, info);                    // user信息加载完成
            }
        }

        @Override
        public void onUserInfoError(int code) {
            for (int i = businessListeners.size() - 1; i >= 0; i--) {
                WXLoginManager.WXLoginBusinessInterface listener = businessListeners.get(i);
                listener.onUserInfoLoaded(-1, null);            // 获取失败通知
            }
        }
    };

    /**
     * WX模块回调：业务层需要实现这些接口来响应业务逻辑
     */
    public interface WXLoginBusinessInterface {
        void onLoginComplete(LoginUserInfo userInfo);

        void onLogout(int type);

        void onUserInfoLoaded(int code, WXUserInfo info);        // code:0为Load成功,-1为Load失败

        void onTokenRefreshed(int operationType, int code, WXTokenInfo info); // code:0成功,1失败,2token不可用
    }

    // 结构体:请求单元
    private class RequestUnit {
        /**
         * Stopped and nulled once a non-cached response is handled.
         */
        public TPAsyncRequest request = null;
        /**
         * Cast by reqHashCode in the handlers: WXGetTokenCallBack for token requests,
         * PortfolioLoginDelegate for user info, and a plain Object for requests that only need the
         * null check.
         */
        public Object callback = null; // 外面来的回调
    }

    private void updateResultScope(String scope) {
        // Only this method writes resultScope; it is called from the login and refresh token
        // paths.
        this.resultScope = scope;
        QLog.d("LoginRequestConstantWXLoginManager", "updateResultScope: " + resultScope);
    }

    //微信登录
    public void loginWithWXCode(String errCode, String code, String state) {
        // getInstance returns this same object, so this equals calling loginWithCode directly; the
        // int result is dropped.
        WXLoginManager.getInstance().loginWithCode(errCode, code);
    }

    public void onAuthFailed(String reason) {
        // Outside a login flow the failure goes to the friend-list callback; otherwise the login
        // fails with -1.
        if (!isLoginFlow) {
            if (null != haoYouQuanCallBack) {
                haoYouQuanCallBack.onFailure();
            }
            return;
        }
        WXLoginManager.getInstance().notifyLoginFailed(-1);
    }

    public boolean hasFriendListScope() {
        QLog.d("LoginRequestConstantWXLoginManager", "isHaveHaoYouQuanXian: " + resultScope);
        // Null means no token response has been seen yet and counts as having the friend scope;
        // otherwise the recorded scope must contain snsapi_friend.
        if (resultScope == null) {
            return true;
        } else if (resultScope.contains("snsapi_friend")) {
            return true;
        }
        return false;
    }

    // 刷新token返回错误码-407时 强制用户退出
    private void forceLogout() {
        // Logs out with type 1282 first, then resets the saved last login type to -1 and sends an
        // explicit broadcast naming the app's main activity class.
        logout(1282);

        TPPreferenceUtil.commitInt("last_login_type", -1);
        Intent loginExpiredIntent = new Intent();
        loginExpiredIntent.setAction("com.tencent.portfolio" + ".LOGOUT_INTENT_ACTION");
        loginExpiredIntent.setClassName("com.tencent.portfolio", "com.tencent.portfolio.QQStockActivity");
        TPJarEnv.appContext.sendBroadcast(loginExpiredIntent);
    }
}
