/*
 * Builds the JSON replies the web bridge receives for getCode and for login state.
 * parseLoginCodeResponse reads a login-code server response and passes either the code or the
 * retcode to buildLoginCodeResult. That method wraps it as err_msg and err_code, adding an inner
 * data object on success. buildLoginInfo asks the LoginComponent module for the signed-in user and
 * reports code "0" with user fields, or code "1" when nobody is logged in or the module is
 * missing.
 */
package com.tencent.portfolio.tradex.util;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.transactionlogic.LoginCodeData;

import org.json.JSONException;
import org.json.JSONObject;

public class TransationJSUtil {
    public static JSONObject buildLoginCodeResult(LoginCodeData loginCodeData, int errCode) {
        JSONObject jsonObject = new JSONObject();
        // Null data with a zero code would otherwise take the success path and read fields from
        // null, so it is reported as failure -1.
        if (loginCodeData == null && errCode == 0) {
            errCode = -1;
        }
        if (errCode != 0) {
            try {
                jsonObject.put("err_msg", "getCode:fail");
                jsonObject.put("err_code", errCode);
            } catch (JSONException e) {
                e.printStackTrace();
                // A JSON error gives null rather than a partial object, so callers must handle
                // null.
                return null;
            }
        } else {
            try {
                jsonObject.put("err_msg", "getCode:ok");
                jsonObject.put("err_code", 0);

                // 内层数据
                JSONObject data = new JSONObject();
                data.put("login_code", loginCodeData.loginCode);
                data.put("expires_in", loginCodeData.expiresIn);
                jsonObject.put("data", data);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        return jsonObject;
    }

    /**
     * 把登录码接口的应答（retcode、login_code、expires_in）转成 getCode 的结果；缺少登录码时为 null
     */
    public static JSONObject parseLoginCodeResponse(JSONObject response) {
        if (response == null) {
            return null;
        }
        // A missing retcode counts as -1 and so fails. E.g. retcode 1001 gives
        // {"err_msg":"getCode:fail","err_code":1001}.
        int retCode = response.optInt("retcode", -1);
        if (retCode != 0) {
            return buildLoginCodeResult(null, retCode);
        }
        // Only the key's presence is checked; if login_code is present but expires_in is not,
        // expires_in becomes an empty string.
        if (!response.has("login_code")) {
            return null;
        }
        LoginCodeData loginCodeData = new LoginCodeData();
        loginCodeData.loginCode = response.optString("login_code");
        loginCodeData.expiresIn = response.optString("expires_in");
        return buildLoginCodeResult(loginCodeData, 0);
    }

    public static JSONObject buildLoginInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            LoginComponent service = ModuleManager.getModule(LoginComponent.class);
            if (service!=null && service.isLoggedIn()) {
                // 已登录
                jsonObject.put("action", "login");
                jsonObject.put("uin", service.getUserId());
                jsonObject.put("luin", service.getUserId());
                jsonObject.put("code", "0");
                jsonObject.put("type", service.getLoginType());
                ModuleManager.getModule(LoginComponent.class).fillLoginInfo(jsonObject);
                // Only login type 10 also carries the session key, as cookie.
                if (10 == service.getLoginType()) {
                    jsonObject.put("cookie", service.getSessionKey());
                }
            } else {
                // 未登录
                jsonObject.put("action", "login");
                jsonObject.put("code", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

}
