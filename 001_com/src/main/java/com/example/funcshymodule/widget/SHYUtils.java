/*
 * Static helpers for the embedded web modules. They build a JSON object of current app settings
 * for the page, check a package name against three fixed lists, read an asset file into one
 * string, and recolor a view's scroll bar. None of them keeps state of its own; the config is
 * rebuilt from its settings sources on every call.
 */
package com.example.funcshymodule.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.example.funcshymodule.packagemanage.SHYPackageManageConstant;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.config.ConfigAgentComponent;
import com.example.libinterfacemodule.modules.setting.SettingComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.TextGearParseUtil;
import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.appconfig.AppUserConfigAgent;
import com.tencent.portfolio.settings.SetPlayerSetting;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.utils.TPJarEnv;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * ClassName       SHYUtils
 * <br/>PackageName 	com.example.funcshymodule.widget
 *
 */
public class SHYUtils {
    /**
     * 已经接入shy的模块
     */
    private static final String[] modulePackages = {
            "com.tencent.shy.news_om_zixuangu","com.tencent.shy.news_zixuangu","com.tencent.shy.news_subject_zixuangu", "com.tencent.shy.news_list_zixuangu", "com.tencent.shy.news_event_zixuangu", "com.tencent.shy.commentSystem", "com.tencent.shy.stock_wiki","com.tencent.shy.rzrq", "com.tencent.shy.personalOpinion","com.tencent.shy.DUOKONGDETAIL", "com.tencent.shy.news_tzbd_zixuangu", "com.tencent.shy.live_combine"
    };

    /**
     * 在publishmode下可以使用的模块
     */
    private static final String[] publishModulePackages = {
            "com.tencent.shy.news_zixuangu", "com.tencent.shy.commentSystem"
    };

    /**
     * 事件模块列表
     */
    private static final String[] eventModulePackages = {
            "com.tencent.shy.change_event", "com.tencent.shy.rights", "com.tencent.shy.level2", "com.tencent.shy.diagnoseStock", "com.tencent.shy.news_list_zixuangu"
    };

    /**
     * 获取配置信息
     */
    public static String getConfigJsonString() {
        // Serializes a freshly built object each time, so the string reflects the settings at the
        // moment of the call.
        return getConfigJson().toString();
    }

    /**
     * 获取配置信息
     */
    public static JSONObject getConfigJson() {
        // Skin states map to the names the page expects: black to black, white to blue, panda to
        // panda, and any other state to an empty string.
        String theme = SkinConfig.getSkinState(TPJarEnv.context);
        if("skin_state_black".equals(theme)) {
            theme = "black";
        } else if("skin_state_white".equals(theme)) {
            theme = "blue";
        } else if("skin_state_panda".equals(theme)) {
            theme = "panda";
        } else {
            theme = "";
        }

        String fluchShowMode = "redup";
        // Show mode 0 gives redup; any other value gives greenup.
        if(BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            fluchShowMode = "redup";
        } else {
            fluchShowMode = "greenup";
        }
        String fontSize = AppUserConfigAgent.shared().getNewsFontSize();
        String serverType =  AppRunningStatus.getServerTypeStr();
        int artTitleFont = 0;
        int globalFont = 0;
        ConfigAgentComponent configAgentComponent = MDMG.getComponent(ConfigAgentComponent.class);
        if (configAgentComponent != null) {
            String agentName = configAgentComponent.getAgentName();
            String agentToken = configAgentComponent.getAgentToken();
            // Each font mode defaults to 1 when its setting text is empty or the component is
            // absent; otherwise the text is parsed into a gear number.
            globalFont = TextUtils.isEmpty(agentName) ? 1 : TextGearParseUtil.parseGear(agentName);
            artTitleFont = TextUtils.isEmpty(agentToken) ? 1 : TextGearParseUtil.parseGear(agentToken);
        } else {
            globalFont = 1;
            artTitleFont = 1;
        }
        // Defaults to true when no setting component is available.
        boolean hasOpenTopDingPan = true;
        SettingComponent settingComponent = MDMG.getComponent(SettingComponent.class);
        if (settingComponent != null) {
            hasOpenTopDingPan = settingComponent.hasOpenTopDingPan();
        }
        String buildtype = "debug";
        // Publish mode takes priority: publish mode gives store; otherwise a debuggable build
        // gives rdm; otherwise the value stays debug.
        if (PConfigurationCore.mIsPublishMode){
            buildtype = "store";
        } else if(PConfigurationCore.isDebuggable()) {
            buildtype = "rdm";
        }
        JSONObject shyInitConfig = new JSONObject();
        // A failure in any put is logged and the object is still returned, holding every key added
        // before the failing one.
        try {
            shyInitConfig.put("theme",theme);                               //是指皮肤色
            shyInitConfig.put("flucShowMode",fluchShowMode);       //红涨绿跌模式
            shyInitConfig.put("serverType",serverType);           //服务器设置
            shyInitConfig.put("fontSize",fontSize);                         //当前字体大小
            shyInitConfig.put("os","Android");                              // 系统名称
            shyInitConfig.put("osVersion",MDMG.getBossReportComponent().getVersion());                     // 系统版本号
            shyInitConfig.put("dev",MDMG.getBossReportComponent().getBuild());                           // 机型
            // Only this device id is URL-encoded as UTF-8; the ui value below is put exactly as
            // returned.
            shyInitConfig.put("devId", URLEncoder.encode(MDMG.getBossReportComponent().getDeviceId(), "UTF-8"));                  // 设备id
            shyInitConfig.put("ui",MDMG.getBossReportComponent().getDeviceId(PConfigurationCore.sApplicationContext));                     // ui
            shyInitConfig.put("appVersion", PConfigurationCore.sAppVersion);                // app版本号
            shyInitConfig.put("sdk","3.53");                                //sdk版本号
            shyInitConfig.put("autoDownloadOnWiFi",AppRunningStatus.shared().getNewsAutodownloadWifiStatus()); //wifi下自动下载开关
            shyInitConfig.put("autoDownloadOnCell",AppRunningStatus.shared().getNewsAutodownloadCellStatus());    //移动网络下自动下载开关
            shyInitConfig.put("audioPlayModel",AppRunningStatus.shared().getNewsAudioVoiceMode());  //听新闻模式
            shyInitConfig.put("globalFontMode", globalFont);  // 全局字体模式
            shyInitConfig.put("articleFontMode", artTitleFont);      // 文章字体模式
            shyInitConfig.put("overlayPlayer", SetPlayerSetting.isFloatVideoPlayOn());
            shyInitConfig.put("buildtype", buildtype); // 编译类型
            shyInitConfig.put("portfolioTopDingPanShow", hasOpenTopDingPan);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shyInitConfig;
    }

    /**
     * 是否显示成功Json
     */
    public static String toShowSuccessJson(boolean success) {
        // Builds a one-key object such as {"showSuccess":true}.
        try {
            JSONObject json = new JSONObject();
            json.put("showSuccess", success);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "{\"showSuccess\", false}";
    }

    /**
     * whether the package is one of the community's pages (comments, circle details)
     */
    public static boolean isSocialPackage(String packageName) {
        return SHYPackageManageConstant.COMMENT_SYSTEM_PACKAGE_NAME.equals(packageName)
                || SHYPackageManageConstant.PERSONAL_OPINION_PACKAGE_NAME.equals(packageName);
    }

    /**
     * 判断是否在模块列表内
     */
    public static boolean isInModuleList(String packageName) {
        // Exact, case-sensitive match. The array entries are non-null literals, so a null name
        // simply returns false.
        for(int i = 0; i < modulePackages.length; ++i) {
            if(modulePackages[i].equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否在publishmode下允许的模块列表内
     */
    public static boolean isAllowedInPublishMode(String packageName) {
        // Outside publish mode every package is allowed; in publish mode only the two entries of
        // publishModulePackages pass.
        if(!PConfigurationCore.mIsPublishMode) {
            return true;
        }
        for(int i = 0; i < publishModulePackages.length; ++i) {
            if(publishModulePackages[i].equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否在事件模块列表内
     */
    public static boolean isInEventList(String packageName) {
        // The lists may overlap: the news_list_zixuangu package is in both the module list and the
        // event list, so both checks return true for it.
        for(String name : eventModulePackages) {
            if(name.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 读取assets文件
     */
    public static String readAssetFile(Context context, String path) {
        AssetManager am = context.getAssets();
        String data = "";
        try {
            // If the asset can't be opened, the IOException is logged and the result is empty
            // text, the same as for an empty file.
            data = readStream(am.open(path));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Takes over the given stream and closes it here once reading ends.
     */
    private static String readStream(InputStream file) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            // Decodes with the platform default charset. readLine strips line breaks and lines are
            // appended directly, so a two-line file holding a and b comes back as ab.
            reader = new BufferedReader(new InputStreamReader(file));
            String tempLine;
            while ((tempLine = reader.readLine()) != null) {
                sb.append(tempLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * Colours the view's vertical scroll-bar thumb (the page indicator): through the view's private scroll
     * cache, so where the platform hides those fields, or no scroll cache exists yet, the bar is left as it is.
     */
    public static void setScrollBarColor(View view, int color) {
        try {
            // The fields and method are looked up by name on each call. The getDeclared lookups
            // see only members declared on that exact runtime class, so an inherited member is not
            // found and ends in the catch.
            Field scrollCacheField = View.class.getDeclaredField("mScrollCache");
            scrollCacheField.setAccessible(true);
            Object scrollCache = scrollCacheField.get(view);
            Field scrollBarField = scrollCache.getClass().getDeclaredField("scrollBar");
            scrollBarField.setAccessible(true);
            Object scrollBar = scrollBarField.get(scrollCache);
            Method method = scrollBar.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
            method.setAccessible(true);
            // The thumb is replaced by a plain ColorDrawable of the given ARGB color.
            method.invoke(scrollBar, new ColorDrawable(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
