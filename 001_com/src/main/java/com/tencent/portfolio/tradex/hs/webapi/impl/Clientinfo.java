/*
 * Builds a JSON snapshot of the client environment for the page and returns it through
 * handleResult. App version, platform, OS, skin, device name, user id and price-colour mode are
 * added first, and a failure there escapes invoke as an exception. Font gear, device identifiers,
 * IP and the optional oaid are added inside a try block. A failure there is only logged, and the
 * reply is still sent with whatever fields were already put.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;
import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.config.ConfigAgentComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.TextGearParseUtil;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;
import com.tencent.portfolio.tradex.safecontainer.client.QSSCClient;
import com.tencent.portfolio.tradex.safecontainer.client.QSSCConfig;
import com.tencent.portfolio.tradex.util.IPUtil;

import java.net.URLEncoder;

import org.json.JSONObject;

public class Clientinfo extends WebApi {

    private static final String TAG = Clientinfo.class.getSimpleName();

    public Clientinfo(Context context, String scriptEngineName) {
        super(context, scriptEngineName);
    }

    @Override
    public void invoke(JSONObject funcParams, JSONObject urlParam, WebApiCallback callback) throws Exception {
        JSONObject responseJSON = new JSONObject();
        responseJSON.put("err_msg", "clientinfo:ok");
        responseJSON.put("version", PConfigurationCore.sAppVersion);
        responseJSON.put("appName", "android");
        responseJSON.put("appver", PConfigurationCore.sAppVersion);
        // The OS version and the device name are URL-encoded as UTF-8, so spaces or non-ASCII
        // characters reach the page in percent-encoded form.
        responseJSON.put("osVer", URLEncoder.encode(JarEnv.S_OS_VERSION_STRING, "UTF-8"));
        responseJSON.put("theme", AppRunningStatus.getCurrentSkin());
        responseJSON.put("dev", URLEncoder.encode(JarEnv.getDeviceName(), "UTF-8"));
        responseJSON.put("mid", MDMG.getBossReportComponent().getUserId());
        // A show mode of 0 maps to "redup"; any other value, such as 1, maps to "greenup".
        String showMode = "redup";
        if (BaseUtilsRunningStatus.getInstance().getShowMode() != 0) {
            showMode = "greenup";
        }
        responseJSON.put("flucShowMode", showMode);

        try {
            // Stays at 1 when the config component is missing or its agent name is empty;
            // otherwise TextGearParseUtil parses that name into a gear number.
            int size = 1;
            ConfigAgentComponent configAgentComponent = MDMG.getComponent(ConfigAgentComponent.class);
            if (configAgentComponent != null) {
                String currentFontSizeName = configAgentComponent.getAgentName();
                if (!TextUtils.isEmpty(currentFontSizeName)) {
                    size = TextGearParseUtil.parseTextGear(currentFontSizeName);
                }
            }
            responseJSON.put("globalFontMode", size);
            responseJSON.put("deviceUI", MDMG.getBossReportComponent().getDeviceId(PConfigurationCore.sApplicationContext));
            responseJSON.put("qimei36", MDMG.getBossReportComponent().getDeviceId());
            responseJSON.put("devid", JarEnv.sDeviceIMEI);
            responseJSON.put("ip", IPUtil.getNetworkIpAddress());
            final QSSCConfig sscConfig = QSSCClient.getInstance().getConfig();
            // oaid is added only when the safe-container config exists and its oaid is non-empty,
            // so the page must allow for the key being absent.
            if(sscConfig != null && !TextUtils.isEmpty(sscConfig.getOaid())){
                responseJSON.put("oaid", sscConfig.getOaid());
            }
        } catch (Exception e) {
            QLog.e(TAG, e);
        }

        // Runs on both paths, so the reply goes out even after a logged failure in the try block.
        handleResult(callback, responseJSON);
    }

}
