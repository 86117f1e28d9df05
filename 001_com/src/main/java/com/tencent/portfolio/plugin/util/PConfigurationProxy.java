/*
 * Exposes values held in static PConfiguration fields through static methods, so plugin code can
 * read the shared preferences and a fixed five-slot array of constants.
 */
package com.tencent.portfolio.plugin.util;

import android.content.SharedPreferences;

import com.tencent.appconfig.PConfiguration;

public class PConfigurationProxy {
    public static SharedPreferences getSharedPreference(){
        return PConfiguration.sSharedPreferences;
    }

    /**
     * Callers must read by position: 0 app version, 1 channel ID, 2 the release-server flag, 3
     * always false, 4 APP_VERSION. A new array is built on each call.
     */
    public static Object[] getConstant(){
        Object []tmpObject = new Object[5];
        tmpObject[0] = PConfiguration.sAppVersion;
        tmpObject[1] = PConfiguration.sChannelID;
        tmpObject[2] = PConfiguration.__env_use_release_server_urls;
        tmpObject[3] = false;
        tmpObject[4] = PConfiguration.APP_VERSION;
        return tmpObject;
    }
}
