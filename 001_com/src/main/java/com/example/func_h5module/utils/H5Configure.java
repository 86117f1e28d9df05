/*
 * Gathers app display settings and device details into one JSON object for web pages. Its keys are
 * theme, flucShowMode, server type, font size, OS and device details, app version and the two news
 * auto-download flags. getConfigString serialises that object and ignores its argument.
 */
package com.example.func_h5module.utils;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.DeviceInfo;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.appconfig.AppUserConfigAgent;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.utils.TPJarEnv;

import java.net.URLEncoder;

import org.json.JSONObject;

public class H5Configure {

    public static String getConfigString(String param) {
        String result = null;
        JSONObject config = buildConfig();
        try {
            result = config.toString();
        }catch (Exception e){
            e.printStackTrace();
        }

        return result;
    }

    public static JSONObject buildConfig(){

        String skinType = "";
        String currentSkinKey = SkinConfig.getSkinState(TPJarEnv.appContext);
        // Maps the stored skin key to a theme name: the white skin is reported as "blue", and any
        // unrecognised key leaves theme as an empty string.
        if ("skin_state_black".equals(currentSkinKey)) {
            skinType = "black";
        } else if ("skin_state_white".equals(currentSkinKey)) {
            skinType = "blue";
        } else if ("skin_state_panda".equals(currentSkinKey)) {
            skinType = "panda";
        }
        // Show mode 0 gives "redup"; every other value gives "greenup".
        String flucShowMode = BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? "redup" : "greenup";
        String fontSize = AppUserConfigAgent.shared().getNewsFontSize();
        String serverType = AppRunningStatus.getServerTypeStr();

        JSONObject jsonObject = new JSONObject();


        // One failing put or encode skips all later puts, so the returned object can be partial
        // but is never null. For example, if encoding the device id throws, appVersion and both
        // auto-download flags are absent.
        try {
            jsonObject.put("theme",skinType);
            jsonObject.put("flucShowMode",flucShowMode);
            jsonObject.put("serverType",serverType);
            jsonObject.put("fontSize",fontSize);
            jsonObject.put("os","Android");
            jsonObject.put("osVersion", DeviceInfo.getInstance().getOsVersion());
            jsonObject.put("dev", DeviceInfo.getInstance().getDeviceModel());
            jsonObject.put("devId", URLEncoder.encode(DeviceInfo.getInstance().getMid(), "UTF-8"));
            jsonObject.put("appVersion", PConfigurationCore.sAppVersion);

            jsonObject.put("autoDownloadOnWiFi",AppRunningStatus.shared().getNewsAutodownloadWifiStatus());
            jsonObject.put("autoDownloadOnCell",AppRunningStatus.shared().getNewsAutodownloadCellStatus());

        }catch (Exception e){
            e.printStackTrace();
        }


        return jsonObject;
    }
}
