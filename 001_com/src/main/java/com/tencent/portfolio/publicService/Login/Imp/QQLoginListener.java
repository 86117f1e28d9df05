/*
 * Receives the result of the tauth login UI and turns it into exactly one callback. A token and
 * openid read from the returned JSON produce onUserInfo with a QQUserInfo. An error, a cancel, or
 * empty or unusable data produces onLoginResult(false, -1, message). setCallback must run before
 * any result arrives, because onError, onCancel and the early returns in onComplete call the
 * callback directly.
 */
package com.tencent.portfolio.publicService.Login.Imp;

import com.tencent.foundation.utility.QLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQLoginListener implements IUiListener {
    private RequestQQLoginCallback callback;
    private int                                             stage = 0;

    public void setCallback(RequestQQLoginCallback callback) {
        this.callback = callback;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    @Override
    public void onError(UiError arg0) {
        callback.onLoginResult(false,-1,"登录失败");
    }

    @Override
    public void onCancel() {
        callback.onLoginResult(false,-1,"取消登录");
    }

    @Override
    public void onComplete(Object value) {
        QLog.d("diana_login","--onQuickLogin  step1  begin");

        if (value == null) {
            callback.onLoginResult(false,-1,"登录失败");
            return;
        }

        JSONObject json = (JSONObject) value;
        // An empty JSON object counts as a failed login, the same as null.
        if (json!=null && json.length() == 0) {
            callback.onLoginResult(false,-1,"登录失败");
            return;
        }

        QQUserInfo userInfo = new QQUserInfo();
        try {
            // getString throws on a missing key. A reply lacking any of access_token, expires_in,
            // openid, pf or pfkey therefore reaches the catch as an SDK failure. expires_in is
            // read only to require that it is present.
            String token = json.getString("access_token");
            json.getString("expires_in");
            String openId = json.getString("openid");
            // The one openid fills both the uin and the openid fields.
            userInfo.mQQUin=userInfo.mQQOpenID= openId;
            userInfo.mQQCookie=token;
            userInfo.mPF=json.getString("pf");
            userInfo.mPFKey=json.getString("pfkey");

        } catch (Exception e) {
            QLog.e(e.getMessage());
            callback.onLoginResult(false,-1,"SDK 登录失败");
            return;
        }
        // Keys that exist but hold an empty token or openid still fail here.
        if (userInfo.mQQCookie == null || userInfo.mQQOpenID == null || userInfo.mQQCookie.length() <= 0 || userInfo.mQQOpenID.length() <= 0) {
            if (callback!=null) {
                callback.onLoginResult(false,-1,"SDK 登录失败");
            }
        } else {
            if (callback!=null) {
                callback.onUserInfo(userInfo);
            }
        }
    }

    @Override
    public void onWarning(int arg0) {
        // Only -19 produces a log hint. Other warnings are ignored, and no callback fires for any
        // warning.
        if (arg0 == -19) {
            QLog.dd("qqLoginListener", "onWarning: 请授权手Q访问分享的文件的读取权限!");
        }
    }

    interface RequestQQLoginCallback{
        void onUserInfo(QQUserInfo mQQuserInfo);
        void onLoginResult(boolean inResult, int inErrCode, String inErrMessage);
    }
}
