/*
 * Builds the common request parameters that describe the device, the app and the current user, as
 * a new Hashtable on each call. The user id falls back to "anonymous" when the login module is
 * missing or nobody is logged in.
 */
package com.tencent.portfolio.shdynamic.util;

import com.example.func_bossreportmodule.DeviceInfo;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;

public class MsgBuilder {
    private static final String TAG = MsgBuilder.class.getSimpleName();

    public static Hashtable<String, String> buildParams() {
        String code = "anonymous";
        // Hashtable rejects null values with a NullPointerException, and only
        // UnsupportedEncodingException is caught below, so every source value must be non-null.
        Hashtable<String, String> params = new Hashtable<String, String>();
        try {

            LoginComponent loginService = ModuleManager.getModule(LoginComponent.class);
            if (loginService != null && loginService.isLoggedIn()) {
                code = loginService.getUserId();
            }
            // The device id, device name and OS version are URL-encoded as UTF-8, while uid and
            // app_ver are put in as they are.
            String mid = URLEncoder.encode(DeviceInfo.getInstance().getMid(), "UTF-8");
            String device = URLEncoder.encode(JarEnv.sDeviceName, "UTF-8");
            String p = "android";
            params.put("device", device);
            params.put("platform", p);
            params.put("uuid", mid);
            params.put("uid", code);
            params.put("app_ver", PConfigurationCore.sAppVersion);
            params.put("program_type", "app");
            params.put("app_channel", "zxg");
            params.put("os_ver", URLEncoder.encode(JarEnv.sOsVersionString, "UTF-8"));

            //SDK的版本
            params.put("sdVersion", "1.1.6");

        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is not expected to run. If it did, the
            // table would hold only the entries put before the failing encode.
            e.printStackTrace();
        }

        return params;
    }

}
