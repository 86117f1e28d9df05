/*
 * Process-wide coordinator for QQ login on top of the wtlogin SDK. It owns one RequestQQLogin and
 * one RequestQQGetOpenId, starts logins by account (either plainly or with a verification code),
 * and turns their callbacks into notifications for the registered QQLoginListeners. On login
 * success it fills a shared UserInfo and builds a cookie from a local ticket. If requestQQOpenId
 * set up an open-id request, it asks that request for the open key before reporting success;
 * otherwise it reports success at once. The account field doubles as the marker for a request in
 * flight: the cancel methods act only while it is set, and the callbacks clear it.
 */
package com.tencent.portfolio.login.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.utility.QLog;

import java.util.ArrayList;
import java.util.Locale;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WUserSigInfo;

/**
 * QQ第三方登陆管理器
 */
class QQLoginManager implements RequestQQLogin.RequestQQLoginCallback,
        RequestQQGetOpenId$RequestQQLoginGetOpenId {
    public static long appId = 638018201L;
    public static long loginMode = 1;
    public static int defaultFlag = 0x1200;
    // wtlogin parameters that RequestQQLogin reads, set by ensureInitialized()
    public static long mainSigMap;
    public static long subAppId;

    public RequestQQLogin loginRequest = null;
    public RequestQQGetOpenId openIdRequest = null;

    private UserInfo userInfo = null;
    /**
     * Holds the signature from the last successful login until listeners receive onLoginSuccess,
     * either directly or after the open-id step; it is cleared once delivered.
     */
    private WUserSigInfo pendingSigInfo;

    private String account = null;              //请求中的账号
    private String extraData = null;
    private boolean loginPending = false;

    private ArrayList<QQLoginManager$QQLoginListener> listeners = new ArrayList<QQLoginManager$QQLoginListener>(); //登陆的通知
    /**
     * Built during class initialization with PConfiguration's application context, so that context
     * must already be set when this class is first used.
     */
    private static QQLoginManager sInstance = new QQLoginManager(PConfiguration.sApplicationContext);
    private Context context = null;

    private QQLoginManager(Context context) {
        this.context = context;
    }

    static void ensureInitialized() {
        // Until this runs, both statics keep their default value of 0.
        mainSigMap = defaultFlag;
        subAppId = loginMode;
    }

    //管理器的单例实现
    static QQLoginManager shared() {
        return sInstance;
    }

    public void addListener(QQLoginManager$QQLoginListener listen) {
        // Null and duplicate listeners are ignored, so each listener appears in the list at most
        // once.
        if (listen != null && !listeners.contains(listen)) {
            listeners.add(listen);
        }
    }

    public void removeListener(QQLoginManager$QQLoginListener listen) {
        if (listen != null) {
            listeners.remove(listen);
        }
    }

    //进行登录，内部没有缓存账号数据，需要从外面传入
    public void loginWithAccount(String accountNum, WUserSigInfo sigInfo) {
        // Cancelling comes before account is overwritten, because cancelLoginRequest only acts
        // while the old account is still set.
        cancelLoginRequest(); //请求另一个登陆前先取消前一个
        loginPending = false;

        account = accountNum;
        // The request is reused across logins unless a cancel discarded it. With a null account
        // nothing is sent, but the previous request has still been cancelled.
        if (loginRequest == null) {
            loginRequest = new RequestQQLogin(context);
        }
        if (account != null && loginRequest != null) {
            loginRequest.setCallback(this);
            loginRequest.setAccount(this.account, sigInfo);
            loginRequest.loginWithDefaultCode();//发起请求。
        }
    }

    /** 登陆时输入了验证码，必须请求到结果
     * @param accountNum 账号
     * @param baseUrl 附加的登陆参数
     * @param sigInfo 登陆签名信息
     */
    public void loginWithSecret(String accountNum, String baseUrl, WUserSigInfo sigInfo) {
        // Same sequence as loginWithAccount, except that the extra parameters and the signature go
        // in through setAccountWithVerifyCode and the request is sent with loginWithVerifyCode.
        cancelLoginRequest(); //请求另一个登陆前先取消前一个
        loginPending = false;

        account = accountNum;
        if (loginRequest == null) {
            loginRequest = new RequestQQLogin(context);
        }
        if (account != null && loginRequest != null) {
            loginRequest.setCallback(this);
            loginRequest.setAccountWithVerifyCode(this.account, baseUrl, sigInfo);
            loginRequest.loginWithVerifyCode();//发起请求。
        }
    }

    //判断是否有账号参数
    public boolean hasAccount() {
        // An empty string counts as having no account.
        return (this.account != null && this.account.length() > 0);
    }

    //取消请求
    public void cancelLoginRequest() {
        // Without a current account nothing is in flight, so a cached loginRequest survives. With
        // one, the request is cancelled and dropped so the next login builds a fresh one.
        if (hasAccount() && loginRequest != null) {
            loginRequest.CancelRequest();
            loginRequest = null;
            account = null;
        }
    }

    //注销
    public void logout() {
        cancelLoginRequest(); //请求另一个登陆前先取消前一个
        // Reached only when cancelLoginRequest left the request in place (no account was set);
        // stored login data for the current UIN is then cleared before the request is released.
        if (this.loginRequest != null) {
            if (this.userInfo != null) {
                this.loginRequest.ClearUserLoginData(this.userInfo.getQQUserUIN(), QQLoginManager.appId);
            }
            loginRequest.releaseListener();
            loginRequest = null;
        }
        this.userInfo = null;
        this.account = null;
        // Listeners are told after the state is wiped, so hasAccount already reports false during
        // onLogout.
        for (QQLoginManager$QQLoginListener listen : listeners) {
            listen.onLogout();
        }
    }

    //重新获取验证码图片
    public void refreshPictureData() {
        if (this.loginRequest != null && hasAccount()) {
            // Needs both a live request and a current account; otherwise the refresh is silently
            // skipped.
            loginRequest.RefreshPictureData(this.account, new WUserSigInfo());
        }
    }

    //检查输入的验证码是否正确
    public void checkPictureCode(String code) {
        if (this.loginRequest != null && hasAccount()) {
            // code.getBytes uses the platform default charset, and a null code throws once the
            // guard passes.
            loginRequest.CheckPictureAndGetSt(this.account, code.getBytes(), new WUserSigInfo());
        }
    }

    public void initLoginRequest(Context ctx) {
        // The request is created only once; an existing request is kept even when a different
        // context is passed.
        if (ctx != null && loginRequest == null) {
            loginRequest = new RequestQQLogin(ctx);
        }
    }

    public Intent createQloginIntent() {
        // Returns null until a request exists, for example after initLoginRequest or a login call.
        return this.loginRequest == null ? null : this.loginRequest.PrepareQloginIntent(QQLoginManager.appId, QQLoginManager.loginMode, "1");
    }

    public RequestQQLogin getLoginRequest() {
        return this.loginRequest;
    }

    public WUserSigInfo resolveLoginIntent(Intent intent) {
        return (this.loginRequest == null ? null : this.loginRequest.ResolveQloginIntent(intent));
    }

	/* OPENID */
    public void requestQQOpenId(String accountNum, WUserSigInfo sigInfo) {

        // This method sends nothing itself; notifyLoginResult calls requestOpenKey after a login
        // succeeds. It overwrites the shared account, and the cancel only happens while an account
        // is set.
        cancelOpenIdRequest(); //请求另一个登陆前先取消前一个

        account = accountNum;
        if (openIdRequest == null) {
            openIdRequest = new RequestQQGetOpenId(context);
        }
        if (account != null && openIdRequest != null) {
            openIdRequest.setCallback(this);
            openIdRequest.setLoginParams(this.account, sigInfo);
        }
    }

    private void notifyLoginResult() {
        // When an open-id request exists, the success notification is deferred to onOpenIdComplete
        // or onOpenIdError.
        if(openIdRequest != null) {
            openIdRequest.requestOpenKey(100686920);

        } else {

            //通知外面登录完成了
            for (int i = listeners.size() - 1; i >= 0; i--) {
                QQLoginManager$QQLoginListener listen = listeners.get(i);
                listen.onLoginSuccess(userInfo, pendingSigInfo);
            }
            pendingSigInfo = null;
            QLog.dd("diana_login", "!getQQOpenId--uin--");
        }

    }

    //取消请求
    public void cancelOpenIdRequest() {
        // The cancel depends on the shared account, so once a login callback has cleared account,
        // the open-id request is kept and reused.
        if (hasAccount() && openIdRequest != null) {
            openIdRequest.CancelRequest();
            openIdRequest = null;
        }
    }


	/* 回调方法 */

    //登陆成功回调，可以得到登陆用户信息
    @Override
    public void onLoginSuccess(QQUserInfo qqUserInfo, WUserSigInfo sigInfo) {
        // Both the user info and the signature are required; if either is missing the result is
        // reported as failure -1, "未知错误".
        if (qqUserInfo != null && sigInfo != null) {
            //登陆成功
            if (this.userInfo == null) {
                // The UserInfo object is reused, so an open id set earlier stays until it is
                // overwritten.
                this.userInfo = new UserInfo();
            }
            this.userInfo.setQQUserUin(qqUserInfo.uin);
            this.userInfo.setQQUserName(qqUserInfo.userName);
            this.userInfo.setQQUserImgUrl(qqUserInfo.imgUrl);

            QLog.dd("diana_login", "QQ-logincomplete-userName-"+qqUserInfo.userName);
            QLog.dd("diana_login", "QQ-logincomplete-mQQImgUrl-"+qqUserInfo.imgUrl);

            Ticket loginTicket;
            StringBuilder cookie = new StringBuilder();
            try {
                cookie.append("lskey=");
                // The signature of the type 512 ticket becomes the lskey value. For uin 12345 with
                // no such ticket the cookie is "lskey=;%20luin=o012345;". If any step throws, the
                // exception is logged and the partial cookie is kept, for example just "lskey=".
                loginTicket = this.loginRequest.GetLocalTicket(qqUserInfo.uin, QQLoginManager.appId, 512);
                if (loginTicket != null) cookie.append(new String(loginTicket._sig, "UTF-8"));
                cookie.append(";%20luin=").append(String.format(Locale.US, "o0%s;", qqUserInfo.uin));
            } catch (Exception e) {
                QLog.e(e.getMessage());
            }
            this.userInfo.setQQUserCookie(cookie.toString());

            // Stored before notifyLoginResult because the open-id path delivers the signature
            // later, from its own callbacks.
            pendingSigInfo = sigInfo;
            notifyLoginResult();

        } else {
            //订正登陆错误信息
            onError(-1, "未知错误");
        }

        //清空原始账号信息，无非时缓存的登陆请求在回调时无效
        account = null;
    }

    //失败回调，如果有失败会调用此接口
    @Override
    public void onError(int i, String str) {
        // Each listener receives only the message; the code i is not passed on. Clearing account
        // afterwards stops a later cancel from acting on this finished request.
        for (int ix = listeners.size() - 1; ix >= 0; ix--) {
            QQLoginManager$QQLoginListener listen = listeners.get(ix);
            listen.onLoginFailed(str);
        }

        //清空原始账号信息，无非时缓存的登陆请求在回调时无效
        account = null;
    }

    //请求图片回调，如果出现图片验证则会出现此回调
    @Override
    public void onPictureLoaded(Bitmap bmp) {
        QLog.dd("diana_login", "request back get bitmap");
        for (int ix = listeners.size() - 1; ix >= 0; ix--) {
            QQLoginManager$QQLoginListener listen = listeners.get(ix);
            listen.onPictureLoaded(bmp);
        }
    }


    /* OPEN ID */
    @Override
    public void onOpenIdComplete(String uin, String openid) {
        // If the open-id result arrives before any login success, a new UserInfo is created, so
        // listeners get a user with only the open id set.
        if (this.userInfo == null) {
            this.userInfo = new UserInfo();
        }
        this.userInfo.setQQOpenId(openid);

        for (int ix = listeners.size() - 1; ix >= 0; ix--) {
            QQLoginManager$QQLoginListener listen = listeners.get(ix);
            listen.onLoginSuccess(userInfo, pendingSigInfo);
        }
        pendingSigInfo = null;
        QLog.dd("diana_login", "onGetQQOpenIdComplete--uin--"+uin+"--openid--"+openid);
    }

    @Override
    public void onOpenIdError(int ret, String str){
        // An open-id failure still reports login success, with whatever userInfo and signature are
        // currently held; the error code and message are not forwarded.
        for (int ix = listeners.size() - 1; ix >= 0; ix--) {
            QQLoginManager$QQLoginListener listen = listeners.get(ix);
            listen.onLoginSuccess(userInfo, pendingSigInfo);
        }
        pendingSigInfo = null;
    }
}
