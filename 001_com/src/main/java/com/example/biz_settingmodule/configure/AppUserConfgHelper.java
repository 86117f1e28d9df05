/*
 * Converts user settings between the running app's state and a "key:value|key:value" string
 * exchanged with the server. buildUploadConfig copies a map, overwrites a fixed set of keys with
 * current values read from several status singletons, and serializes it through toConfigString and
 * joinKeyValue. parseConfigMap turns a received string back into a map, which applyConfig pushes
 * into the same singletons, broadcasting some changes when a setter reports one. init registers a
 * lifecycle listener that shows test configuration on foreground when enabled and retries the
 * upload to the server on every move to the background. migrateLegacyConfig copies two settings
 * from older storage when MMKV lacks them.
 */
package com.example.biz_settingmodule.configure;

import android.text.TextUtils;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.appconfig.AppUserConfigAgent;
import com.tencent.portfolio.common.applifecycle.AppLifeMode;
import com.tencent.portfolio.dingpan.DingPanConfigure;
import com.tencent.portfolio.setting.CPushSettingManager;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.SkinLoaderListener;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinFileUtils;
import com.tencent.portfolio.skin.utils.SkinPreferencesUtils;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;
import com.tencent.portfolio.utils.TPMmkvUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 用户配置辅助类
 * 统一本地以及与服务器存取相关的功能
 */

public class AppUserConfgHelper {

    //标记是否显示测试配置信息
    public static boolean testShowEnabled = false;

    //app切前后台监听
    static AppLifeMode.NoticeAppCycle appCycleListener = new AppLifeMode.NoticeAppCycle() {
        // testShowEnabled is a public static flag that defaults to false, so the test display on
        // foreground runs only after other code turns it on.
        @Override
        public void appGoForeword() {
            //显示测试配置信息
            if (testShowEnabled) {
                AppConfigureSynManager.INSTANCE.testShow();
            }
        }

        // Each move to the background starts another attempt to push local settings to the server.
        @Override
        public void appGoBack() {
            retrySyncToServer();
        }
    };

    /**
     * Without this call the listener is never added, so neither the foreground test display nor
     * the background retry happens.
     */
    public static void init() {
        registerAppCycleListener();
    }

    //******************************************************** 数据结构解析 ******************************************************

    /**
     * 从服务器配置数据中解析出相关配置信息
     */
    public static HashMap<String, String> parseConfigMap(String config) {
        // Null or empty input returns an empty map, never null.
        HashMap<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(config)) {
            // split takes a regular expression, so the pipe must be escaped; for example
            // "display:1|themeType:2" gives {display=1, themeType=2}.
            String[] array = config.split("\\|");
            if (array != null) {
                for (String item : array) {
                    if (!TextUtils.isEmpty(item) && item.contains(":")) {
                        String[] array2 = item.split(":");
                        // "a:b:c" splits into three parts and "a:" into one, because trailing
                        // empty strings are dropped, so both are skipped; ":b" still gives two
                        // parts and is stored under an empty key.
                        if (array2 != null && array2.length == 2) {
                            // A repeated key keeps the value from its last occurrence.
                            map.put(array2[0], array2[1]);
                        }
                    }
                }
            }
        }
        return map;
    }

    /**
     * 将服务器配置数据拼成字符串
     */
    public static String toConfigString(HashMap<String, String> data) {
        // Null or empty maps give "", which parseConfigMap turns back into an empty map.
        if (data == null || data.size() == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        Iterator iterator = data.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> ne = (Map.Entry<String, String>) iterator.next();

            String key = ne.getKey();
            String value = ne.getValue();
            // Every pair carries a trailing '|', so {a=1, b=2} first builds "a:1|b:2|"; pair order
            // follows HashMap iteration and is not fixed.
            sb.append(joinKeyValue(key, value));
        }

        if (sb.length() == 0) {
            return "";
        }

        // Drops the final '|', turning "a:1|b:2|" into "a:1|b:2".
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }


    /**
     * Returns one entry with its separator, e.g. ("a", "1") gives "a:1|"; toConfigString relies on
     * that last character being the separator it removes.
     */
    public static String joinKeyValue(String key, String value) {
        return key + ":" + value + "|";
    }

    /**
     * Boolean settings travel as "YES"/"NO"; applyNewsPushSetting accepts exactly these two
     * strings back.
     */
    private static String boolToYesNo(boolean value) {
        return value ? "YES" : "NO";
    }

    //******************************************************** 组织配置数据 ******************************************************

    /**
     * 组织配置数据，用于上传到服务器
     *
     * @param origin 原数据
     * @return 组装成功的数据
     */
    public static String buildUploadConfig(HashMap<String, String> origin) {
        HashMap<String, String> data = null;
        if (origin == null) {
            data = new HashMap<String, String>();
        } else {
            // HashMap.clone makes a shallow copy, so the puts below leave the caller's map
            // untouched, and keys from origin not listed below are uploaded as they were.
            data = (HashMap) origin.clone();
        }

        // Each put replaces any value origin held under that key, so the current local state wins
        // for these keys.
        data.put("display", "" + BaseUtilsRunningStatus.getInstance().getShowMode());
        data.put("updateRateWifi", AppRunningStatus.shared().autoRefreshIntervalStr());
        data.put("KLinesDefaultType", "" + StockPageRunningStatus.getInstance().getHskLineMode());
        data.put("kSettingKLinesTwoZhibiaoRegion", boolToYesNo(StockPageRunningStatus.getInstance().isDoubleIndicatorZoneShown()));
        data.put("KLinesZhibiaoTypeMajor", "" + StockPageRunningStatus.getInstance().getGraphIndicatorIndex());
        data.put("KLinesZhibiaoType", "" + StockPageRunningStatus.getInstance().getIndicatorIndex());
        data.put("KLinesZhibiaoType2", "" + StockPageRunningStatus.getInstance().getIndicatorV6Index());
        data.put("kLinesHollowType", "" + StockPageRunningStatus.getInstance().getKlineStyle());
        data.put("KLinesMAOneVal", "" + StockPageRunningStatus.getInstance().getMa1Mode());
        data.put("KLinesMATwoVal", "" + StockPageRunningStatus.getInstance().getMa2Mode());
        data.put("KLinesMAThreeVal", "" + StockPageRunningStatus.getInstance().getMa3Mode());
        data.put("KLinesMAFourVal", "" + StockPageRunningStatus.getInstance().getMa4Mode());
        data.put("KLinesMAFiveVal", "" + StockPageRunningStatus.getInstance().getMa5Mode());
        data.put("KLinesMAOneVolume", "" + StockPageRunningStatus.getInstance().getCjl1Mode());
        data.put("KLinesMATwoVolume", "" + StockPageRunningStatus.getInstance().getCjl2Mode());
        data.put("KLinesMAThreeVolume", "" + StockPageRunningStatus.getInstance().getCjl3Mode());
        data.put("KLinesMAFourVolume", "" + StockPageRunningStatus.getInstance().getCjl4Mode());
        data.put("KLinesMAFiveVolume", "" + StockPageRunningStatus.getInstance().getCjl5Mode());
        data.put("KLinesMAOneBargain", "" + StockPageRunningStatus.getInstance().getCje1Mode());
        data.put("KLinesMATwoBargain", "" + StockPageRunningStatus.getInstance().getCje2Mode());
        data.put("KLinesMAThreeBargain", "" + StockPageRunningStatus.getInstance().getCje3Mode());
        data.put("KLinesMAFourBargain", "" + StockPageRunningStatus.getInstance().getCje4Mode());
        data.put("KLinesMAFiveBargain", "" + StockPageRunningStatus.getInstance().getCje5Mode());
        data.put("globalMarketIndexCode", DingPanConfigure.getStockModel());
        data.put("yidongRemindSwitch", AppUserConfigAgent.shared().getYidongRemindSwitchStr());
        data.put("GonggaoPDFOnWifiSwitch", AppRunningStatus.shared().getNewsAutodownloadWifiStatusStr());
        data.put("GonggaoPDFOnWWLanSwitch", AppRunningStatus.shared().getNewsAutodownloadCellStatusStr());
        data.put("themeType", SkinConfig.getSkinCode());
        data.put("NewsContentFont", AppUserConfigAgent.shared().getNewsFontSizeServerType() + "");
        data.put("NewsPushService", boolToYesNo(AppRunningStatus.isNewsPushOpened()));
        // The result uses the same format parseConfigMap reads back.
        String ret = toConfigString(data);
        QLog.d("app配置", "上传给服务器的配置数据: " + ret);
        return ret;
    }

    //******************************************************** 应用配置数据 ******************************************************

    /**
     * 将服务器配置数据应用起来
     *
     * @param data 服务器配置数据
     */
    public static void applyConfig(HashMap<String, String> data) {
        // A key absent from a non-empty map makes HashMap.get return null, and that null is passed
        // straight to the matching setter.
        if (data != null && data.size() != 0) {
            //涨跌颜色
            boolean modeChanged = BaseUtilsRunningStatus.getInstance().setShowModeFromString(data.get("display"));
            // The broadcast is sent only when the setter reports a real change, so listeners are
            // not notified for an unchanged display mode.
            if (modeChanged) {
                BaseUtilsRunningStatus.getInstance().broadcastShowModeChange();
            }
            QLog.d("app配置", "涨跌颜色设置：" + modeChanged);
            //刷新频率
            boolean refreshFreqChanged = AppRunningStatus.shared().setAutoRefreshIntervalStr(data.get("updateRateWifi"));
            if (refreshFreqChanged) {
                AppRunningStatus.shared().sendAutoRefreshBroadCast();
            }
            QLog.d("app配置", "刷新频率设置：" + refreshFreqChanged);
            // The K-line settings below are applied one after another without any broadcast; each
            // setter's return value is used only in the log text.
            QLog.d("app配置", "复权类型设置：" + StockPageRunningStatus.getInstance().setHskLineModeFromString(data.get("KLinesDefaultType")));
            QLog.d("app配置", "双指标显示：" + StockPageRunningStatus.getInstance().setDoubleIndicatorZoneFromString(data.get("kSettingKLinesTwoZhibiaoRegion")));
            QLog.d("app配置", "主图指标区默认显示：" + StockPageRunningStatus.getInstance().setGraphIndicatorFromIndex(data.get("KLinesZhibiaoTypeMajor")));
            QLog.d("app配置", "第一指标区默认显示：" + StockPageRunningStatus.getInstance().setIndicatorFromIndex(data.get("KLinesZhibiaoType")));
            QLog.d("app配置", "第二指标区默认显示：" + StockPageRunningStatus.getInstance().setIndicatorV6FromIndex(data.get("KLinesZhibiaoType2")));
            QLog.d("app配置", "K线样式设置：" + StockPageRunningStatus.getInstance().setKlineStyleFromString(data.get("kLinesHollowType")));
            QLog.d("app配置", "MA第一条均线：" + StockPageRunningStatus.getInstance().setMa1FromString(data.get("KLinesMAOneVal")));
            QLog.d("app配置", "MA第二条均线：" + StockPageRunningStatus.getInstance().setMa2FromString(data.get("KLinesMATwoVal")));
            QLog.d("app配置", "MA第三条均线：" + StockPageRunningStatus.getInstance().setMa3FromString(data.get("KLinesMAThreeVal")));
            QLog.d("app配置", "MA第四条均线：" + StockPageRunningStatus.getInstance().setMa4FromString(data.get("KLinesMAFourVal")));
            QLog.d("app配置", "MA第五条均线：" + StockPageRunningStatus.getInstance().setMa5FromString(data.get("KLinesMAFiveVal")));
            QLog.d("app配置", "成交量第一条均线：" + StockPageRunningStatus.getInstance().setCjl1FromString(data.get("KLinesMAOneVolume")));
            QLog.d("app配置", "成交量第二条均线：" + StockPageRunningStatus.getInstance().setCjl2FromString(data.get("KLinesMATwoVolume")));
            QLog.d("app配置", "成交量第三条均线：" + StockPageRunningStatus.getInstance().setCjl3FromString(data.get("KLinesMAThreeVolume")));
            QLog.d("app配置", "成交量第四条均线：" + StockPageRunningStatus.getInstance().setCjl4FromString(data.get("KLinesMAFourVolume")));
            QLog.d("app配置", "成交量第五条均线：" + StockPageRunningStatus.getInstance().setCjl5FromString(data.get("KLinesMAFiveVolume")));
            QLog.d("app配置", "成交额第一条均线：" + StockPageRunningStatus.getInstance().setCje1FromString(data.get("KLinesMAOneBargain")));
            QLog.d("app配置", "成交额第二条均线：" + StockPageRunningStatus.getInstance().setCje2FromString(data.get("KLinesMATwoBargain")));
            QLog.d("app配置", "成交额第三条均线：" + StockPageRunningStatus.getInstance().setCje3FromString(data.get("KLinesMAThreeBargain")));
            QLog.d("app配置", "成交额第四条均线：" + StockPageRunningStatus.getInstance().setCje4FromString(data.get("KLinesMAFourBargain")));
            QLog.d("app配置", "成交额第五条均线：" + StockPageRunningStatus.getInstance().setCje5FromString(data.get("KLinesMAFiveBargain")));
            boolean stockModelChanged = DingPanConfigure.saveAndSync(data.get("globalMarketIndexCode"), false);
            // As with display mode and refresh rate, the watch-index change is broadcast only when
            // the save reports a change.
            if (stockModelChanged) {
                DingPanConfigure.broadcastSettingChanged();
            }
            QLog.d("app配置", "盯盘 默认显示指数：" + stockModelChanged);
            QLog.d("app配置", "盯盘 自选页显示红点提醒：" + AppUserConfigAgent.shared().saveYidongRemindSwitchStr(data.get("yidongRemindSwitch")));
            QLog.d("app配置", "公告PDF自动打开 - WIFI下自动打开：" + AppRunningStatus.shared().saveNewsAutodownloadWifiStatusStr(data.get("GonggaoPDFOnWifiSwitch")));
            QLog.d("app配置", "公告PDF自动打开 - 2G/3G/4G下自动打开：" + AppRunningStatus.shared().saveNewsAutodownloadCellStatusStr(data.get("GonggaoPDFOnWWLanSwitch")));
            QLog.d("app配置", "皮肤需要修改：" + applySkinState(data.get("themeType")));
            QLog.d("app配置", "资讯字体大小：" + AppUserConfigAgent.shared().saveNewsFontServerType(data.get("NewsContentFont"), false));
            QLog.d("app配置", "消息通知设置 - 资讯推送：" + applyNewsPushSetting(data.get("NewsPushService")));
        }
    }

    //应用皮肤状态, 返回true表示皮肤状态改变了
    private static boolean applySkinState(String skinStateStr) {
        // The server code is first mapped to a skin state string, and nothing is done when that
        // state equals the current skin.
        String skinState = SkinConfig.skinStateFromCode(skinStateStr);
        if (!SkinConfig.isSkinChanged(skinState)) {
            return false;
        }
        // The black skin only refreshes the theme, while the white and panda branches load a named
        // skin asynchronously and store the state and update graph colors only in onSuccess.
        if (skinState.equals("skin_state_black")) {
            SkinManager.getInstance().refreshTheme();
            AppRunningStatus.updateGraphColor();
        } else if (skinState.equals("skin_state_white")) {
            SkinManager.getInstance().loadSkin(SkinFileUtils.getWhiteSkinName(), new SkinLoaderListener() {
                @Override
                public void onSuccess() {
                    SkinConfig.setSkinState(null, "skin_state_white", false);
                    AppRunningStatus.updateGraphColor();
                }

                @Override
                public void onStart() {

                }

                // On failure neither the stored skin state nor the graph colors change, but the
                // method has already committed to returning true.
                @Override
                public void onFailed(String errMsg) {

                }
            });
        } else if (skinState.equals("skin_state_panda")) {
            SkinManager.getInstance().loadSkin(SkinFileUtils.getPandaSkinName(), new SkinLoaderListener() {

                @Override
                public void onSuccess() {
                    SkinConfig.setSkinState(null, "skin_state_panda", false);
                    AppRunningStatus.updateGraphColor();
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFailed(String errMsg) {

                }
            });
        }

        // true means a different skin was requested, not that it finished loading; a state
        // matching none of the three branches but differing from the current one also returns true
        // with no action.
        return true;
    }

    //应用 资讯推送 开关状态
    private static boolean applyNewsPushSetting(String data)
    {
        // Only exactly "YES" or "NO", case-sensitive, leads to a request; null, empty or any other
        // value returns false.
        if (!TextUtils.isEmpty(data) && (data.equals("YES") || data.equals("NO")))
        {
            boolean expectedValue = data.equals("YES");
            // The result is whatever the push manager reports for the "news" switch.
            return CPushSettingManager.INSTANCE.requestToNewsPushSetting("news", expectedValue, false);
        }

        return false;
    }

    //******************************************************** 处理历史数据迁移 ******************************************************

    /**
     * 处理历史数据迁移
     */
    public static void migrateLegacyConfig() {
        //迁移异动开关, "1"表示开启, 其他表示关闭
        if (!TPMmkvUtil.containsKey("yidongRemindSwitch")) {
            // Runs only while MMKV has no yidongRemindSwitch key; the old setting defaults to "1"
            // when absent, so an unset switch migrates as on.
            QLog.d("app配置", "异动需要迁移");
            if (AppConfigureSynManager.INSTANCE.getSettingItem("yidongRemindSwitch", "1").equals("1")) {
                AppUserConfigAgent.shared().saveYidongRemindSwitch(true, false);
            } else {
                AppUserConfigAgent.shared().saveYidongRemindSwitch(false, false);
            }
        }

        //mmkv中没有皮肤状态时, 从旧的存储中迁移
        if (TextUtils.isEmpty(TPMmkvUtil.getMultiProcessString("skin_state"))) {
            // An empty MMKV skin state triggers a copy from the older preferences, falling back to
            // the panda state when that store also has none.
            QLog.d("app配置", "皮肤需要迁移");
            SkinConfig.setSkinState(null, SkinPreferencesUtils.getString2(PConfigurationCore.sApplicationContext, "skin_state", "skin_state_panda"), false);
        }
    }

    //******************************************************** 其他一些逻辑函数 ******************************************************

    /**
     * 重新发起一次同步到服务器数据的请求
     */
    public static void retrySyncToServer() {
        // Also called from the listener on every move to the background, so a failed upload gets
        // repeated attempts.
        AppConfigureSynManager.INSTANCE.retrySynConfigureLocalToServer();
    }

    //注册App切前后台监听
    private static void registerAppCycleListener() {
        // The same static listener instance is registered on each call to init.
        AppLifeMode.INSTANCE.addNoticeAppCycleListener(appCycleListener);
    }
}
