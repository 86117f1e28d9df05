/*
 * Builds and reads the JSON messages passed between native code and trade web pages: a
 * login-refresh request, the parsed reply to it, a login-code result and a wrapper for account
 * data. A failure while building JSON turns the whole result into null, so callers must check for
 * null before use.
 */
package com.tencent.portfolio.transaction.utils;

import android.text.TextUtils;

import com.example.func_bossreportmodule.DeviceInfo;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.transactionlogic.LoginCodeData;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.open.PortfolioPrivateService;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class TransationJSUtil {

    /**
     * 生成刷新登录信息的json
     */
    public static JSONObject generateTradeRefreshTicketInfo(String business) {
        JSONObject json = new JSONObject();
        try{
            PortfolioLogin loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if(loginModel == null || !loginModel.isLoggedIn()) {   //未登录
                json.put("action", "login");
                json.put("code", "1");
                return json;
            }
            json.put("action", "login");
            json.put("uin", loginModel.getUserUIN());
            json.put("code", "0");
            if(!TextUtils.isEmpty(business)) {
                json.put("business", business);
            }
            JSONObject dataObject = new JSONObject();
            int loginType = loginModel.getLoginType();
            // The login component fills the data object, and it is attached only for login types
            // 11 and 10; replies for other types have no data key.
            if (loginType == 11 || loginType == 10) {
             ModuleManager.getModule(LoginComponent.class).fillLoginInfo(dataObject);
             json.put("data",dataObject);
            }
        }catch (JSONException ex){
            ex.printStackTrace();
            // A JSON error discards the partly built object and returns null.
            json = null;
        }
        return json;
    }

    /**
     * 刷新登录信息返回
     */
    public static JSONObject onTradeRefreshTicketResponse(String returnData) {
        if (TextUtils.isEmpty(returnData)) {
            return null;
        }
        try {
            JSONObject httpResultJson = new JSONObject();
            JSONObject json = new JSONObject(returnData);
            String returnCode = json.optString("code");
            // Only code "0" fills the result; any other code returns an empty, non-null object, so
            // {"code":"1"} gives {}. Null is returned only for empty input or text that cannot be
            // parsed.
            if (returnCode != null && returnCode.equals("0")) {
                String userLuin = json.optString("uin");
                String loginType = json.optString("type");
                String require_type = json.optString("require");
                JSONObject dataObject = json.optJSONObject("data");
                httpResultJson.put("require_type", require_type);
                String business = json.optString("business");
                if(!TextUtils.isEmpty(business)){
                    httpResultJson.put("business", business);
                }

                // The login fields and device info are only added when the reply includes both a
                // uin and a data object.
                if (!TextUtils.isEmpty(userLuin)
                        && loginType != null && dataObject != null) {
                    httpResultJson.put("err_msg", "refreshLoginTicket:ok");
                    httpResultJson.put("luin", userLuin);
                    httpResultJson.put("uin", userLuin);

                    // The device and version fields are added only in this branch, alongside the
                    // uin fields.
                    setWebViewClientInfo(httpResultJson);

                    // Extra login data is copied only for the types "qq" and "wx"; other types get
                    // just the uin and device fields.
                    if (loginType.equals("qq") || loginType.equals("wx")) {
                        PortfolioPrivateService.copyLoginData(json, httpResultJson);
                    }
                }
            }
            return httpResultJson;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
    /**
     * Device name and OS version are URL-encoded as UTF-8, and the other values are stored raw;
     * the app version is written under both version and appver. An exception stops at the failing
     * field, and the fields put before it remain.
     */
    private static void setWebViewClientInfo(JSONObject json){
        try {
            json.put("dev", URLEncoder.encode(JarEnv.sDeviceName, "UTF-8"));
            json.put("version", PConfigurationCore.sAppVersion);
            json.put("appName", "android");
            json.put("devid", JarEnv.sDeviceIMEI);
            json.put("mid", DeviceInfo.getInstance().getMid());
            json.put("appver", PConfigurationCore.sAppVersion);
            json.put("osVer", URLEncoder.encode(JarEnv.sOsVersionString, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送获取登录Code回调JS
     */
    public static JSONObject generateLoginCodeInfo(LoginCodeData loginCodeData, int errcode) {
        JSONObject json = new JSONObject();
        
        // Missing data with a success code is turned into -1 so that the failure branch runs; for
        // example, (null, 0) gives {"err_msg":"getCode:fail","err_code":-1}. A non-zero code fails
        // even when data is present, and the data is then ignored.
        if(loginCodeData == null && errcode == 0) {
            errcode = 0-1;
        }
        
        if (errcode != 0) {
            try {
                json.put("err_msg", "getCode:fail");
                json.put("err_code", errcode);
            } catch (JSONException ex) {
                ex.printStackTrace();
                json = null;
            }
        } else {
            try {
                json.put("err_msg", "getCode:ok");
                json.put("err_code", 0);
                JSONObject httpResultJson = new JSONObject();
                // loginCodeData is non-null here, because the null case was forced into the
                // failure branch above.
                httpResultJson.put("login_code", loginCodeData.loginCode);
                httpResultJson.put("expires_in", loginCodeData.expiresIn);
                json.put("data", httpResultJson);
            } catch (JSONException ex) {
                ex.printStackTrace();
                json = null;
            }
        }
        return json;
    }

    /**
     * 开户登录信息
     */
    public static JSONObject parserLoginAccountCrossProcessJson(String realData, String qsid, String qsName){
        // Stores the three values under fixed keys. With Android's org.json, put with a null value
        // removes the key, so a null argument leaves that key absent rather than set to null.
        JSONObject json = new JSONObject();
        try{
            json.put("mainData", realData);
            json.put("qsid", qsid);
            json.put("qsName", qsName);
        }catch (JSONException ex) {
            ex.printStackTrace();
            json = null;
            return json;
        }
        return json;
    }
}
