/*
 * Subclass of wtlogin's helper that requests a QQ open key for a stored account. Its constructor
 * registers the RequestQQGetOpenId$1 listener, which parses the results and reports them through
 * callback. setLoginParams supplies the account and signature, and setCallback has to be set
 * before any result arrives.
 */
package com.tencent.portfolio.login.data;

import android.content.Context;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;

/**
 * 利用腾讯提供的wtlogin的SDK,进行QQ的第三方登陆
 */
public class RequestQQGetOpenId extends WtloginHelper {

    private String account = null;
    RequestQQGetOpenId$RequestQQLoginGetOpenId callback = null;  //回调

    public void setCallback(RequestQQGetOpenId$RequestQQLoginGetOpenId callback){
        this.callback = callback;  //回调
    }

    WUserSigInfo sigInfo;

    WtloginListener wtloginListener = new RequestQQGetOpenId$1(this);

    public void registerListener(){
        this.SetListener(wtloginListener);
    }

    public void setLoginParams(String account, WUserSigInfo sigInfo) {
        this.account = account;
        // A null sigInfo is replaced by an empty one, so after this call the listener's ticket
        // scan never meets a null sigInfo.
        if (sigInfo == null) {
            this.sigInfo = new WUserSigInfo();
        } else {
            this.sigInfo = sigInfo;
        }
    }
    public RequestQQGetOpenId(Context ctx) {
        super(ctx);
        registerListener();
    }

    public void requestOpenKey(long uin) {
        WUserSigInfo sig = new WUserSigInfo();

        // Each call builds a fresh WUserSigInfo, and any result reaches callback only through the
        // registered listener.
        this.GetOpenKeyWithoutPasswd(this.account, QQLoginManager.appId, 100686920, 0x4000, sig);
    }

    @Override
    public void OnInit(int uint32_result) {
        // Once OnInit fires, an open-key request goes out using whatever account is stored at that
        // moment, which may still be null.
        requestOpenKey(1);
    }
}
