/*
 * Answers two bridge calls from script code. For an app-info call it resolves a flat map of
 * display settings, device details and build data, read from several global singletons. For a
 * remote-config call it resolves one named section of the remote control extra JSON.
 * buildAppInfoMap is public and static, so the same map can be built outside the callback path.
 * Each normal return calls either resolve or reject on the callback once.
 */
package com.tencent.portfolio.shdynamic.adapter.appInfor;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.DeviceInfo;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.appconfig.AppUserConfigAgent;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.utils.ResouceUtil;
import com.tencent.sd.SdCallback;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.jsbridge.adapter.SdAppAdapter;
import com.tencent.sd.utils.SdUtil;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class SdAppAdapterImpl implements SdAppAdapter {
    /**
     * 返回App信息。
     * {
     *              // 当前主题
     *             'theme': string
     *              // 跌涨色
     *             'flucShowMode' : 'redup' | 'greenup'
     *              // 当前环境
     *             'serverType': string
     *             // 当前终端
     *             'os': 'Android'
     *             // 系统版本
     *             'osVersion': string
     *              // 手机机型
     *             'dev': string
     *              // 安卓设备id
     *             'devId': string
     *              // app版本
     *             'appVersion': string
     *              // 当前native sdk版本
     *             'sdk': string
     *              // tabBar高度
     *             'tabBarHeight': number
     *              // 文章字号
     *             'fontSize': string
     *              // 构建时间
     *             'buildTime': string
     *              // 系统推送权限是否开启
     *             'notificationRegistered': boolean
     *              // 自选行情自动刷新开关
     *             'marketAutoRefresh': boolean
     *     }
     * @param config 参数
     * @param callback 回调
     */
    @Override
    public void getAppInfo(Context context, HashMap<String, Object> config, SdCallback callback) {
        // The map is rebuilt on every request, so it carries the settings as they are at call
        // time.
        HashMap appInfoMap = buildAppInfoMap();
        SdLog.debug("SdAppAdapterImpl", "获取相关信息 ：" + appInfoMap.toString());
        // This method has no reject path. If buildAppInfoMap catches an exception part-way, the
        // keys put before the failure are still resolved.
        callback.resolve(appInfoMap);
    }

    /**
     * Resolves {"data": section} for the section named by config["key"] in the remote control
     * extra JSON. It rejects with the plain string "-1" if config is null, has no "key", the key
     * text is empty, or no extra JSON is available.
     */
    @Override
    public void getRemoteConfig(Context context, HashMap<String, Object> config, SdCallback callback) {
        if (config == null || !config.containsKey("key")){
            callback.reject("-1");
            return;
        }
        // String.valueOf turns a null value into the text "null". A key mapped to null therefore
        // passes the empty check and is looked up as "null".
        String key = String.valueOf(config.get("key"));
        if (TextUtils.isEmpty(key)){
            callback.reject("-1");
            return;
        }
        JSONObject extraJson = RemoteControlAgentCenter.getInstance().getExtraJson();
        if (extraJson == null){
            callback.reject("-1");
            return;
        }
        // optJSONObject gives null when the key is absent or its value is not an object. That null
        // is still handed to SdUtil.jsonObjectToMap, and the request takes the resolve path rather
        // than rejecting.
        JSONObject data = extraJson.optJSONObject(key);
        HashMap<String,Object> mapData = new HashMap<>();
        mapData.put("data", SdUtil.jsonObjectToMap(data));
        callback.resolve(mapData);
    }

    /**
     * The first four values are read before the try block, so an exception there goes to the
     * caller instead of being caught. Inside the try, a failing put leaves that key and every
     * later key out of the map.
     */
    public static HashMap buildAppInfoMap() {
        // 皮肤
        String theme = AppRunningStatus.getCurrentSkin();
        // 跌涨色
        String flucMode = BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? "redup" : "greenup";
        // 文章字体大小
        String fontSize = AppUserConfigAgent.shared().getNewsFontSize();
        // 当前环境
        String serverType = AppRunningStatus.getServerTypeStr();

        HashMap ret = new HashMap();
        try {
            ret.put("theme", theme);
            ret.put("flucShowMode", flucMode);
            ret.put("serverType", serverType);
            ret.put("fontSize", fontSize);
            ret.put("os", "Android");

            ret.put("osVersion", DeviceInfo.getInstance().getOsVersion());
            ret.put("dev", DeviceInfo.getInstance().getDeviceModel());
            // URLEncoder.encode with a charset name declares the checked
            // UnsupportedEncodingException, which the surrounding try catches.
            ret.put("devId", URLEncoder.encode(DeviceInfo.getInstance().getMid(), "UTF-8"));
            ret.put("appVersion", PConfigurationCore.sAppVersion);
            // The sdk value is the fixed text "1".
            ret.put("sdk", "1");

            ret.put("tabBarHeight", ResouceUtil.getActivityHeight(PConfigurationCore.sApplicationContext));
            ret.put("buildTime", PConfigurationCore.sBuildTime);
            ret.put("notificationRegistered", NotificationManagerCompat.from(PConfigurationCore.sApplicationContext).areNotificationsEnabled());
            // Any refresh interval other than exactly 31536000 reports marketAutoRefresh as true.
            ret.put("marketAutoRefresh", AppRunningStatus.shared().autoRefreshInterval() != 31536000);

        } catch (Exception e) {
            // The exception is only printed, and the partly filled map is still returned.
            e.printStackTrace();
        }
        return ret;
    }
}
