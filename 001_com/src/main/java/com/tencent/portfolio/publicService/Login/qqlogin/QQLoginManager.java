/*
 * Runs a two-stage QQ sign-in: first an SDK authorization through QQSDKManager, then a signed
 * request to the proxy server's QQ user endpoint. On a valid reply the result is saved as a
 * QQLoginData to a local file, and the single listener is told of success. Any failure reaches the
 * listener as a code and message. If the server reports the account is being deregistered, a
 * dialog offers to restore it, and a restore request answered with code 0 saves the data and
 * reports success. The eager singleton loads the saved record when the class initialises; the
 * getters, update, migrate, mock and clear methods all read or rewrite that record and its file.
 */
package com.tencent.portfolio.publicservice.login.qqlogin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.cipher.TPMD5;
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

import java.util.Locale;

/**
 * QQ登录管理者
 */
public class QQLoginManager {

    /**
     * Sent as the appid query parameter and also hashed into hash_str by buildSignedUrl, so both
     * must match what the server expects.
     */
    public static String appId = "YOUR_QQ_APP_ID";

    public static long version = 1;

    /**
     * Created eagerly, so the saved record is read from disk when the class initialises, before
     * the first getInstance call returns.
     */
    private static QQLoginManager instance = new QQLoginManager();
    private QQLoginData loginData;

    /**
     * Only one listener is kept; setListener replaces any earlier one, and onLoginSuccess and
     * onLoginFail notify only the current one.
     */
    private QQLoginInterface listener;

    private QQLoginManager() {
        this.loadLocalData();
    }

    public static QQLoginManager getInstance() {
        return instance;
    }

    public void setListener(QQLoginInterface listener) {
        this.listener = listener;
    }

    public void removeListener(QQLoginInterface qqli) {
        // Clears only when the caller's own listener is current, so a screen removing itself late
        // does not drop a listener registered after it.
        if (this.listener == qqli) {
            this.listener = null;
        }
    }

    /**
     * QQ登录，请求SDK授权
     * @return SDK请求的返回值
     */
    public int requestQQSdkLogin(final Context context, final boolean reLogin) {

        // Returns the SDK's immediate return value unchanged; the login outcome arrives later
        // through the callback, not through this value.
        int ret = QQSDKManager.INSTANCE.sendSDKRequest(
                context,
                "all",
                reLogin,
                new QQSDKInterface() {
                    @Override
                    public void onFail(boolean isCancel, int errorCode, String errorMessage) {
                        QLog.d("LoginTAG.QQLoginManager", "QQ登录：请求SDK失败：" + errorMessage);
                        PLog.log(PLogTag.LOGIN,
                                "onQQLoginErrored() errorCode:" + errorCode +" errorMessage:"+errorMessage);
                        // Cancellation and real errors take the same path here; isCancel is not
                        // checked, and the SDK's code and message go to the listener.
                        onLoginFail(errorCode, errorMessage);
                    }

                    @Override
                    public void onSuccess(QQSDKUserInfo userInfo) {
                        QLog.d("LoginTAG.QQLoginManager", "QQ登录：请求SDK成功");
                        PLog.log(PLogTag.LOGIN, "QQ登录：SDK成功");
                        // The listener is not notified yet; success is reported only after the
                        // server login succeeds and the data is saved.
                        requestUserLogin(userInfo);
                    }
                }
        );

        QLog.d("LoginTAG.QQLoginManager", "QQ登录，请求SDK 开始" + "ret="+ret);

        return ret;
    }

    private void requestUserLogin(final QQSDKUserInfo userInfo) {
        QLog.d("LoginTAG.QQLoginManager", "QQ登录，请求登录 开始");
        String userCenterUrl = DomainManager.INSTANCE.getProxyServer() + "/group/newstockgroup/user/userinfoQQ";
        // buildSignedUrl returns null only for an empty URL, which cannot happen here because a
        // fixed path is always appended.
        String signedUrl = buildSignedUrl(userCenterUrl, userInfo);

        TPReqBaseStruct reqBaseStruct = new TPReqBaseStruct(PMIGReport.combineCommonData(signedUrl));
        TPAsyncCommonRequest request = new TPAsyncCommonRequest();
        request.requestData(reqBaseStruct, LoginJosnModel.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            private void handleLoginResponse(LoginJosnModel userCenter, TPAsyncRequest.AsyncRequestStruct asyncReq) {
                QLog.d("LoginTAG.QQLoginManager", "QQ登录，请求登录 成功");

                // Three outcomes: a valid reply for an account being deregistered opens the
                // restore dialog and defers any callback; any other valid reply saves and
                // succeeds; a null or invalid reply fails with -1.
                if (userCenter != null) {
                    // 如果账户处于被注销中，可以恢复
                    if (userCenter.isLogOffIng() && userCenter.isValid()) {
                        showRestoreDialog(userCenter.mData, userInfo);
                        return;
                    } else if (userCenter.isValid()) {
                        // 保存到本地
                        saveUserData(userCenter.mData, userInfo);
                        onLoginSuccess();
                        return;
                    }
                }

                onLoginFail(-1, "数据错误");
            }

            @Override
            public void commonRequestSuccess(Object object, TPAsyncRequest.AsyncRequestStruct asyncReq) {
                // The cast relies on LoginJosnModel being the class passed to requestData above.
                handleLoginResponse((LoginJosnModel) object, asyncReq);
            }

            @Override
            public void commonRequestFail(int requestType, int errorCode, String errorMessage, TPAsyncRequest.AsyncRequestStruct asyncReq) {
                QLog.d("LoginTAG.QQLoginManager", "QQ登录，请求登录 失败：" + errorMessage);
                onLoginFail(errorCode, errorMessage);
            }
        });
    }

    private void requestRestoreAccount( final LoginData loginData, final QQSDKUserInfo userInfo) {
        QLog.d("LoginTAG.QQLoginManager", "QQ登录，请求恢复帐号 开始");
        // The restore request sends check, fskey and openid from the server's login reply, not
        // from the SDK user info.
        String restoreUrl = DomainManager.INSTANCE.getProxyServer() + "/group/newstockgroup/user/regretCancelAccount";
        Uri.Builder builder = Uri.parse(restoreUrl).buildUpon();
        builder.appendQueryParameter("check", loginData.check);
        builder.appendQueryParameter("fskey", loginData.fskey);
        builder.appendQueryParameter("openid", loginData.openid);
        String signedUrl = builder.toString();
        TPReqBaseStruct cancelBaseStruct = new TPReqBaseStruct(PMIGReport.combineCommonData(signedUrl));
        TPAsyncCommonRequest request = new TPAsyncCommonRequest();
        request.requestData(cancelBaseStruct, TPJSONModelBase.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            private void handleRestoreResponse(TPJSONModelBase modelBase, TPAsyncRequest.AsyncRequestStruct asyncReq) {
                QLog.d("LoginTAG.QQLoginManager", "QQ登录，请求恢复帐号 成功");
                // Only mCode 0 counts as restored; a null model or any other code fails with -3.
                if (modelBase != null && modelBase.mCode == 0) {
                    // 保存数据并回调登录成功
                    saveUserData(loginData, userInfo);
                    onLoginSuccess();
                    return;
                } else {
                    onLoginFail(-3, "恢复帐号失败");
                }
            }

            @Override
            public void commonRequestSuccess(Object object, TPAsyncRequest.AsyncRequestStruct asyncReq) {
                handleRestoreResponse((TPJSONModelBase) object, asyncReq);
            }

            @Override
            public void commonRequestFail(int requestType, int errorCode, String errorMessage, TPAsyncRequest.AsyncRequestStruct asyncReq) {
                QLog.d("LoginTAG.QQLoginManager", "QQ登录，请求恢复帐号 失败：" + errorMessage);
                onLoginFail(errorCode, errorMessage);
            }
        });
    }

    private static String buildSignedUrl(String url, final QQSDKUserInfo userInfo) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("appid", appId);
        builder.appendQueryParameter("access_token", userInfo.accessToken);
        builder.appendQueryParameter("openid", userInfo.openid);
        // The hash input lists keys in the order access_token, appid, openid; for token t and
        // openid o it is "access_token=t&appid=" + appId + "&openid=o". Hex is lowercased with
        // Locale.US so casing does not depend on the device locale.
        builder.appendQueryParameter("hash_str", TPMD5.md5String("access_token=" + userInfo.accessToken + "&appid=" + appId + "&openid=" + userInfo.openid).toLowerCase(Locale.US));
        return builder.toString();
    }

    public void getUserOpenid() {
        QLog.d("LoginTAG.QQLoginManager", "-QQ登录: exeGetUserOpenid");

        // 以结果0发送登出广播
        this.sendOpenidBroadcast(0);
    }

    private void sendOpenidBroadcast(int result){
        Intent intent = new Intent("com.tencent.portfolio.H5_QQOPENID_BROADCAST_LOGOUT_ACTION");
        intent.putExtra("result", result);
        // Only receivers that hold the named permission get this broadcast.
        PConfigurationCore.sApplicationContext.sendBroadcast(intent, "com.tencent.portfolio.permission.H5_QQOPENID_BROADCAST_PERMISSION");
    }

    private void showRestoreDialog(final LoginData newLoginData, final QQSDKUserInfo userInfo) {
        LoginDialogHelper.showRecoverAccountDialog(new CommonAlertDialog.OnDialogClickListener() {
            @Override
            public void dialogLeftListener() {
                // Declining the restore ends the login as a failure with -1, and no data is saved.
                onLoginFail(-1, "登录注销中");
            }

            @Override
            public void dialogRightListener() {
                requestRestoreAccount(newLoginData, userInfo);
            }
        });

        QLog.d("LoginTAG.QQLoginManager", "QQ登录:恢复注销的帐号提示");
        PLog.log(PLogTag.LOGIN, "QQ登录:恢复注销的帐号提示");
    }

    private void onLoginSuccess() {

        QLog.d("LoginTAG.QQLoginManager", "QQ登录成功:");
        PLog.log(PLogTag.LOGIN, "QQ登录成功:");

        if (null != this.listener)
            this.listener.qqLoginSuccess();
    }

    private void onLoginFail(int resultCode, String message) {

        QLog.d("LoginTAG.QQLoginManager", "QQ登录失败:" + message);
        PLog.log(PLogTag.LOGIN, "QQ登录失败:" + message);

        if (null != this.listener)
            this.listener.qqLoginFail(resultCode, message);
    }

    private String getDataPath() {
        // Load, save, update, clear, migrate and mock all use this one path, so they share a
        // single file.
        return TPPathUtil.getFullPath("qqlogindata.d", 8577914);
    }

    private void loadLocalData() {
        QLog.d("LoginTAG.QQLoginManager", "QQ登录，读取本地数据");
        // loginData may be null after this, which isLoggedIn and every getter check before use.
        loginData = (QQLoginData) TPFileSysUtil.readObjectFromFile(getDataPath());
    }

    private void saveUserData(LoginData newUserData, QQSDKUserInfo userInfo) {
        QLog.d("LoginTAG.QQLoginManager", "QQ登录，保存数据");
        // An existing valid record is reused, otherwise a new one is made; in both cases the token
        // and user data are overwritten before writing.
        if (loginData == null || !loginData.isValid()) {
            loginData = new QQLoginData();
        }
        loginData.mAccessToken = userInfo.accessToken;
        loginData.mData = newUserData;
        TPFileSysUtil.writeObjectToFile(loginData, getDataPath());
    }

    private void saveLoginData(QQLoginData data) {
        QLog.d("LoginTAG.QQLoginManager", "QQ登录，保存数据");
        // Replaces the whole record, unlike saveUserData, which updates only the token and user
        // data.
        loginData = data;
        TPFileSysUtil.writeObjectToFile(loginData, getDataPath());
    }

    /**
     * 清除数据
     */
    public void clearLoginData() {
        QLog.d("LoginTAG.QQLoginManager", "QQ登录，清空数据");
        // The in-memory record is cleared first, so isLoggedIn is false even if removing the file
        // fails.
        loginData = null;
        TPFileSysUtil.removeFileAtPath(getDataPath());
    }

    /**
     * 是否登录
     */
    public boolean isLoggedIn() {
        // Validity is decided by QQLoginData.isValid; a record that was loaded but is invalid
        // counts as logged out.
        return loginData != null && loginData.isValid();
    }

    public String getAccessToken(){
        // Returns "" instead of null when there is no record or the token is empty, so callers
        // need no null check.
        if (loginData == null || TextUtils.isEmpty(loginData.mAccessToken))
            return "";
        return loginData.mAccessToken;
    }

    public String getCheck() {
        // The "" fallback covers only a missing record or missing mData; a null field inside mData
        // is returned as is, and the getters below behave the same way.
        if (loginData == null || loginData.mData == null)
            return "";
        return loginData.mData.check;
    }

    public String getFskey() {
        if (loginData == null || loginData.mData == null)
            return "";
        return loginData.mData.fskey;
    }

    public String getGOpenid() {
        if (loginData == null || loginData.mData == null)
            return "";
        return loginData.mData.gOpenid;
    }

    public String getHeadImgUrl() {
        if (loginData == null || loginData.mData == null)
            return "";
        return loginData.mData.headimgurl;
    }

    public String getNickname() {
        if (loginData == null || loginData.mData == null)
            return "";
        return loginData.mData.nickname;
    }

    public String getOpenid() {
        if (loginData == null || loginData.mData == null)
            return "";
        return loginData.mData.openid;
    }

    public void updateUserInfo(String nickName, String headImgUrl) {
        // Does nothing when not logged in; otherwise the changed name and image URL are written to
        // the file right away.
        if (loginData != null && loginData.isValid()) {
            loginData.mData.nickname = nickName;
            loginData.mData.headimgurl = headImgUrl;
            TPFileSysUtil.writeObjectToFile(loginData, getDataPath());
        }
    }

    public void migrateLoginData(LoginUserInfo info) {
        QLog.d("LoginTAG.QQLoginManager", "QQ登录，迁移数据");
        QQLoginData qqData = new QQLoginData();
        qqData.mData = new LoginData();
        qqData.mAccessToken = info.getmAccessToken();
        // check is always set to "10" for migrated data, not copied from info.
        qqData.mData.check = "10";
        qqData.mData.openid = info.getmOpenid();
        qqData.mData.gOpenid = info.getmGopenid();
        qqData.mData.nickname = info.getNickName();
        qqData.mData.headimgurl = info.getmUserImgUrl();
        qqData.mData.fskey = info.getmFskey();

        // 数据合法的情况下保存
        if (qqData.isValid()) {
            this.saveLoginData(qqData);
        }
    }

    public void mockLogin(String name) {
        QLog.d("LoginTAG.QQLoginManager", "QQ登录，mock数据");
        QQLoginData qqData = new QQLoginData();
        qqData.mData = new LoginData();
        qqData.mAccessToken = name;
        qqData.mData.check = "10";
        qqData.mData.openid = name;
        qqData.mData.gOpenid = name;
        qqData.mData.nickname = "mock";
        qqData.mData.headimgurl = "mock";
        qqData.mData.fskey = "1";

        // The record is replaced and written without a validity check, unlike migrateLoginData.
        loginData = qqData;
        TPFileSysUtil.writeObjectToFile(loginData, getDataPath());
    }
}
