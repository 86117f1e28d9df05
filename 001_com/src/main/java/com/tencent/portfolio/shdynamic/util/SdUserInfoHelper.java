/*
 * Collects the current login details into a map for the dynamic-page layer: the login type,
 * profile and token fields, the Hong Kong permission flag and the stored last login type. It
 * returns null only when the login module cannot be found.
 */
package com.tencent.portfolio.shdynamic.util;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.utils.TPPreferenceUtil;

import java.util.HashMap;

public class SdUserInfoHelper {
    public static HashMap<String, Object> getUserInfoMap() {
        LoginComponent loginService = ModuleManager.getModule(LoginComponent.class);
        if (loginService == null) {
            return null;
        }

        HashMap<String, Object> infoMap = new HashMap<>();
        try {
            int loginType = loginService.getLoginType();
            String loginTypeStr = "none";
            // Only types 10 and 11 get a name. Every other value stays "none".
            switch (loginType) {
                case 10:
                    loginTypeStr = "qq";
                    break;
                case 11:
                    loginTypeStr = "wx";
                    break;
            }
            infoMap.put("type", loginTypeStr);

            if (loginService.isLoggedIn()) {
                infoMap.put("nickName", loginService.getNickname());
                infoMap.put("headUrl", loginService.getHeadUrl(1539));
                infoMap.put("appid", loginService.getAppId());
                infoMap.put("accessToken", loginService.getAccessToken());
                infoMap.put("openid", loginService.getOpenId());
                infoMap.put("fskey", loginService.getFsKey());
                infoMap.put("gOpenid", loginService.getGOpenId(1));
            } else {
                // Logged-out users still get every key, filled with empty strings or "anonymous",
                // so readers find the same keys in both states.
                infoMap.put("nickName", "");
                infoMap.put("headUrl", "");
                infoMap.put("appid", "");
                infoMap.put("accessToken", "anonymous");
                infoMap.put("openid", "anonymous");
                infoMap.put("fskey", "anonymous");
                infoMap.put("gOpenid", "");
            }
            //港股权限
            infoMap.put("isHKLv2", HKPayManager.getInstance().isHkValid());

            // The value defaults to -1 when the preference has never been stored.
            int lastLoginType = TPPreferenceUtil.getInt("last_login_type", -1);
            infoMap.put("lastLoginType", lastLoginType);

        } catch (Exception e) {
            // An exception stops the filling partway, and the map is returned with only the
            // entries put before it.
            e.printStackTrace();
        }

        return infoMap;
    }
}
