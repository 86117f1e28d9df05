/*
 * Builds the login JSON object from the LoginComponent returned by MDMG.getComponent; getInstance
 * returns a holder-created instance that keeps no state.
 */
package com.tencent.portfolio.tradex.hs.util;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeProjectManager {
    private TradeProjectManager() {

    }

    public static TradeProjectManager getInstance(){
        return TradeProjectManagerHolder.instance;
    }

    public static JSONObject buildLoginJson(){
        JSONObject json = new JSONObject();
        try {
            LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
            json.put("check", loginComponent.getNickname());
           if(loginComponent.isLoggedIn()) {
               json.put("action", "login");
               json.put("uin", loginComponent.getUserId());
               json.put("luin", loginComponent.getUserId());
               json.put("code", "0");
               json.put("type", loginComponent.getUserId());
               // handleLoginResult receives the object before any cookie is added, so at the
               // moment of this call the object has no cookie field.
               MDMG.getComponent(LoginComponent.class).handleLoginResult(json);
               if(10 == loginComponent.getLoginState()){
                       // cookie carries the refresh token only when getLoginState() returns 10.
                       json.put("cookie", loginComponent.getRefreshToken());
               }
           } else{
               // When logged out, code is 1 and no user fields are set; check is still present
               // from above.
               json.put("action", "login");
               json.put("code", "1");
           }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return json;
    }

    private static class TradeProjectManagerHolder{
        static  TradeProjectManager instance = new TradeProjectManager();
    }
}
