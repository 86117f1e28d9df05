/*
 * Collects app display settings, server type and device details into one JSON object for web
 * pages. buildConfigJson maps the skin state to a theme and the show mode to a fluctuation color
 * mode. It reads font size, server type, report and app version data, download settings and two
 * values from ConfigAgentComponent. getConfigJsonString serializes that object.
 */
package com.example.funch5module.utils;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.config.ConfigAgentComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.appconfig.AppUserConfigAgent;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.utils.TPJarEnv;

import java.net.URLEncoder;

import org.json.JSONObject;

public class H5Configure {

    /**
     * Returns null only if serialization throws.
     */
    public static String getConfigJsonString(String token){
        JSONObject json = buildConfigJson();
        String jsonStr = null;
        try {
            jsonStr = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    /**
     * 构建app的一些配置信息，主要是为了传递给H5
     */
    public static JSONObject buildConfigJson() {

        String theme;

        String skinStatus = SkinConfig.getSkinState(TPJarEnv.applicationContext);

        // Mapping: "skin_state_black" gives "black", "skin_state_white" gives "blue",
        // "skin_state_panda" gives "panda", and any other state, null included, gives "".
        // Comparing on the literal keeps a null state from throwing.
        if ("skin_state_black".equals(skinStatus)) {
            theme = "black";
        } else if ("skin_state_white".equals(skinStatus)) {
            theme = "blue";
        } else if ("skin_state_panda".equals(skinStatus)) {
            theme = "panda";
        } else {
            theme = "";
        }
        //涨跌颜色
        String flucShowMode;
        // Show mode 0 gives "redup"; any other value gives "greenup".
        if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            flucShowMode = "redup";
        } else {
            flucShowMode = "greenup";
        }

        //新闻正文字体大小，
        String fontSize = AppUserConfigAgent.shared().getNewsFontSize();

        // 服务器类型
        String serverType = AppRunningStatus.getServerTypeStr();

        //全模式切换入口回显
        int globalFontMode;

        //版本的环境
        int articleFontMode;

        ConfigAgentComponent configAgentComponent = MDMG.getComponent(ConfigAgentComponent.class);

        // globalFontMode takes the component's version code and articleFontMode its environment.
        // Both default to 1 when the component is not available.
        if (configAgentComponent != null){
            globalFontMode = configAgentComponent.getVersionCode();
            articleFontMode = configAgentComponent.getEnvironment();
        } else {
            globalFontMode = 1;
            articleFontMode = 1;
        }

        JSONObject infoJson = new JSONObject();
        // One try block covers every put. If one throws, for example URLEncoder on a null device
        // id, the remaining keys are skipped and a partly filled object is returned.
        try {
            infoJson.put("theme", theme);
            infoJson.put("flucShowMode", flucShowMode);
            infoJson.put("serverType", serverType);
            infoJson.put("fontSize", fontSize);
            infoJson.put("os", "Android");
            infoJson.put("osVersion", MDMG.getBossReportComponent().getVersion());
            infoJson.put("dev", MDMG.getBossReportComponent().getBuild());
            // The device id is URL-encoded as UTF-8, so a space, for example, becomes "+".
            infoJson.put("devId", URLEncoder.encode(MDMG.getBossReportComponent().getDeviceId(), "UTF-8"));
            infoJson.put("appVersion", PConfigurationCore.sAppVersion);
            infoJson.put("autoDownloadOnWiFi", AppRunningStatus.shared().getNewsAutodownloadWifiStatus());
            infoJson.put("autoDownloadOnCell", AppRunningStatus.shared().getNewsAutodownloadCellStatus());
            infoJson.put("globalFontMode",globalFontMode);
            infoJson.put("articleFontMode", articleFontMode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return infoJson;
    }
}
