/*
 * Returns the user's login state to the page and, unless the page opts out, starts the login flow
 * for a user who is not logged in. getLoginData builds the base object from the login module.
 * invoke then adds the auto-login flag, the mapped require value and an ok message before handing
 * the object to the callback. Any exception in invoke becomes a failure callback.
 */
package com.tencent.portfolio.tradex.webcontainer.webapi;

import android.content.Context;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.portfolio.tradex.webcontainer.WebApi;
import com.tencent.portfolio.tradex.webcontainer.WebApiCallback;

import org.json.JSONObject;

public class Login extends WebApi {
    public Login(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject data, WebApiCallback callback) {
        JSONObject loginData;
        try {
            // Login data is read before any prompt, so it reflects the state at the moment of the
            // call.
            loginData = getLoginData();
            // Only the exact value "no" for window suppresses the prompt; a missing or different
            // value allows it.
            boolean showLogin = !"no".equals(data.optString("window"));
            if (showLogin) {
                LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
                // When the prompt is launched, invoke returns without calling the callback, so the
                // page gets no answer for this call. A missing login module throws here and is
                // reported as a failure below.
                if (!loginComponent.isLoggedIn()) {
                    loginComponent.launchLogin(mContext, 1);
                    return;
                }
            }
            // Every value other than stock_topic maps to portfolio; for example, stock_list or an
            // empty string give portfolio, and stock_topic gives circle. The mapped value is
            // written under both require and require_type.
            String require = data.optString("require");
            if ("stock_list".equals(require)) {
                require = "portfolio";
            } else if ("stock_topic".equals(require)) {
                require = "circle";
            } else {
                require = "portfolio";
            }
            // autoLogin records whether the prompt was allowed, not whether the user is logged in.
            loginData.put("autoLogin", showLogin);
            loginData.put("require", require);
            loginData.put("require_type", require);
            loginData.put("err_msg", "login:ok");
            handleResult(callback, loginData);
        } catch (Exception e) {
            handleFail(callback);
        }
    }

    /**
     * For a logged-in user the object gets action, uin and luin set to the user id, code "0", the
     * login type, and whatever fillLoginInfo adds. Otherwise it gets only action and code "1".
     * Exceptions are only printed, so a partly filled object can be returned.
     */
    private JSONObject getLoginData() {
        JSONObject transferJsontObj = new JSONObject();
        try {
            LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
            if (loginComponent != null && loginComponent.isLoggedIn()) {
                transferJsontObj.put("action", "login");
                transferJsontObj.put("uin", loginComponent.getUserId());
                transferJsontObj.put("luin", loginComponent.getUserId());
                transferJsontObj.put("code", "0");
                transferJsontObj.put("type", loginComponent.getLoginType());
                ModuleManager.getModule(LoginComponent.class).fillLoginInfo(transferJsontObj);

                // The session key is sent as cookie only when the account type is 10.
                if (10 == loginComponent.getAccountType()) {
                    transferJsontObj.put("cookie", loginComponent.getSessionKey());
                }
            } else {
                transferJsontObj.put("action", "login");
                transferJsontObj.put("code", "1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return transferJsontObj;
    }
}
