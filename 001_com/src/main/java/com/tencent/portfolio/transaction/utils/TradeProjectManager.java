/*
 * Builds JSON payloads that describe the login state and the device for trade pages. The single
 * instance lives in a holder class that is created on the first getInstance call. generateBaseData
 * runs both builders but discards what they return.
 */
package com.tencent.portfolio.transaction.utils;

import com.example.func_bossreportmodule.DeviceInfo;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeProjectManager {

    public static final String LOGINTAG = "trade_hkpaymanager";

    /**
     * The JVM initializes this holder class once, only when getInstance first touches it.
     */
    private static class TradeProjectManagerHolder{
        static TradeProjectManager instance = new TradeProjectManager();
    }

    private TradeProjectManager(){}

    public static TradeProjectManager getInstance() {
        return TradeProjectManagerHolder.instance;
    }

    public void generateBaseData() {
        generateLoginInfo();
        generateDeviceInfo();
    }

    public JSONObject generateDeviceInfo() {
        JSONObject deviceObject = new JSONObject();
        try {
            deviceObject.put("mid", DeviceInfo.getInstance().getMid());
            deviceObject.put("md5Mid", DeviceInfo.getInstance().getMidMd5());
        } catch (JSONException e) {
            // A JSONException leaves whatever fields were put so far, and the object is still
            // returned.
            e.printStackTrace();
        }
        return deviceObject;
    }

    public JSONObject generateLoginInfo() {
        JSONObject resultObject = new JSONObject();
        try {
            PortfolioLogin loginImpl = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            // With no login model or a logged-out user, the result is action login with code 1. A
            // logged-in user gets code 0, the UIN under both uin and luin, the login type and
            // whatever fillLoginInfo adds. The QQ skey is added as cookie when the type is 10.
            if (loginImpl == null || !loginImpl.isLogin()) {//用户未登录
                resultObject.put("action", "login");
                resultObject.put("code", "1");
            } else {//用户已经登录
                resultObject.put("action", "login");
                resultObject.put("uin", loginImpl.getUserUIN());
                resultObject.put("luin", loginImpl.getUserUIN());
                resultObject.put("code", "0");
                resultObject.put("type", loginImpl.getLoginType()); //登陆类型

                LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
                loginComponent.fillLoginInfo(resultObject);
                if (10 == loginImpl.getLoginType()) {
                    resultObject.put("cookie", loginImpl.getQQSkey());
                }
            }
        } catch (JSONException e) {
            // On a JSONException the partly filled object is returned.
            e.printStackTrace();
        }
        return resultObject;
    }

}
