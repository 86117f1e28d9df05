/*
 * Runs a WeChat login in two steps: the SDK returns an auth code, then the code is sent to the
 * server, whose LoginData is kept in memory and in a local file. The file is read back when the
 * singleton is built, so a previous session counts as logged in. Results go to the weakly held
 * callback when callbackRef is set, otherwise to the registered listener, and never to both. When
 * the server marks a valid account as being deactivated, a dialog lets the user restore it with a
 * second request before login completes. Getters return empty strings while no data is loaded.
 */
package com.tencent.portfolio.publicservice.login.wxlogin;

import android.content.Context;
import android.net.Uri;

import com.example.libinterfacemodule.modules.login.WXGetHAOYOUQUANXINCallBack;
import com.tencent.foundation.connection.PMIGReport;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPJSONModelBase;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.log.PLog;
import com.tencent.portfolio.log.PLogTag;
import com.tencent.portfolio.publicservice.login.LoginData;
import com.tencent.portfolio.publicservice.login.LoginDialogHelper;
import com.tencent.portfolio.publicservice.login.LoginJosnModel;
import com.tencent.portfolio.publicService.Login.Imp.LoginUserInfo;

import java.lang.ref.WeakReference;

public class WXLoginManager {
    private static final String LoginTAG = "LoginTAG.WXLoginManager";

    /**
     * Built eagerly when the class loads, so the cached login file is read before any caller can
     * use the manager.
     */
    private static WXLoginManager instance = new WXLoginManager();

    private LoginData loginData;
    private WxLoginInterface listener;
    /**
     * When non-null, this takes priority over listener for both success and failure; a null value
     * routes results to listener instead.
     */
    private WeakReference<WXGetHAOYOUQUANXINCallBack> callbackRef;

    private WXLoginManager() {
        loadLocalData();
    }

    public static WXLoginManager getInstance() {
        return instance;
    }

    /**
     * 登录，结果通过回调通知
     */
    public boolean loginWithCallback(Context context, WXGetHAOYOUQUANXINCallBack callback) {
        // Each call replaces the previous reference, so only the most recent caller's callback
        // hears the result.
        this.callbackRef = new WeakReference<>(callback);

        // 调用微信api
        return sendAuthRequest2(context);
    }

    /**
     * 登录，结果通过监听器通知
     */
    public boolean login(Context context) {
        // Cleared so that this login's result goes to listener rather than to an earlier callback.
        this.callbackRef = null;

        // 调用微信api
        return sendAuthRequest2(context);
    }

    /**
     * 二维码登录，与登录流程类似
     */
    public void loginWithQrCode(Context context, WXQrScanInterface WXQrScanInterface) {
        // Cleared so the QR login's result also reaches listener.
        this.callbackRef = null;
        sendQrAuthRequest(context, WXQrScanInterface);
    }

    /**
     * Mock数据
     */
    public void saveMockLoginData(String openId) {
        QLog.d(LoginTAG, "微信登录，mock数据");
        LoginData data = new LoginData();
        data.check = "11";
        data.openid = openId;
        data.gOpenid = openId;
        data.nickname = "mock";
        data.headimgurl = "mock";
        data.fskey = "1";

        // Stored and written like real data, so the mock survives a restart and makes isLoggedIn
        // follow LoginData.isValid for these values.
        this.loginData = data;
        TPFileSysUtil.writeObjectToFile(loginData, getLocalDataPath());
    }

    private void sendQrAuthRequest(Context context, WXQrScanInterface WXQrScanInterface) {
        String scope = "snsapi_userinfo,snsapi_friend";
        WXSDKManager.INSTANCE.sendSDKRequestWithQrCode(context, scope, new WXSDKInterface() {
            @Override
            public void onAuthSucceeded(String errCode, String code, String state) {
                // Only the auth code is used; errCode and state are ignored and the flow goes
                // straight to the server request.
                requestLogin(code);
            }

            @Override
            public void onAuthFailed(String error) {
                // Reported as -2, the code WxLoginInterface documents for a failed WeChat
                // authorization.
                onLoginFail(-2, "微信授权失败 " + error);
            }
        }, WXQrScanInterface);
    }

    // step1 申请微信sdk授权
    private boolean sendAuthRequest2(Context context) {
        String scope = "snsapi_userinfo,snsapi_friend";
        // The boolean only says whether the SDK request was sent; the login result arrives later
        // through the anonymous callbacks.
        boolean result = WXSDKManager.INSTANCE.sendSDKRequest(context, scope, new WXSDKInterface() {
            @Override
            public void onAuthSucceeded(String errCode, String code, String state) {
                requestLogin(code);
            }

            @Override
            public void onAuthFailed(String error) {
                onLoginFail(-2, "微信授权失败 " + error);
            }
        });

        QLog.d(LoginTAG, "微信登录，请求SDK 结果：" + result);
        PLog.log(PLogTag.LOGIN, "sendAuthRequest() " + result);
        return result;
    }

    // step2 用code请求服务端，处理登录信息
    private void requestLogin(String code) {
        QLog.d(LoginTAG, "微信登录，请求登录 开始");
        // The auth code goes into the query string as received; common report parameters are added
        // on the next line.
        String href = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/login/weixin/login?code=" + code;

        href = PMIGReport.combineCommonData(href);
        TPReqBaseStruct req = new TPReqBaseStruct(href);
        new TPAsyncCommonRequest().requestData(req, LoginJosnModel.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object bizModel, TPAsyncRequest.AsyncRequestStruct asyncReq) {
                handleLoginResponse((LoginJosnModel)bizModel, asyncReq);
            }

            public void handleLoginResponse(LoginJosnModel bizModel, TPAsyncRequest.AsyncRequestStruct asyncReq) {
                QLog.d(LoginTAG, "微信登录，请求登录 成功");
                if (bizModel != null) {
                    // The deactivation check comes first, so a valid but deactivating account
                    // shows the restore dialog and nothing is saved until restore succeeds.
                    if (bizModel.isLogOffIng() && bizModel.isValid()) {
                        showRestoreAccountDialog(bizModel.mData);
                        return;
                    }

                    if (bizModel.isValid()) {
                        saveLoginData(bizModel.mData);
                        onLoginSuccess();
                        return;
                    }
                }
                // Reached for a null model or an invalid one, both reported as -1.
                onLoginFail(-1, "数据错误");
            }

            @Override
            public void commonRequestFail(int status, int commonErrorCode, String business_error_msg, TPAsyncRequest.AsyncRequestStruct asyncReq) {
                QLog.d(LoginTAG, "微信登录，请求登录 失败：" + business_error_msg);
                // The common error code from the request layer is passed through unchanged as the
                // failure code.
                onLoginFail(commonErrorCode, business_error_msg);
            }
        });
    }

    /**
     * Sends the check, fskey and openid from the login response; on mCode 0 that same data is
     * saved and success reported, otherwise -3.
     */
    private void requestRestoreAccount(LoginData data) {
        QLog.d(LoginTAG, "微信登录，请求恢复帐号 开始");

        // Uri.Builder encodes each query value, so special characters in the credentials do not
        // break the URL.
        Uri.Builder uriBuilder = Uri.parse(DomainManager.INSTANCE.getProxyServer() + "/group/newstockgroup/user/regretCancelAccount").buildUpon();
        uriBuilder.appendQueryParameter("check", data.check);
        uriBuilder.appendQueryParameter("fskey", data.fskey);
        uriBuilder.appendQueryParameter("openid", data.openid);
        String requestUrl = uriBuilder.toString();

        requestUrl = PMIGReport.combineCommonData(requestUrl);
        TPReqBaseStruct req = new TPReqBaseStruct(requestUrl);
        new TPAsyncCommonRequest().requestData(req, TPJSONModelBase.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object bizModel, TPAsyncRequest.AsyncRequestStruct asyncReq) {
                handleRestoreResponse((TPJSONModelBase)bizModel, asyncReq);
            }

            public void handleRestoreResponse(TPJSONModelBase bizModel, TPAsyncRequest.AsyncRequestStruct asyncReq) {
                QLog.d(LoginTAG, "微信登录，请求恢复帐号 成功");
                if (bizModel != null && bizModel.mCode == 0) {
                    saveLoginData(data);
                    onLoginSuccess();
                } else {
                    onLoginFail(-3, "恢复帐号失败");
                }
            }

            @Override
            public void commonRequestFail(int status, int commonErrorCode, String business_error_msg, TPAsyncRequest.AsyncRequestStruct asyncReq) {
                QLog.d(LoginTAG, "微信登录，请求恢复帐号 失败：" + business_error_msg);
                onLoginFail(commonErrorCode, business_error_msg);
            }
        });
    }

    /**
     * Login stays pending until a button is pressed: left ends it with -1, right starts the
     * restore request.
     */
    private void showRestoreAccountDialog(final LoginData data) {
        LoginDialogHelper.showRecoverAccountDialog(new CommonAlertDialog.OnDialogClickListener() {
            @Override
            public void dialogLeftListener() {
                onLoginFail(-1, "登录注销中");
            }

            @Override
            public void dialogRightListener() {
                requestRestoreAccount(data);
            }
        });

        QLog.d(LoginTAG, "微信登录:恢复注销的帐号提示");
        PLog.log(PLogTag.LOGIN, "微信登录:恢复注销的帐号提示");
    }

    // 通知状态
    public void setLoginListener(WxLoginInterface listener) {
        this.listener = listener;
    }

    /**
     * Clears the listener only when it is the one registered.
     */
    public void removeLoginListener(WxLoginInterface listener) {
        // Compared by reference, not equals.
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    private void onLoginSuccess() {
        QLog.d(LoginTAG, "微信登录成功:");
        PLog.log(PLogTag.LOGIN, "微信登录成功:");
        // If the weak callback was already collected, nobody is notified, because listener is not
        // used as a fallback.
        if (callbackRef != null) {
            WXGetHAOYOUQUANXINCallBack callback = callbackRef.get();
            if (callback != null) {
                callback.onSuccess();
            }
        } else if (listener != null) {
            listener.wxLoginSuccess();
        }
    }

    private void onLoginFail(int errorCode, String error) {
        QLog.d(LoginTAG, "微信登录失败:" + error);
        PLog.log(PLogTag.LOGIN, "微信登录失败:" + error);
        if (callbackRef != null) {
            WXGetHAOYOUQUANXINCallBack callback = callbackRef.get();
            if (callback != null) {
                callback.onFailure();
            }
        } else if (listener != null) {
            listener.wxLoginFail(errorCode, error);
        }
    }

    // ----------- 本地缓存相关 ----------
    private String getLocalDataPath() {
        return TPPathUtil.getFullPath("wxlogindata.d", 8577914);
    }

    private void loadLocalData() {
        QLog.d(LoginTAG, "微信登录，读取本地数据");
        // Called from the constructor, so fields below start out as whatever was last written to
        // the file.
        loginData = (LoginData)TPFileSysUtil.readObjectFromFile(getLocalDataPath());
    }

    private void saveLoginData(LoginData data) {
        QLog.d(LoginTAG, "微信登录，保存本地数据");
        // Memory is updated before the file, so isLoggedIn and the getters see the new data at
        // once.
        loginData = data;
        TPFileSysUtil.writeObjectToFile(loginData, getLocalDataPath());
    }

    public void clearLoginData() {
        QLog.d(LoginTAG, "微信登录，清空数据");
        loginData = null;
        // Both the in-memory copy and the file are cleared, so a restart does not reload the old
        // session.
        TPFileSysUtil.removeFileAtPath(getLocalDataPath());
    }

    public boolean isLoggedIn() {
        // Presence alone is not enough; loaded data must also pass LoginData.isValid.
        return loginData != null && loginData.isValid();
    }

    public String getCheck() {
        if (loginData == null) {
            // Only a missing LoginData gives ""; a loaded object can still return a null field.
            return "";
        }
        return loginData.check;
    }

    public String getFskey() {
        if (loginData == null) {
            return "";
        }
        return loginData.fskey;
    }

    public String getGOpenid() {
        if (loginData == null) {
            return "";
        }
        return loginData.gOpenid;
    }

    public String getHeadimgurl() {
        if (loginData == null) {
            return "";
        }
        return loginData.headimgurl;
    }

    public String getNickname() {
        if (loginData == null) {
            return "";
        }
        return loginData.nickname;
    }

    public String getOpenid() {
        if (loginData == null) {
            return "";
        }
        return loginData.openid;
    }

    public void updateUserInfo(String nickName, String headImgUrl) {
        // When not logged in, the new values are dropped without any notice.
        if (loginData != null && loginData.isValid()) {
            this.loginData.nickname = nickName;
            this.loginData.headimgurl = headImgUrl;
            TPFileSysUtil.writeObjectToFile(loginData, getLocalDataPath());
        }
    }

    /**
     * 将老的登录数据转换成 LoginData
     */
    public void migrateLoginData(LoginUserInfo loginInfo) {
        QLog.d(LoginTAG, "微信登录，迁移数据");
        LoginData data = new LoginData();
        // The fixed check value matches the mock data; the rest is copied from the old
        // LoginUserInfo.
        data.check = "11";
        data.openid = loginInfo.getmOpenid();
        data.gOpenid = loginInfo.getmGopenid();
        data.nickname = loginInfo.getNickName();
        data.headimgurl = loginInfo.getmUserImgUrl();
        data.fskey = loginInfo.getmFskey();

        // Invalid converted data is not saved, leaving any existing login data untouched.
        if (data.isValid()) {
            saveLoginData(data);
        }
    }
}
