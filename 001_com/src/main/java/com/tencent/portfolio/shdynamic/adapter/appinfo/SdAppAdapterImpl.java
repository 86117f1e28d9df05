/*
 * Answers requests from the dynamic page bridge for app and device facts, each through the
 * SdCallback it is given: it resolves with a map on success, or rejects with "-1" or a map holding
 * code "-1001" on failure. getAppInfo builds a flat snapshot in buildInstanceInfo from skin,
 * colour mode, font gears, player settings and screen size, with a nested serviceStatus map of
 * feature switches. getRemoteConfig returns one section of the remote control extra JSON, and the
 * other methods read orientation, music volume and notification permission. The class has no
 * fields, so every value is read fresh on each call from shared singletons and system services.
 */
package com.tencent.portfolio.shdynamic.adapter.appinfo;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.example.base_CoreModule.R;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.config.ConfigAgentComponent;
import com.example.libinterfacemodule.modules.setting.SettingComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.TextGearParseUtil;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.OrientationManager;
import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.appconfig.AppUserConfigAgent;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.settings.SetPlayerSetting;
import com.tencent.portfolio.shdynamic.util.SdHippyContainerInfo;
import com.tencent.portfolio.utils.NotificationUtils;
import com.tencent.portfolio.utils.ScreenUtils;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.sd.SdCallback;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.jsbridge.adapter.SdAppAdapter;
import com.tencent.sd.utils.SdUtil;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class SdAppAdapterImpl implements SdAppAdapter {
    @Override
    public void getAppInfo(Context context, HashMap<String, Object> params, SdCallback callback) {
        // A map without instanceName becomes the text "null" through String.valueOf, not a null
        // reference, so buildInstanceInfo still looks up a container width for it; only a null
        // params map gives an empty name.
        String instanceName = params != null ? String.valueOf(params.get("instanceName")) : "";
        HashMap resultMap = buildInstanceInfo(instanceName);
        SdLog.info("SdAppAdapterImpl", "获取相关信息 ：" + resultMap.toString());
        // The callback must be non-null here; the other methods check it first.
        callback.resolve(resultMap);
    }

    @Override
    public void getRemoteConfig(Context context, HashMap<String, Object> params, SdCallback callback) {
        // Rejects with "-1" when params is null, lacks key, the key is empty, or no extra JSON is
        // loaded; otherwise resolves {data: section}, where section is the JSON object stored
        // under that key, turned into a map.
        if (params != null && params.containsKey("key")) {
            String type = String.valueOf(params.get("key"));
            if (TextUtils.isEmpty(type)) {
                callback.reject("-1");
                return;
            }
            JSONObject _config = RemoteControlAgentCenter.getInstance().getExtraJson();
            if (_config == null) {
                callback.reject("-1");
                return;
            }
            // optJSONObject gives null when the key is absent or not an object, and that result is
            // still converted and resolved.
            JSONObject info = _config.optJSONObject(type);
            HashMap returnData = new HashMap();
            returnData.put("data", SdUtil.jsonObjectToMap(info));
            callback.resolve(returnData);
            return;
        }
        callback.reject("-1");
    }

    public void getOrientation(Context context, HashMap<String, Object> params, SdCallback callback) {
        //获取当前横屏状态
        int orientation = OrientationManager.getInstance().getCurrentOrientation();
        String current = "Unknown";
        // Only codes 0, 1, 8 and 9 have names; any other value keeps "Unknown". The name is
        // wrapped twice, e.g. 8 resolves {status: {orientation: "landscape-right"}}.
        switch (orientation) {
            case 0:
                current = "landscape-left";
                break;
            case 1:
                current = "portrait";
                break;
            case 8:
                current = "landscape-right";
                break;
            case 9:
                current = "portrait-upside-down";
                break;
            default:
                break;
        }
        HashMap resultMap = new HashMap();
        HashMap awrap = new HashMap();
        awrap.put("orientation", current);
        resultMap.put("status", awrap);
        if (callback != null) {
            callback.resolve(resultMap);
        }
    }

    public void getVolume(Context context, HashMap<String, Object> params, SdCallback callback) {
        if (context == null) {
            if (callback != null) {
                callback.reject("-1");
            }
            return;
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            // getStreamVolume returns the stream's integer volume index in its own range, not a 0
            // to 1 fraction; it is widened to float and resolved as {value: index}.
            float value = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            HashMap map = new HashMap();
            map.put("value", value);
            if (callback != null) {
                callback.resolve(map);
            }
        } else {
            if (callback != null) {
                callback.reject("-1");
            }
        }
    }

    public void getNotificationStatus(Context context, HashMap<String, Object> params, SdCallback callback) {
        try {
            // Resolves {status: "1"} when notifications are enabled and {status: "0"} otherwise;
            // an exception from the check rejects with the code map instead of a plain "-1".
            boolean enable = NotificationUtils.areNotificationsEnabled();
            HashMap map = new HashMap();
            map.put("status", enable ? "1" : "0");
            if (callback != null) {
                callback.resolve(map);
            }
        } catch (Exception e) {
            rejectWithCode(callback);
        }
    }


    /**
     * Failure form used only by getNotificationStatus: it rejects with the map {code: "-1001"} and
     * does nothing when there is no callback.
     */
    private void rejectWithCode(SdCallback callback) {
        if (callback == null) {
            return;
        }
        HashMap map = new HashMap();
        map.put("code", "-1001");
        callback.reject(map);
    }

    /**
     * Reads every value first, then fills the map inside one try; if any step there throws, the
     * stack trace is printed and the map is still returned, holding only the keys stored before
     * that step.
     */
    private static HashMap buildInstanceInfo(String hippyContainerName) {
        String skinName = AppRunningStatus.getCurrentSkin();

        String redupOrGreenup;
        if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            redupOrGreenup = "redup";
        } else {
            redupOrGreenup = "greenup";
        }

        String fontSize = AppUserConfigAgent.shared().getNewsFontSize();

        String serverTypeStr = AppRunningStatus.getServerTypeStr();
        ConfigAgentComponent agentComponent = MDMG.getComponent(ConfigAgentComponent.class);
        String commonGearStr = "";
        String articleGearStr = "";
        int commonFontMode;
        int articleFontMode;
        // Both font modes start at 1, and a gear string replaces its default only when the config
        // component exists and the string is non-empty; the agent name feeds the global mode and
        // the agent token the article mode.
        if (agentComponent != null) {
            commonFontMode = 1;
            articleFontMode = 1;
            commonGearStr = agentComponent.getAgentName();
            articleGearStr = agentComponent.getAgentToken();
            if (!TextUtils.isEmpty(commonGearStr)) {
                commonFontMode = TextGearParseUtil.parseGearLevel(commonGearStr);
            }
            if (!TextUtils.isEmpty(articleGearStr)) {
                articleFontMode = TextGearParseUtil.parseGearLevel(articleGearStr);
            }
        } else {
            commonFontMode = 1;
            articleFontMode = 1;
        }

        // A null name leaves the width at 0, which selects the screen width fallback for
        // windowWidth.
        int containerWidth = 0;
        if (hippyContainerName != null) {
            containerWidth = SdHippyContainerInfo.getHippyContainerWidth(hippyContainerName);
        }
        HashMap map = new HashMap();
        try {
            map.put("theme", skinName);
            map.put("flucShowMode", redupOrGreenup);
            map.put("serverType", serverTypeStr);
            map.put("fontSize", fontSize);
            map.put("os", "Android");
            map.put("osVersion", MDMG.getBossReportComponent().getVersion());
            map.put("dev", MDMG.getBossReportComponent().getBuild());
            map.put("devId", URLEncoder.encode(MDMG.getBossReportComponent().getDeviceId(), "UTF-8"));
            map.put("appVersion", PConfigurationCore.sAppVersion);
            map.put("sdk", "1");
            map.put("tabBarHeight", getTabBarHeight(PConfigurationCore.sApplicationContext));
            map.put("buildTime", PConfigurationCore.sBuildTime);
            // False only when the auto refresh interval equals 31536000; any other interval
            // reports true.
            map.put("marketAutoRefresh", AppRunningStatus.shared().autoRefreshInterval() == 31536000 ? false : true);
            map.put("videoSet", SetPlayerSetting.isVideoBgPlayOn());
            map.put("liveSet", SetPlayerSetting.isLiveBgPlayOn());
            map.put("autoPlayVideo", SetPlayerSetting.isVideoAutoPlayOn());
            map.put("overlayPlayer", SetPlayerSetting.isFloatVideoPlayOn());
            map.put("globalFontMode", commonFontMode);
            map.put("articleFontMode", articleFontMode);
            map.put("isScanModeOnly", TPMmkvUtil.getBoolean("user_only_scan_mode", false));
            map.put("serviceStatus", getServiceStatus());
            map.put("channel", PConfigurationCore.sChannelID);
            //如果尺寸大于0使用指定大小.否则使用手机大小
            map.put("windowWidth", containerWidth <= 0 ? JarEnv.dip2pix(JarEnv.sScreenWidth) : containerWidth);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 获取底部Tab的高度
     */
    private static int getTabBarHeight(Context mContext) {
        // getDimensionPixelOffset truncates the scaled dimension to a whole pixel count, which
        // ScreenUtils.pxToDp converts before it is returned.
        int y = mContext.getResources().getDimensionPixelOffset(R.dimen.common_qq_stock_activity_height);
        return ScreenUtils.pxToDp(mContext, y);
    }


    /**
     * Each flag is a separate call on the SettingComponent fetched from MDMG; if one throws,
     * buildInstanceInfo's try catches it, and the result then lacks serviceStatus, channel and
     * windowWidth.
     */
    private static HashMap<String, Object> getServiceStatus() {
        HashMap<String, Object> serviceStatus = new HashMap<>();
        serviceStatus.put("personalAssetsShown", MDMG.getComponent(SettingComponent.class).isOpenSettingAccount());
        serviceStatus.put("personalRightsShown", MDMG.getComponent(SettingComponent.class).isOpenSettingRights());
        serviceStatus.put("personalWelfareShown", MDMG.getComponent(SettingComponent.class).isOpenSettingMyWelFare());
        serviceStatus.put("newsTabShown", MDMG.getComponent(SettingComponent.class).isOpenSettingNews());
        serviceStatus.put("tradeTabShown", MDMG.getComponent(SettingComponent.class).isOpenSettingTrade());
        serviceStatus.put("fundTabShown", MDMG.getComponent(SettingComponent.class).isOpenSettingFund());
        serviceStatus.put("hsLv2Enabled", MDMG.getComponent(SettingComponent.class).isLv2Enabled());
        serviceStatus.put("hkLv2Enabled", MDMG.getComponent(SettingComponent.class).isLv2Enabled());
        return serviceStatus;
    }
}
