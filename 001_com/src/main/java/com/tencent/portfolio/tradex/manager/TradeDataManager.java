/*
 * Reads boolean settings from MMKV under keys scoped to the current login. Each access token gets
 * separate values, and logged-out users share one set.
 */
package com.tencent.portfolio.tradex.manager;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.portfolio.utils.TPMmkvUtil;

public class TradeDataManager {

    public static boolean getUserBoolean(String key, boolean defVal) {
        return TPMmkvUtil.getBoolean(buildUserKey(key), defVal);
    }

    public static boolean getUserFlag(String key, boolean defVal) {
        return TPMmkvUtil.getBoolean(buildUserKey(key), defVal);
    }

    public static String buildUserKey(String key) {
        LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
        // For example, key "tip" becomes "tip_" plus the token when logged in and "tip_anonymous"
        // otherwise. A new access token therefore reads fresh values.
        return key + "_" + (loginComponent.isLoggedIn() ? loginComponent.getAccessToken() : "anonymous");
    }
}
