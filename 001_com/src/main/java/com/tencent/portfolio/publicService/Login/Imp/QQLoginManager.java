/*
 * Runs QQ sign-in through a single shared instance. quickLogin starts the SDK login,
 * onActivityResult passes the SDK result to loginListener, and loginCallback stores the basic user
 * data, then fetches the full profile from the server. Three async HTTP requests (user info,
 * friend list and account-deletion regret) all report back to this object, and onRequestComplete
 * and onReqeustFailed tell them apart by reqHashCode. The collected data builds up in
 * loginUserInfo. The refreshPending flag decides whether a finished fetch is a new login (type 1)
 * or a refresh (type 7), and whether a failure also logs the user out. Outcomes go to three
 * listener lists, and each list is walked from its last entry to its first.
 */
package com.tencent.portfolio.publicService.Login.Imp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.appconfig.PConfiguration;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPSniffer;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QQLoginManager implements TPAsyncRequest.TPAsyncRequestCallback {
    /**
     * Built when the class loads, using PConfiguration's application context; init() can later
     * swap in the application context of the context it is given.
     */
    private static QQLoginManager instance = new QQLoginManager(PConfiguration.sApplicationContext);
    /**
     * Created lazily by getTencent() and then reused; quickLogin and checkQuickLogin treat null as
     * the SDK not being available.
     */
    public static Tencent tencentInstance = null;
    public static long appIdNumber = 638018201;
    public static String appId = "YOUR_QQ_APP_ID";
    public static long defaultFlag = 1;
    public static long appVersionCode = 100686920;
    private Context appContext;
    /**
     * Each code is written into its request's reqHashCode, and it is the only way the shared
     * completion and failure handlers route a response, so the three values must stay distinct.
     */
    private final int userInfoRequestCode = 785;
    private final int friendListRequestCode = 786;
    private final int regretRequestCode = 787;
    /**
     * While non-null, a user-info fetch is in flight and requestQQUserInfo refuses to start
     * another; only the completion or failure handler clears it.
     */
    private RequestQQUser userInfoRequest = null;
    /**
     * Unlike the user-info request, a new friend-list or regret request is not refused; it cancels
     * and stops the previous one.
     */
    private RequestUpdateServerFriendListQQ friendListRequest = null;
    private RequestRegretCancelAccount regretRequest = null;
    /**
     * Filled in steps: setQQUseInfo adds the SDK data, setQQUserInfoMore adds the server profile,
     * and updateQQUseInfo adds the friend-list result; while it is null, the user-info, regret and
     * refresh calls return without doing anything.
     */
    private LoginUserInfo loginUserInfo = null;
    /**
     * True from refreshUserKeyAndInfo until the next user-info success or login failure;
     * quickLogin and clearLoginState also reset it.
     */
    public boolean refreshPending;
    /**
     * Delegates and business interfaces can be added twice and are then notified twice; only
     * loginCallBacks rejects duplicates.
     */
    private ArrayList<PortfolioLoginDelegate> portfolioDelegates = new ArrayList();
    private ArrayList<QQLoginBusinessInterface> businessInterfaces = new ArrayList();
    private ArrayList<PortfolioLoginCallBack> loginCallBacks = new ArrayList();
    // wtlogin parameters that RequestQQLogin reads, set by initLoginParams()
    public static long mainSigMap;
    public static long subAppId;
    private QQLoginListener loginListener = new QQLoginListener() {};
    /**
     * SDK failures and failed user-info or regret requests all go through this handler, so
     * delegates hear about them before any refresh handling.
     */
    private QQLoginListener.RequestQQLoginCallback loginCallback = new QQLoginListener.RequestQQLoginCallback() {
        @Override
        public void onLoginResult(boolean result, int errorCode, String errorMessage) {
            QLog.d("QQLoginManager", "--QQLogin step1 baseuserinfo onQQLoginErrored()-" + errorMessage);
            TPSniffer.shared().recordLog("QQLoginManager", "onQQLoginErrored() errorCode:" + errorCode + " errorMessage:" + errorMessage);
            QQLoginManager.this.noticeLoginFail(errorCode, errorMessage);
            // Only a failure during a refresh forces logout(17). The result flag or errorCode 1
            // or 15 trigger it. Other codes merely end the refresh and keep the session.
            if (QQLoginManager.this.refreshPending) {
                // Example: a "-407" user-info response during a refresh arrives here as result
                // false with code -407, so the session stays and only refreshPending goes back to
                // false.
                if (result || errorCode == 1 || errorCode == 15)
                    QQLoginManager.this.logout(17);
                QQLoginManager.this.refreshPending = false;
            }
        }

        @Override
        public void onUserInfo(QQUserInfo info) {
            // Null info becomes a generic -1 failure; otherwise the SDK data is merged into the
            // user, creating it on the first login, and the server profile fetch is chained on.
            if (info != null) {
                // 成功
                if (QQLoginManager.this.loginUserInfo == null) {
                    QQLoginManager.this.loginUserInfo = new LoginUserInfo();
                }
                QQLoginManager.this.loginUserInfo.setQQUseInfo(info);
                QLog.d("QQLoginManager", "--QQLogin step1 baseuserinfo complete()-" + info.mQQUin);
                TPSniffer.shared().recordLog("QQLoginManager", "--QQLogin step1 baseuserinfo complete()-" + info.mQQUin);
                QQLoginManager.this.requestQQUserInfo();
            }
            // 失败
            else {
                onLoginResult(false, -1, "未知错误");
            }
        }
    };

    private QQLoginManager(Context context) {
        appContext = context;
    }

    public static QQLoginManager getInstance() {
        // Calling this ensures the SDK instance exists, so callers can rely on tencentInstance
        // afterwards.
        getTencent();
        return instance;
    }

    public static Tencent getTencent() {
        if (tencentInstance == null) {

            tencentInstance = Tencent.createInstance(appId, PConfiguration.sApplicationContext, "com.tencent.portfolio.android7.fileprovider");
            ;
        }
        return tencentInstance;
    }

    public static void initLoginParams() {
        mainSigMap = defaultFlag;
        subAppId = 1;
    }

    /** Binds the manager to the application context and creates the SDK instance. */
    public void init(Context context) {
        if (context != null)
            appContext = context.getApplicationContext();
        getTencent();
    }

    public void registerCallBack(PortfolioLoginCallBack callBack) {
        // Null and already-registered callbacks are skipped, so each callback hears each event
        // once.
        if (callBack != null && !loginCallBacks.contains(callBack))
            loginCallBacks.add(callBack);
    }

    public void unregisterCallBack(PortfolioLoginCallBack callBack) {
        loginCallBacks.remove(callBack);
    }

    public boolean addPortfolioDelegate(PortfolioLoginDelegate delegate) {
        // False for null; otherwise ArrayList.add returns true and keeps duplicates.
        return delegate != null && portfolioDelegates.add(delegate);
    }

    public boolean removePortfolioDelegate(PortfolioLoginDelegate delegate) {
        // ArrayList.remove drops only the first matching entry and returns false when the delegate
        // is absent.
        return delegate != null && portfolioDelegates.remove(delegate);
    }

    public boolean addBusinessInterface(QQLoginBusinessInterface qqlbi) {
        return qqlbi != null && businessInterfaces.add(qqlbi);
    }

    public boolean removeBusinessInterface(QQLoginBusinessInterface qqlbi) {
        return qqlbi != null && businessInterfaces.remove(qqlbi);
    }

    public void setLoginUserInfo(LoginUserInfo loginUserInfo) {
        this.loginUserInfo = loginUserInfo;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // The hosting Activity must forward its results here so that the SDK can hand the login
        // result to loginListener, which then drives loginCallback.
        return Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
    }

    /**
     * 0 when quick login can run: the SDK is set up and the QQ app is installed to sign in
     * through; -1 otherwise, as quickLogin returns without an SDK instance.
     */
    public int checkQuickLogin(Context context) {
        if (tencentInstance == null || !tencentInstance.isQQInstalled(context)) {
            return -1;
        }
        return 0;
    }

    /*
     * QQ登录的主要API，先调用tencentInstance.login方法从QQ中获取基本用户信息，成功后调用requestQQUserInfo方法向后台拉取完整用户信息
     */
    public int quickLogin(Context context) {
        // Clearing the flag first means a failure during an explicit login only notifies delegates
        // and never triggers the refresh logout.
        refreshPending = false;
        if (tencentInstance == null) {
            return -1;
        }

        // The context must be an Activity for this cast; ret is the SDK's own result code and is
        // returned unchanged.
        int ret = tencentInstance.login((Activity) context, "all", loginListener);
        // Stage 1 and loginCallback are set on the same listener that onActivityResult later gives
        // the SDK result to.
        loginListener.setStage(1);
        loginListener.setCallback(loginCallback);
        QLog.d("QQLoginManager", "quickLogin() ret:" + ret);
        TPSniffer.shared().recordLog("QQLoginManager", "quickLogin() ret:" + ret);
        return ret;
    }

    /*
     * 向后台拉取完整的用户信息 接口返回信息包括：openid、昵称、头像地址、fskey、用户类型及描述
     */
    private int requestQQUserInfo() {
        QLog.d("QQLoginManager", "--qqlogin  step2 exeGetQQUserInfoRequest() begin");
        TPSniffer.shared().recordLog("QQLoginManager", "--qqlogin  step2 exeGetQQUserInfoRequest() begin");
        String url = DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/user/userinfoQQ";
        // Returns -2 when there is no user or a fetch is already running; for example, a refresh
        // started during an unfinished login fetch sends only the friend-list update.
        if (loginUserInfo == null || userInfoRequest != null)
            return -2;
        TPAsyncRequest.AsyncRequestStruct handleStruct = new TPAsyncRequest.AsyncRequestStruct();
        // The URL carries the login parameters taken from loginUserInfo, plus the common report
        // data.
        handleStruct.url = PMIGReport.combineCommonData(LoginReportManager.appendLoginParams(url, loginUserInfo));
        handleStruct.reqHashCode = userInfoRequestCode;
        QLog.dd("QQLoginManager", "--qqlogin  step3 getQQUserInfoRequest() begin URL-" + handleStruct.url);
        TPSniffer.shared().recordLog("QQLoginManager", "--qqlogin  step3 getQQUserInfoRequest() begin URL-" + handleStruct.url);
        userInfoRequest = new RequestQQUser(this);
        // Each request runs on its own HTTP thread, and the completion and failure handlers stop
        // that thread.
        userInfoRequest.startHttpThread("request_get_user_info_after_refreshtoken");
        userInfoRequest.doRequest(handleStruct);
        return 0;
    }

    private int updateServerFriendList() {
        // 登录类型不为10时不刷新好友列表
        if (((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).getLoginType() != 10)
            return -3;
        // Cancelling the pending request and stopping its thread means only the newest friend-list
        // result is handled.
        if (friendListRequest != null) {
            friendListRequest.cancelRequest();
            friendListRequest.stop_working_thread();
        }
        String url = DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/user/feedBackQQ";
        TPAsyncRequest.AsyncRequestStruct handleStruct = new TPAsyncRequest.AsyncRequestStruct();
        // Unlike the user-info and regret calls, this URL goes only through combineUrl and carries
        // no login parameters.
        handleStruct.url = PMIGReport.combineUrl(url);
        handleStruct.reqHashCode = friendListRequestCode;
        QLog.d("QQLoginManager", "updateServerFriendList-URL-" + handleStruct.url);
        friendListRequest = new RequestUpdateServerFriendListQQ(this);
        friendListRequest.startHttpThread("request_update_server_friendlist");
        friendListRequest.doRequest(handleStruct);
        return 0;
    }

    public int requestRegretCancelAccount() {
        QLog.d("QQLoginManager", "--qqlogin  requestRegretCancelAccount() begin");
        String url = DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/user/regretCancelAccount";
        if (loginUserInfo == null)
            return -2;
        // Same replacement rule as the friend list: an earlier regret request is cancelled before
        // the new one starts.
        if (regretRequest != null) {
            regretRequest.cancelRequest();
            regretRequest.stop_working_thread();
        }
        TPAsyncRequest.AsyncRequestStruct handleStruct = new TPAsyncRequest.AsyncRequestStruct();
        handleStruct.url = PMIGReport.combineCommonData(LoginReportManager.appendLoginParams(url, loginUserInfo));
        handleStruct.reqHashCode = regretRequestCode;
        QLog.dd("QQLoginManager", "--qqlogin  requestRegretCancelAccount() begin URL-" + handleStruct.url);
        regretRequest = new RequestRegretCancelAccount(this);
        regretRequest.startHttpThread("request_regret_cancel_account");
        regretRequest.doRequest(handleStruct);
        return 0;
    }

    /*标记刷新状态后，重新向后台请求好友列表及用户信息*/
    public void refreshUserKeyAndInfo() {
        // With no user there is nothing to refresh, and refreshPending is left as it was.
        if (this.loginUserInfo == null)
            return;

        getTencent();
        // Set before both requests so that their results count as a refresh: success reports type
        // 7, and an SDK failure with code 1 or 15 logs out.
        refreshPending = true;
        QLog.d("QQLoginManager", "--qqlogin  step1 exeRefreshUserKeyandInfo() begin--uin--" + this.loginUserInfo.mUin);
        this.updateServerFriendList();
        this.requestQQUserInfo();
    }

    public void requestUserOpenid(String oldAppUid) {
        QLog.d("QQLoginManager", "--qqlogin  step3 exeGetUserOpenid() begin");
        // With no user, or a user of login type 11, this broadcasts a logout with result 0; in any
        // other case it does nothing.
        if (this.loginUserInfo == null || this.loginUserInfo.mLoginType == 11) {
            sendLogoutBroadcast(0);
        }
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct result) {
        if (result == null)
            return;
        //QQ用户信息
        if (result.reqHashCode == userInfoRequestCode) {
            QLog.d("QQLoginManager", "--QQLogin step3  getQQUserInfoRequest() complete()");
            // A response that arrives after the request field was cleared is ignored.
            if (userInfoRequest != null) {
                userInfoRequest.stop_working_thread();
                QQUserInfo userinfo = this.userInfoRequest.getUserInfo();
                // Clearing the field here lets the next requestQQUserInfo call start a new fetch.
                this.userInfoRequest = null;
                if (userinfo != null) {
                    if (loginUserInfo == null) {
                        loginUserInfo = new LoginUserInfo();
                    }
                    loginUserInfo.setQQUserInfoMore(userinfo);
                    // Example: after quickLogin the flag is false, so listeners get type 1; after
                    // refreshUserKeyAndInfo they get type 7 and the flag drops.
                    if (refreshPending) {
                        noticeLoginComplete(7);
                        refreshPending = false;
                    } else
                        noticeLoginComplete(1);
                } else {
                    // A null profile is a failure: "-407" from the request is passed on as code
                    // -407, and anything else as -1.
                    if ("-407".equals(result.reqResultObj)) {
                        loginCallback.onLoginResult(false, -407, "登录失败，请重试");
                    } else
                        loginCallback.onLoginResult(false, -1, "登录失败，请重试");
                }
            }
        } else if (result.reqHashCode == this.friendListRequestCode) {
            // friendlist
            if (friendListRequest != null)
                friendListRequest.stop_working_thread();
            // A "-407" result means the login has expired, which logs out with reason 18 instead
            // of updating the user.
            if ("-407".equals(result.reqResultObj)) {
                handleLoginExpired();
            } else {
                QQUserInfo userinfo = this.friendListRequest.getUserInfo();
                this.loginUserInfo.updateQQUseInfo(userinfo);
                // 通知用户信息更新
                noticeLoginUserInfoUpdated();
            }
        } else if (result.reqHashCode == this.regretRequestCode) {
            // regret
            if (regretRequest != null)
                regretRequest.stop_working_thread();
            // Status 0 or -408 fetches the profile again, which then finishes through the
            // user-info branch like a normal login; any other status fails the login with code -1.
            if ((Integer) result.reqResultObj == 0 || (Integer) result.reqResultObj == -408) {
                //重新拉取用户信息
                requestQQUserInfo();
            } else {
                loginCallback.onLoginResult(false, -1, "");
            }
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct result) {
        String errstr = "onReqeustFailed: reqHashCode=" + result.reqHashCode + "  errorCode=" + result.connectionCode + "|" + result.userDefErrorCode;
        if (result.e != null) {
            errstr = errstr + result.e.toString();
        }
        QLog.d("QQLoginManager", "onReqeustFailed() result.reqHashCode:" + result.reqHashCode + " result.url:" + result.url + " result.e:" + errstr);
        TPSniffer.shared().recordLog("QQLoginManager", "onReqeustFailed() result.reqHashCode:" + result.reqHashCode + " result.url:" + result.url + " result.e:" + errstr);
        if (result == null)
            return;
        // Clears the user-info request so that a new fetch can start, then reports the failure
        // with code -1.
        if (result.reqHashCode == this.userInfoRequestCode) {
            if (userInfoRequest != null) {
                userInfoRequest.stop_working_thread();
                userInfoRequest = null;
            }
            loginCallback.onLoginResult(false, -1, "登录失败，请重试");
        } else if (result.reqHashCode == this.friendListRequestCode) {
            if (friendListRequest != null)
                friendListRequest.stop_working_thread();
            // Friend-list failures other than -407 are dropped without notifying anyone.
            if (result.userDefErrorCode == -407) {
                handleLoginExpired();
            }
        } else if (result.reqHashCode == this.regretRequestCode) {
            if (regretRequest != null)
                regretRequest.stop_working_thread();
            loginCallback.onLoginResult(false, -1, "");
        }
    }

    public void logout(int reason) {
        // The SDK session ends first; then delegates, business interfaces and callbacks are told,
        // in that order, each list from its last entry. Going backwards means an entry that
        // removes itself during its call does not shift the entries still to be called. This code
        // uses reason 17 for a failed refresh and 18 for an expired login.
        if (tencentInstance != null)
            tencentInstance.logout(PConfiguration.sApplicationContext);

        int k = portfolioDelegates.size();
        for (int j = k - 1; j >= 0; j--) {
            PortfolioLoginDelegate delegate = portfolioDelegates.get(j);
            delegate.logoutPortfolioComplete(reason);
        }
        k = this.businessInterfaces.size();
        for (int j = k - 1; j >= 0; j--) {
            QQLoginBusinessInterface businessInterface = businessInterfaces.get(j);
            businessInterface.onLogout(reason);
        }
        for (int j = loginCallBacks.size() - 1; j >= 0; j--) {
            loginCallBacks.get(j).onLogoutComplete(reason);
        }
        QLog.d("QQLoginManager", "--logout() type:" + reason);
        TPSniffer.shared().recordLog("QQLoginManager", "--logout() type:" + reason);
    }

    /** Drops a refresh in progress, so a late failure no longer ends the session. */
    public void clearLoginState() {
        refreshPending = false;
    }

    public void noticeLoginCancel() {
        // Only business interfaces and delegates hear about a cancel; loginCallBacks are not told.
        int k = businessInterfaces.size();
        for (int j = k - 1; j >= 0; j--) {
            QQLoginBusinessInterface businessInterface = businessInterfaces.get(j);
            businessInterface.onLoginCancel();
        }
        for (int j = portfolioDelegates.size() - 1; j >= 0; j--) {
            portfolioDelegates.get(j).loginPortfolioCancel();
        }
        QLog.d("QQLoginManager", "--noticeLoginCancel()");
        TPSniffer.shared().recordLog("QQLoginManager", "--noticeLoginCancel()");
    }

    private void noticeLoginComplete(int type) {
        QLog.d("QQLoginManager", "--noticeLoginComplete() type:" + type);
        TPSniffer.shared().recordLog("QQLoginManager", "--noticeLoginComplete() type:" + type);
        // Business interfaces get the type and the user, delegates always get 1281 whatever the
        // type, and callbacks get the type alone.
        int j = businessInterfaces.size() - 1;
        for (; j >= 0; j--) {
            QQLoginBusinessInterface inter = (QQLoginBusinessInterface) businessInterfaces.get(j);
            inter.onLoginComplete(type, loginUserInfo);
        }

        j = portfolioDelegates.size() - 1;
        for (; j >= 0; j--) {
            PortfolioLoginDelegate delegate = (PortfolioLoginDelegate) portfolioDelegates.get(j);
            delegate.loginPortfolioComplete(1281);
        }
        for (j = loginCallBacks.size() - 1; j >= 0; j--) {
            loginCallBacks.get(j).onLoginComplete(type);
        }


    }

    private void noticeLoginFail(int errcode, String msg) {
        QLog.d("QQLoginManager", "--noticeLoginFail() errcode:" + errcode + " errorMessage:" + msg);
        TPSniffer.shared().recordLog("QQLoginManager", "--noticeLoginFail() errcode:" + errcode + " errorMessage:" + msg);
        // Only delegates hear about failures, each getting 10 as the first argument along with the
        // caller's code and message.
        int k = portfolioDelegates.size();
        for (int j = k - 1; j >= 0; j--) {
            PortfolioLoginDelegate delegate = portfolioDelegates.get(j);
            delegate.loginPortfolioFailed(10, errcode, msg);
        }
    }

    private void noticeLoginUserInfoUpdated() {
        QLog.d("QQLoginManager", "--noticeLoginUpdateUserInforComplete()");
        TPSniffer.shared().recordLog("QQLoginManager", "--noticeLoginUpdateUserInforComplete()");
        // Runs after a friend-list update; business interfaces get the whole user, and callbacks
        // get only the user name.
        int j = businessInterfaces.size() - 1;
        for (; j >= 0; j--) {
            QQLoginBusinessInterface inter = (QQLoginBusinessInterface) businessInterfaces.get(j);
            inter.onUserInfoUpdated(loginUserInfo);
        }
        for (j = loginCallBacks.size() - 1; j >= 0; j--) {
            loginCallBacks.get(j).onUserInfoReceived(loginUserInfo.mUserName);
        }
    }

    private void sendLogoutBroadcast(int error) {
        Intent intent = new Intent("com.tencent.portfolio.H5_QQOPENID_BROADCAST_LOGOUT_ACTION");
        intent.putExtra("result", error);
        // Skipped when no context is set; only receivers holding the named permission get the
        // broadcast.
        if (appContext != null) {
            appContext.sendBroadcast(intent, "com.tencent.portfolio.permission.H5_QQOPENID_BROADCAST_PERMISSION");
        }
    }

    // 登录态失效时退出登录，并广播通知主界面
    private void handleLoginExpired() {
        // Logout runs first so every listener sees reason 18; then the stored last login type is
        // reset to -1 and an explicit broadcast goes to QQStockActivity.
        logout(18);
        TPPreferenceUtil.commitInt("last_login_type", -1);
        Intent intent = new Intent();
        intent.setAction("com.tencent.portfolio.LOGOUT_INTENT_ACTION");
        intent.setClassName("com.tencent.portfolio", "com.tencent.portfolio.QQStockActivity");
        TPJarEnv.applicationContext.sendBroadcast(intent);
    }

    /**
     * onLoginComplete receives 1 for a fresh login and 7 for a refresh, and onLogout receives the
     * reason given to logout.
     */
    public interface QQLoginBusinessInterface {
        void onLoginCancel();

        void onLoginComplete(int status, LoginUserInfo userInfo);

        void onLogout(int status);

        void onUserInfoUpdated(LoginUserInfo userInfo);
    }

}
