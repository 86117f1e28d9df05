/*
 * Builds user and device tags for QQStockSentry from the login component and global config, then
 * sets the user and a build_time tag. The login state chooses the identity fields. With no
 * component, or when logged out, it sends qq "10000", an empty openId and logintype "NO". When
 * logged in, it sends the user id and open id with nulls turned into "", tagged "QQ" when
 * getLoginType is 10 and "WX" otherwise. Any exception, including one from URL encoding, is logged
 * under the tag InitSentrySDKTask and the rest of the method is skipped.
 */
package com.tencent.portfolio.appinit.application;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.sentry.QQStockSentry;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class InitSentryUserInfoUtil {
    public static void reportUserInfo() {
        try {
            LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
            HashMap<String, String> hashMap = new HashMap<>();
            String userName;
            String uin;
            if (loginComponent != null) {
                if (loginComponent.isLoggedIn()) {
                    userName = loginComponent.getUserName();
                    if (loginComponent.getLoginType() == 10) {
                        uin = loginComponent.getUserId();
                        // Both logged-in branches turn a null user id into "", so a logged-in
                        // type-10 user with no id reports qq "" rather than "10000".
                        if (uin == null) {
                            uin = "";
                        }
                        String openId = loginComponent.getOpenId();
                        if (openId == null) {
                            openId = "";
                        }
                        hashMap.put("qq", uin);
                        hashMap.put("openId", openId);
                        hashMap.put("logintype", "QQ");
                    } else {
                        if (loginComponent.getUserId() == null) {
                            uin = "";
                        } else {
                            uin = loginComponent.getUserId();
                        }
                        String openId = loginComponent.getOpenId();
                        if (openId == null) {
                            openId = "";
                        }
                        hashMap.put("qq", uin);
                        hashMap.put("openId", openId);
                        hashMap.put("logintype", "WX");
                    }
                } else {
                    // Here the qq tag gets "10000" while the uin passed to setUser is "", so the
                    // two values differ for logged-out users.
                    hashMap.put("qq", "10000");
                    hashMap.put("openId", "");
                    hashMap.put("logintype", "NO");
                    userName = "";
                    uin = "";
                }
            } else {
                hashMap.put("qq", "10000");
                hashMap.put("openId", "");
                hashMap.put("logintype", "NO");
                userName = "";
                uin = "";
            }
            hashMap.put("os", "android");
            hashMap.put("os_version", JarEnv.sOsVersionString);
            // The device name is URL-encoded as UTF-8, so "My Phone" is sent as "My+Phone".
            hashMap.put("dev", URLEncoder.encode(JarEnv.sDeviceName, "UTF-8"));
            hashMap.put("app_ver", PConfigurationCore.sAppVersion);
            hashMap.put("install_t", PConfigurationCore.sFirstInstallTime);
            hashMap.put("launch_times", String.valueOf(PConfigurationCore.sTotalLaunchTimes));
            hashMap.put("buildTime", PConfigurationCore.sBuildTime);
            hashMap.put("buildType", PConfigurationCore.isDebuggable() ? "debug" : "release");
            // setUser receives uin and userName apart from the map, which also carries os,
            // os_version, dev, app_ver, install_t, launch_times, buildTime and buildType.
            QQStockSentry.setUser(uin, userName, hashMap);
            QQStockSentry.setTag("build_time", PConfigurationCore.sBuildTime);
        } catch (UnsupportedEncodingException e) {
            QLog.de("InitSentrySDKTask", e.toString());
        } catch (Exception e) {
            QLog.de("InitSentrySDKTask", e.toString());
        }
    }
}
