/*
 * Answers a web page's login query. getLoginData builds the current login state from the
 * LoginComponent got through MDMG, and invoke adds the autoLogin flag and a login type taken from
 * the require parameter before returning the object through handleResult; any exception while
 * adding these fields reports failure instead.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;

import org.json.JSONObject;

/**
 * 一个自带有登录鉴权的接口
 */
public class Login extends WebApi {

    public Login(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject params, JSONObject jsonpCallback, WebApiCallback callback) {
        try {
            JSONObject data = getLoginData();

            // 是否自动登录
            boolean autoLogin = !"no".equals(params.optString("window"));
            String require = params.optString("require");
            // QTIM 登录类型
            String qtimLoginType = "portfolio";
            // 1 自选股; 2 发帖才需要登录

            if ("stock_list".equals(require)) {
                qtimLoginType = "portfolio";
            } else if ("stock_topic".equals(require)) {
                // Only "stock_topic" selects "circle"; "stock_list" and any other value keep
                // "portfolio".
                qtimLoginType = "circle";
            }

            data.put("autoLogin", autoLogin);
            // The same login type goes under both require and require_type.
            data.put("require", qtimLoginType);
            data.put("require_type", qtimLoginType);
            data.put("err_msg", "login:ok");
            handleResult(callback, data);
        } catch (Exception e) {
            handleFail(callback);
        }
    }

    private JSONObject getLoginData() {

        JSONObject result = new JSONObject();
        try {
            LoginComponent mLoginProxy = MDMG.getComponent(LoginComponent.class);
            result.put("check", mLoginProxy.getNickname());
            if (mLoginProxy.isLoggedIn()) {
                result.put("action", "login");
                result.put("uin", mLoginProxy.getUserId());
                result.put("luin", mLoginProxy.getUserId());
                result.put("code", "0");
                result.put("type", mLoginProxy.getUserId());

                // handleLoginResult gets the object before the cookie check below, so it never
                // sees a cookie field.
                MDMG.getComponent(LoginComponent.class).handleLoginResult(result);
                // A refresh token is added as cookie only when the login state equals 10.
                if(10 == mLoginProxy.getLoginState()){
                    result.put("cookie", mLoginProxy.getRefreshToken());
                }
            } else {
                result.put("action", "login");
                result.put("code", "1");
            }
        } catch (Exception e) {
            // Errors are only printed, so the caller gets whatever fields were set before the
            // failure.
            e.printStackTrace();
        }
        return result;
    }
}
