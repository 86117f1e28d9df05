/*
 * Moves user settings in both directions between this app's local setting stores and a server that
 * keeps each setting as a key with a small JSON string value. On upload, buildUploadConfig reads
 * the current value of each requested key from singletons such as StockPageRunningStatus,
 * AppRunningStatus, AppUserConfigAgent, AppConfigureSynManager, IndicatorSettingUtils and
 * SkinConfig, encodes it with toJsonPair or toJsonTwoPairs, and buildSettingsJson wraps the whole
 * map together with the group name. On download, useServerData takes plain string values and
 * useServerJsonData takes per-key JSON objects; both push values back into the same stores,
 * broadcast some changes, and re-upload the indicator-zone keys when a server choice is refused
 * locally. Booleans travel as the literal strings "YES" and "NO" through toYesNo, parseYesNo and
 * isYesNoValue. init must run once so that the lifecycle listener retries the local-to-server sync
 * every time the app goes to the background.
 */
package com.tencent.portfolio.settings;

import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.push.CPushSettingManagerComponent;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPInteger;
import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.appconfig.AppUserConfigAgent;
import com.tencent.portfolio.common.applifecycle.AppLifeMode;
import com.tencent.portfolio.dingpan.DingPanConfigure;
import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils;
import com.tencent.portfolio.graphics.indicator.IndicatorsMgr;
import com.tencent.portfolio.graphics.jetton.data.JettonViewStatus;
import com.tencent.portfolio.remotecontrol.abt.AbtInfoCallCenter;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.SkinLoaderListener;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinFileUtils;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Holds only static state and static methods and is never instantiated in the code shown; every
 * read and write goes straight to shared singletons, so calls here act on app-wide settings rather
 * than on a copy.
 */
public class AppUserConfgHelper {
    /**
     * These three states are the only values applySkinState compares. The current skin package is
     * mapped onto one of them and then checked against the target state, so a new skin kind needs
     * a constant here and a branch in both parts of applySkinState.
     */
    private static final String SKIN_STATE_BLACK = "skin_state_black";
    private static final String SKIN_STATE_WHITE = "skin_state_white";
    private static final String SKIN_STATE_PANDA = "skin_state_panda";

    /**
     * Public and mutable with no synchronisation. It is read only by the foreground callback
     * below, so flipping it affects the next time the app returns to the foreground, not the
     * current one.
     */
    public static boolean synTestEnabled = false;

    /**
     * Registered by init through registerAppCycleListener. Each move to the background retries the
     * pending upload, and each move to the foreground shows the sync manager's test output, but
     * only while synTestEnabled is set.
     */
    static AppLifeMode.NoticeAppCycle appCycleListener = new AppLifeMode.NoticeAppCycle() {
        @Override
        public void appGoBack() {
            // Runs on every transition to the background, so any setting whose earlier upload
            // failed gets another attempt without the caller doing anything.
            retrySynConfigure();
        }

        @Override
        public void appGoForeword() {
            if ( synTestEnabled ) {
                AppConfigureSynManager.INSTANCE.testShow();
            }
        }
    };

    /**
     * Entry point for app start-up. Without this call nothing in the class reacts to lifecycle
     * changes, and background retries of the configuration sync never happen.
     */
    public static void init() {
        registerAppCycleListener();
    }

    @Deprecated
    public static HashMap<String, String> parseKeyValueMap(String str) {
        // Parses "key:value|key:value" text into a map. The result is never null and is empty for
        // null or empty input. Segments without a colon are skipped, and a later duplicate key
        // overwrites an earlier one.
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(str)) {
            // String.split takes a regular expression, so the pipe has to be escaped; an unescaped
            // "|" would split between every character.
            String[] tmp1 = str.split("\\|");
            if (tmp1 != null) {
                for (String tmpStr : tmp1) {
                    if (!TextUtils.isEmpty(tmpStr) && tmpStr.contains(":")) {
                        // The check only looks for a brace anywhere in the segment. Example:
                        // "b:{\"x\":2}" becomes "b&{\"x\":2}" and then ["b", "{\"x\":2}"], so it
                        // is kept. A value that itself contains "&" splits into more than two
                        // parts and is dropped.
                        if (tmpStr.contains("{") && tmpStr.contains("}")) {
                            // 值为json时只按第一个":"切分
                            String[] tmp2 = tmpStr.replaceFirst(":", "&").split("&");
                            if (tmp2 != null && tmp2.length == 2) {
                                map.put(tmp2[0], tmp2[1]);
                            }
                        } else {
                            // Plain values must contain exactly one colon. "a:1" gives ["a","1"]
                            // and is kept. "a:1:2" gives three parts and "a:" gives ["a"] because
                            // split removes trailing empty strings; both are dropped without a
                            // message.
                            String[] tmp2 = tmpStr.split(":");
                            if (tmp2 != null && tmp2.length == 2) {
                                map.put(tmp2[0], tmp2[1]);
                            }
                        }
                    }
                }
            }
        }
        return map;
    }

    /**
     * Returns "" for a null or empty map, or if JSON building throws, so callers can treat an
     * empty string as "nothing to send". Otherwise it produces {"subIndex":..., "settings":{...}}.
     * Each settings value is already a JSON string, so it is nested as an escaped string. Example:
     * {"display":"{\"val\":\"1\"}"} under GLOBAL gives
     * {"subIndex":"GLOBAL","settings":{"display":"{\"val\":\"1\"}"}}.
     */
    public static String buildSettingsJson(String subIndex, HashMap<String, String> map) {
        String jsonStr = "";
        if (map != null && map.size() != 0) {
            try {
                JSONObject json = new JSONObject();
                json.put("subIndex", subIndex);
                JSONObject settingsValue = new JSONObject(map);
                json.put("settings", settingsValue);
                jsonStr = json.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonStr;
    }

    /**
     * 根据需要上传的配置项构建上传给服务器的配置数据，
     * 服务器以key，value形式存储，value为json字符串
     *
     * @param tabSubIndex 配置分组，"GLOBAL" 且只有 "SUBMIT_GLOBAL" 时上传全部配置
     * @param mapKeys     需要上传的配置项
     * @return 上传的json字符串，参数无效时返回空串
     */
    public static String buildUploadConfig(String tabSubIndex, List<String> mapKeys) {
        //基础数据验证
        if (!TextUtils.isEmpty(tabSubIndex) && mapKeys != null && mapKeys.size() != 0) {

        } else {
            // An empty group name or an empty or null key list gives the same "" as an empty map
            // further down. The caller therefore cannot tell bad arguments apart from a key list
            // that matched nothing.
            return "";
        }

        // Remains "" unless buildSettingsJson produces output at the end; no path returns a partly
        // built string.
        String jsonStr = ""; //返回一个字符串即可，表示设置的数据

        // 获取特定的配置项
        HashMap<String, String> map = new HashMap<>();

        //针对 GLOBAL 全量提交，需要获取所有配置选项
        if ("GLOBAL".equalsIgnoreCase(tabSubIndex) && mapKeys.size() == 1
                && mapKeys.get(0).equalsIgnoreCase("SUBMIT_GLOBAL")) {
            // Full upload happens only when the list has exactly one element. Both comparisons
            // ignore case, so "global" with "submit_global" qualifies. ["SUBMIT_GLOBAL",
            // "display"] instead takes the per-key branch, where SUBMIT_GLOBAL matches no case and
            // falls harmlessly through the default.
            fillDefaultConfig(map);
        } else {
            // Keys are handled independently and in list order. Unknown keys add nothing, and a
            // repeated key just rewrites the same map entry, so the result never holds more
            // entries than distinct keys recognised below.
            for (String key : mapKeys) {
                // A switch on a String compares with equals, so matching here is case-sensitive,
                // unlike the GLOBAL test above. A null element in mapKeys throws
                // NullPointerException at this switch.
                switch (key) {
                    case "display":  //行情涨跌颜色设置
                        // Values always reach the server as strings: numbers are turned into text
                        // by concatenating "". Example: show mode 1 is stored as {"val":"1"} under
                        // "display", which is the shape useServerJsonData reads back with
                        // optJsonString(..., "val").
                        map.put(key, toJsonPair("val", BaseUtilsRunningStatus.getInstance().getShowMode() + ""));
                        break;
                    case "updateRateWifi":  //刷新频率设置
                        // The refresh interval is already held as a string, so it goes straight
                        // into the pair without conversion.
                        map.put(key, toJsonPair("val", AppRunningStatus.shared().autoRefreshIntervalStr()));
                        break;

                    case "KLinesDefaultType":  //复权类型设置
                        map.put(key, toJsonPair("val", StockPageRunningStatus.getInstance().getHskLineMode() + ""));
                        break;
                    case "kSettingKLinesTwoZhibiaoRegion":  //双指标显示
                        // Booleans are sent as "YES"/"NO" under the "switch" field;
                        // useServerJsonData reads the same field when applying the value from the
                        // server.
                        map.put(key, toJsonPair("switch", toYesNo(StockPageRunningStatus.getInstance().isDoubleIndicatorZoneShown())));
                        break;
                    case "kSettingKLinesSubZhibiaoRegionCnt":  //副图个数
                        map.put(key, toJsonPair("val", StockPageRunningStatus.getInstance().getSubIndicatorZoneCount() + ""));
                        break;
                    case "KlineDisplaySchemeSwitch":  //K线图显示方案
                        map.put(key, toJsonPair("switch", toYesNo(StockPageRunningStatus.getInstance().isDisplaySchemeOn())));
                        break;
                    case "kLinesHeightPercent":  //个股高度比例
                        // Unlike fillDefaultConfig, this branch sends the ratio even when it is
                        // zero or negative.
                        map.put(key, toJsonPair("val", StockPageRunningStatus.getInstance().getVerticalHeightRatio() + ""));
                        break;
                    case "kLinesHeightPercentOnBigScreen":  //大屏个股高度比例
                        map.put(key, toJsonPair("val", StockPageRunningStatus.getInstance().getKLinesHeightPercentOnBigScreen() + ""));
                        break;
                    case "KlineMacdCrossSwitch":  //MACD形态开关
                        map.put(key, toJsonPair("switch", toYesNo(StockPageRunningStatus.getInstance().isMacdCrossOn())));
                        break;
                    case "KLinesZhibiaoTypeMajor":  //主图指标区默认显示
                        map.put(key, toJsonPair("val", StockPageRunningStatus.getInstance().getGraphIndicatorIndex() + ""));
                        break;
                    case "KLinesZhibiaoType_v2":  //第一指标区默认显示
                        map.put(key, toJsonPair("val", StockPageRunningStatus.getInstance().getIndicatorIndex() + ""));
                        break;
                    case "KLinesZhibiaoType2_v2":  //第二指标区默认显示
                        map.put(key, toJsonPair("val", StockPageRunningStatus.getInstance().getIndicatorV6Index() + ""));
                        break;
                    case "kLinesHollowType":  //K线样式设置
                        map.put(key, toJsonPair("val", StockPageRunningStatus.getInstance().getKlineStyle() + ""));
                        break;
                    case "callAuctionType":  //集合竞价设置
                        map.put(key, toJsonPair("val", StockPageRunningStatus.getInstance().getCallAuctionType() + ""));
                        break;

                    case "KLinesMAOne":  //MA第一条均线
                        // MA lines carry both the period and its visibility in one object, for
                        // example {"val":"5","switch":"YES"}. On download, useServerJsonData reads
                        // both fields from the same key, so the two must keep sharing one entry.
                        map.put(key, toJsonTwoPairs("val", StockPageRunningStatus.getInstance().getMa1Mode() + "", "switch", toYesNo(StockPageRunningStatus.getInstance().isMAOneShown())));
                        break;
                    case "KLinesMATwo":  //MA第二条均线
                        map.put(key, toJsonTwoPairs("val", StockPageRunningStatus.getInstance().getMa2Mode() + "", "switch", toYesNo(StockPageRunningStatus.getInstance().isMATwoShown())));
                        break;
                    case "KLinesMAThree":  //MA第三条均线
                        map.put(key, toJsonTwoPairs("val", StockPageRunningStatus.getInstance().getMa3Mode() + "", "switch", toYesNo(StockPageRunningStatus.getInstance().isMAThreeShown())));
                        break;
                    case "KLinesMAFour":  //MA第四条均线
                        map.put(key, toJsonTwoPairs("val", StockPageRunningStatus.getInstance().getMa4Mode() + "", "switch", toYesNo(StockPageRunningStatus.getInstance().isMAFourShown())));
                        break;
                    case "KLinesMAFive":  //MA第五条均线
                        map.put(key, toJsonTwoPairs("val", StockPageRunningStatus.getInstance().getMa5Mode() + "", "switch", toYesNo(StockPageRunningStatus.getInstance().isMAFiveShown())));
                        break;
                    case "KLinesMASix":  //MA第六条均线
                        // From the sixth line on, the period comes from getMA*Value getters
                        // instead of getMa*Mode, but the JSON shape stays the same.
                        map.put(key, toJsonTwoPairs("val", StockPageRunningStatus.getInstance().getMASixValue() + "", "switch", toYesNo(StockPageRunningStatus.getInstance().isMASixShown())));
                        break;
                    case "KLinesMASeven":  //MA第七条均线
                        map.put(key, toJsonTwoPairs("val", StockPageRunningStatus.getInstance().getMASevenValue() + "", "switch", toYesNo(StockPageRunningStatus.getInstance().isMASevenShown())));
                        break;
                    case "KLinesMAEight":  //MA第八条均线
                        map.put(key, toJsonTwoPairs("val", StockPageRunningStatus.getInstance().getMAEightValue() + "", "switch", toYesNo(StockPageRunningStatus.getInstance().isMAEightShown())));
                        break;
                    case "KLinesMANine":  //MA第九条均线
                        map.put(key, toJsonTwoPairs("val", StockPageRunningStatus.getInstance().getMANineValue() + "", "switch", toYesNo(StockPageRunningStatus.getInstance().isMANineShown())));
                        break;
                    case "KLinesMATen":  //MA第十条均线
                        map.put(key, toJsonTwoPairs("val", StockPageRunningStatus.getInstance().getMATenValue() + "", "switch", toYesNo(StockPageRunningStatus.getInstance().isMATenShown())));
                        break;
                    case "KLinesMAOneVolume":  //成交量第一条均线
                        // Volume and bargain average lines send only a period, with no visibility
                        // switch, so there is nothing to restore for their visibility.
                        map.put(key, toJsonPair("val", StockPageRunningStatus.getInstance().getCjl1Mode() + ""));
                        break;
                    case "KLinesMATwoVolume":  //成交量第二条均线
                        map.put(key, toJsonPair("val", StockPageRunningStatus.getInstance().getCjl2Mode() + ""));
                        break;
                    case "KLinesMAThreeVolume":  //成交量第三条均线
                        map.put(key, toJsonPair("val", StockPageRunningStatus.getInstance().getCjl3Mode() + ""));
                        break;
                    case "KLinesMAFourVolume":  //成交量第四条均线
                        map.put(key, toJsonPair("val", StockPageRunningStatus.getInstance().getCjl4Mode() + ""));
                        break;
                    case "KLinesMAFiveVolume":  //成交量第五条均线
                        map.put(key, toJsonPair("val", StockPageRunningStatus.getInstance().getCjl5Mode() + ""));
                        break;
                    case "KLinesMAOneBargain":  //成交额第一条均线
                        map.put(key, toJsonPair("val", StockPageRunningStatus.getInstance().getCje1Mode() + ""));
                        break;
                    case "KLinesMATwoBargain":  //成交额第二条均线
                        map.put(key, toJsonPair("val", StockPageRunningStatus.getInstance().getCje2Mode() + ""));
                        break;
                    case "KLinesMAThreeBargain":  //成交额第三条均线
                        map.put(key, toJsonPair("val", StockPageRunningStatus.getInstance().getCje3Mode() + ""));
                        break;
                    case "KLinesMAFourBargain":  //成交额第四条均线
                        map.put(key, toJsonPair("val", StockPageRunningStatus.getInstance().getCje4Mode() + ""));
                        break;
                    case "KLinesMAFiveBargain":  //成交额第五条均线
                        map.put(key, toJsonPair("val", StockPageRunningStatus.getInstance().getCje5Mode() + ""));
                        break;
                    case "kSettingKLinesLatestPrice":  //最新价线显示
                        map.put(key, toJsonPair("switch", toYesNo(StockPageRunningStatus.getInstance().isLatestPriceShown())));
                        break;
                    case "kSettingKLinesAlertPrice":  //提醒价线显示
                        map.put(key, toJsonPair("switch", toYesNo(StockPageRunningStatus.getInstance().isAlertPriceShown())));
                        break;
                    case "kSettingKLinesSinceNowPrice":  //至今涨幅入口显示
                        map.put(key, toJsonPair("switch", toYesNo(StockPageRunningStatus.getInstance().isSinceNowPriceShown())));
                        break;
                    case "kSettingKLinesBigEvent":  //公司大事显示
                        map.put(key, toJsonPair("switch", toYesNo(StockPageRunningStatus.getInstance().isBigEventShown())));
                        break;
                    case "kSettingKLinesZdfSinceAdded":  //添加自选显示
                        map.put(key, toJsonPair("switch", toYesNo(StockPageRunningStatus.getInstance().isAddMystockShown())));
                        break;
                    case "KLinesGapShow_V2":  //K线显示跳空缺口
                        map.put(key, toJsonPair("switch", toYesNo(StockPageRunningStatus.getInstance().isGapShown())));
                        break;
                    case "globalMarketIndexCode":  //盯盘 默认显示指数
                        // If the stored model is null, toJsonPair writes "{}", because Android's
                        // JSONObject.put drops a null value instead of storing it.
                        map.put(key, toJsonPair("val", DingPanConfigure.getStockModel()));
                        break;
                    case "yidongRemindSwitch":  //盯盘 自选页显示红点提醒
                        // The switch string is passed through as stored by AppUserConfigAgent
                        // rather than via toYesNo, so its YES/NO form depends on that class.
                        map.put(key, toJsonPair("switch", AppUserConfigAgent.shared().getYidongRemindSwitchStr()));
                        break;
                    case "GonggaoPDFOnWifiSwitch":  //公告PDF自动打开 - WIFI下自动打开
                        map.put(key, toJsonPair("switch", AppRunningStatus.shared().getNewsAutodownloadWifiStatusStr()));
                        break;
                    case "GonggaoPDFOnWWLanSwitch":  //公告PDF自动打开 - 2G/3G/4G下自动打开
                        map.put(key, toJsonPair("switch", AppRunningStatus.shared().getNewsAutodownloadCellStatusStr()));
                        break;
                    case "themeType": //皮肤主题
                        map.put(key, toJsonPair("val", SkinConfig.getSkinCode()));
                        break;
                    case "usingDarkMode": //跟随系统暗夜模式
                        map.put(key, toJsonPair("switch", toYesNo(SkinConfig.isUsingDarkMode())));
                        break;
                    case "ShowedDarkModeGuideTip": //暗夜模式引导弹窗
                        map.put(key, toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.isDarkModeGuideTipsPoped())));
                        break;
                    case "NewsContentFont":  //资讯字体大小
                        map.put(key, toJsonPair("val", AppUserConfigAgent.shared().getNewsFontSizeServerType() + ""));
                        break;
                    case "NewsPushService": //消息通知设置-资讯推送
                        map.put(key, toJsonPair("switch", toYesNo(AppRunningStatus.isNewsPushOpened())));
                        break;
                    case "globalFontMode":  //全局字体大小
                        map.put(key, toJsonPair("val", AppUserConfigAgent.shared().getFiveGearGlobalFontSizeServerType() + ""));
                        break;
                    case "articleFontMode": //9.0版本资讯字体大小
                        map.put(key, toJsonPair("val", AppUserConfigAgent.shared().getFiveGearNewsFontSizeServerType() + ""));
                        break;
                    case "clipboardEnabled": //剪贴板开关
                        map.put(key, toJsonPair("switch", toYesNo(AppUserConfigAgent.shared().getClipbpardEnable())));
                        break;
                    case "lv2AuthEnabled": //lv2远程数据
                        // The key is left out completely when the lv2 data is empty, so the server
                        // never receives an empty value for it. The getter is called twice and
                        // both calls must return the same data.
                        if (AppUserConfigAgent.shared().getLv2JsonData().length() > 0) {
                            map.put(key, toJsonPair("val", AppUserConfigAgent.shared().getLv2JsonData()));
                        }
                        break;
                    case "MinuteZhibiaoType_v2":  //设置分时图副图指标区默认选择
                        map.put(key, toJsonPair("val", StockPageRunningStatus.getInstance().getMinuteZhibiaoType() + ""));
                        break;
                    case "klineTrendSwitch":
                        map.put(key, toJsonPair("switch", toYesNo(StockPageRunningStatus.getInstance().isKlineTrendOn())));
                        break;
                    case "klinePressSupportSwitch":
                        map.put(key, toJsonPair("switch", toYesNo(StockPageRunningStatus.getInstance().isKlinePressSupportOn())));
                        break;
                    case "klineDoodlePaintColor":
                        map.put(key, toJsonPair("val", StockPageRunningStatus.getInstance().getDoodlePaintColor() + ""));
                        break;
                    case "klineDoodlePaintWeight":
                        map.put(key, toJsonPair("val", StockPageRunningStatus.getInstance().getDoodlePaintWeight() + ""));
                        break;
                    case "klineDoodlePaintTextSize":
                        map.put(key, toJsonPair("val", StockPageRunningStatus.getInstance().getDoodlePaintTextSize() + ""));
                        break;
                    case "newsTabShown":
                        // The tab and portfolio flags below are written under a literal key equal
                        // to the case label, so the outcome matches using key. Adding "" to a
                        // String leaves it unchanged.
                        map.put("newsTabShown", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.isOpenSettingNews()) + ""));
                        break;
                    case "tradeTabShown":
                        map.put("tradeTabShown", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.isOpenSettingTrade()) + ""));
                        break;
                    case "fundTabShown":
                        map.put("fundTabShown", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.isOpenSettingFund()) + ""));
                        break;

                    case "personalAssetsShown":
                        map.put("personalAssetsShown", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.isOpenSettingAccount()) + ""));
                        break;
                    case "personalRightsShown":
                        map.put("personalRightsShown", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.isOpenSettingRights()) + ""));
                        break;
                    case "personalWelfareShown":
                        map.put("personalWelfareShown", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.isOpenSettingMyWelFare()) + ""));
                        break;
                    case "newUserPortfilioPersonalRecommendSwitch":
                        map.put("newUserPortfilioPersonalRecommendSwitch", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.isOpenZixuanCollection()) + ""));
                        break;
                    case "agreeProfitLossPrivacy":
                        map.put("agreeProfitLossPrivacy", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasAgreeProfitLossPrivacy()) + ""));
                        break;
                    case "portfolioTopDingPanShow":
                        map.put("portfolioTopDingPanShow", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasOpenTopDingPan()) + ""));
                        break;
                    case "portfolioProfitAnalysisShow":
                        map.put("portfolioProfitAnalysisShow", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasOpenProfitAnalysis()) + ""));
                        break;
                    case "portfolioBottomIndexShow":
                        map.put("portfolioBottomIndexShow", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasOpenBottomIndexOpen()) + ""));
                        break;
                    case "portfolioZiXuanNewsShow":
                        map.put("portfolioZiXuanNewsShow", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasBottomNewsOpen()) + ""));
                        break;
                    case "portfolioEventRiskShow":
                        map.put("portfolioEventRiskShow", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasEventRiskOpen()) + ""));
                        break;

                    case "indicatorSettingMainEma":
                        // The indicatorSetting* switches only record whether each indicator is
                        // enabled; periods and parameters go under the separate KLines* keys
                        // further down.
                        map.put("indicatorSettingMainEma", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasOpenMainIndicatorEma()) + ""));
                        break;
                    case "indicatorSettingMainBoll":
                        map.put("indicatorSettingMainBoll", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasOpenMainIndicatorBoll()) + ""));
                        break;
                    case "indicatorSettingMainSar":
                        map.put("indicatorSettingMainSar", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasOpenMainIndicatorSar()) + ""));
                        break;
                    case "indicatorSettingMainEne":
                        map.put("indicatorSettingMainEne", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasOpenMainIndicatorEne()) + ""));
                        break;

                    case "indicatorSettingSubCje":
                        map.put("indicatorSettingSubCje", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasOpenSubIndicatorCje()) + ""));
                        break;
                    case "indicatorSettingSubMacd":
                        map.put("indicatorSettingSubMacd", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasOpenSubIndicatorMacd()) + ""));
                        break;
                    case "indicatorEnabledSubMainTrending":
                        // The key name and getter name differ (MainTrending versus Mft);
                        // useServerJsonData reads the same key name and calls setSubIndicatorMft.
                        map.put("indicatorEnabledSubMainTrending", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasOpenSubIndicatorMft()) + ""));
                        break;

                    case "indicatorSettingSubDmi":
                        map.put("indicatorSettingSubDmi", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasOpenSubIndicatorDmi()) + ""));
                        break;
                    case "indicatorSettingSubCci" :
                        map.put("indicatorSettingSubCci", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasOpenSubIndicatorCci())+""));
                        break;
                    case "indicatorSettingSubWr":
                        map.put("indicatorSettingSubWr", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasOpenSubIndicatorWr())+""));
                        break;
                    case "indicatorSettingSubBoll":
                        map.put("indicatorSettingSubBoll", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasOpenSubIndicatorBoll())+""));
                        break;
                    case "indicatorSettingSubKdj":
                        map.put("indicatorSettingSubKdj", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasOpenSubIndicatorKdj())+""));
                        break;
                    case "indicatorSettingSubEma":
                        map.put("indicatorSettingSubEma", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasOpenSubIndicatorEma())+""));
                        break;
                    case "indicatorSettingSubObv":
                        map.put("indicatorSettingSubObv", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasOpenSubIndicatorObv())+""));
                        break;
                    case "indicatorSettingSubRsi":
                        map.put("indicatorSettingSubRsi", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasOpenSubIndicatorRsi())+""));
                        break;
                    case "indicatorSettingSubSar":
                        map.put("indicatorSettingSubSar", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasOpenSubIndicatorSar())+""));
                        break;
                    case "indicatorSettingSubBias":
                        map.put("indicatorSettingSubBias", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasOpenSubIndicatorBias())+""));
                        break;
                    case "indicatorSettingSubBbi":
                        map.put("indicatorSettingSubBbi", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasOpenSubIndicatorBbi())+""));
                        break;
                    case "indicatorSettingSubTrix":
                        map.put("indicatorSettingSubTrix", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasOpenSubIndicatorTrix())+""));
                        break;
                    case "indicatorSettingSubEne":
                        map.put("indicatorSettingSubEne", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasOpenSubIndicatorEne())+""));
                        break;
                    case "indicatorSettingSubVr":
                        map.put("indicatorSettingSubVr", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasOpenSubIndicatorVr())+""));
                        break;
                    case "indicatorSettingSubArbr":
                        map.put("indicatorSettingSubArbr", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasOpenSubIndicatorArbr())+""));
                        break;
                    case "indicatorSettingSubPsy":
                        map.put("indicatorSettingSubPsy", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasOpenSubIndicatorPsy())+""));
                        break;
                    case "indicatorSettingSubDma":
                        map.put("indicatorSettingSubDma", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasOpenSubIndicatorDma())+""));
                        break;
                    case "indicatorSettingSubDpo":
                        map.put("indicatorSettingSubDpo", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasOpenSubIndicatorDpo())+""));
                        break;

                    case "KLinesMainEMAOne":
                        // The first two EMA lines use getters named Short and Long while the rest
                        // are numbered, but all ten go out in the same val/switch shape.
                        map.put(key, toJsonTwoPairs("val", IndicatorSettingUtils.getEmaShortPeriod() + "",
                                "switch", toYesNo(IndicatorSettingUtils.isEmaShortShowable())));
                        break;
                    case "KLinesMainEMATwo":
                        map.put(key, toJsonTwoPairs("val", IndicatorSettingUtils.getEmaLongPeriod() + "",
                                "switch", toYesNo(IndicatorSettingUtils.isEmaLongShowable())));
                        break;
                    case "KLinesMainEMAThree":
                        map.put(key, toJsonTwoPairs("val", IndicatorSettingUtils.getEma3Period() + "",
                                "switch", toYesNo(IndicatorSettingUtils.isEma3Showable())));
                        break;
                    case "KLinesMainEMAFour":
                        map.put(key, toJsonTwoPairs("val", IndicatorSettingUtils.getEma4Period() + "",
                                "switch", toYesNo(IndicatorSettingUtils.isEma4Showable())));
                        break;
                    case "KLinesMainEMAFive":
                        map.put(key, toJsonTwoPairs("val", IndicatorSettingUtils.getEma5Period() + "",
                                "switch", toYesNo(IndicatorSettingUtils.isEma5Showable())));
                        break;
                    case "KLinesMainEMASix":
                        map.put(key, toJsonTwoPairs("val", IndicatorSettingUtils.getEma6Period() + "",
                                "switch", toYesNo(IndicatorSettingUtils.isEma6Showable())));
                        break;
                    case "KLinesMainEMASeven":
                        map.put(key, toJsonTwoPairs("val", IndicatorSettingUtils.getEma7Period() + "",
                                "switch", toYesNo(IndicatorSettingUtils.isEma7Showable())));
                        break;
                    case "KLinesMainEMAEight":
                        map.put(key, toJsonTwoPairs("val", IndicatorSettingUtils.getEma8Period() + "",
                                "switch", toYesNo(IndicatorSettingUtils.isEma8Showable())));
                        break;
                    case "KLinesMainEMANine":
                        map.put(key, toJsonTwoPairs("val", IndicatorSettingUtils.getEma9Period() + "",
                                "switch", toYesNo(IndicatorSettingUtils.isEma9Showable())));
                        break;
                    case "KLinesMainEMATen":
                        map.put(key, toJsonTwoPairs("val", IndicatorSettingUtils.getEma10Period() + "",
                                "switch", toYesNo(IndicatorSettingUtils.isEma10Showable())));
                        break;
                    case "BollStandardDeviation":
                        // The key says standard deviation but the value comes from
                        // getMainBollPeriod; the download path calls setMainBollPeriod for the
                        // same key, so the pairing stays consistent.
                        map.put(key, toJsonPair("val", IndicatorSettingUtils.getMainBollPeriod()+""));
                        break;
                    case "BollWidth":
                        map.put(key, toJsonPair("val", IndicatorSettingUtils.getMainBollWidth()+""));
                        break;

                    case "settingVideoBgPlaySwitchKey":
                        // Background-play switches come from SetPlayerSetting; the JSON path
                        // restores them only when the switch is exactly YES or NO.
                        map.put(key, toJsonPair("switch", toYesNo(SetPlayerSetting.isVideoBgPlayOn())));
                        break;
                    case "settingLiveBgPlaySwitchKey" :
                        map.put(key, toJsonPair("switch", toYesNo(SetPlayerSetting.isLiveBgPlayOn())));
                        break;

                    case "kKLineJettonViewShouldShow" :
                        // The value sent is whether the jetton view's new tips have been shown;
                        // the download path restores it through JettonViewStatus.setShown.
                        map.put(key, toJsonPair("switch", toYesNo(JettonViewStatus.getInstance().isNewTipsShown())));
                        break;

                    case "settingAutoTransferInCashKey" :
                        map.put(key, toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.shouldAutoTransferInCash())));
                        break;
                    case "settingGroupProfitLossByMarketKey":
                        map.put(key, toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.shouldGroupProfitLossByMarket())));
                        break;

                    case "KLinesMACDShort":
                        // Indicator parameters are sent as bare periods with no switch; each key
                        // has its own setter on the download path.
                        map.put(key, toJsonPair("val",IndicatorSettingUtils.getMacdShortPeriod()+""));
                        break;
                    case "KLinesMACDLong":
                        map.put(key, toJsonPair("val",IndicatorSettingUtils.getMacdLongPeriod()+""));
                        break;
                    case "KLinesMACDM":
                        map.put(key, toJsonPair("val",IndicatorSettingUtils.getMacdSignalPeriod()+""));
                        break;
                    case "KLinesDMIPdi":
                        map.put(key, toJsonPair("val",IndicatorSettingUtils.getDmiPeriod1()+""));
                        break;
                    case "KLinesDMIAdx":
                        map.put(key, toJsonPair("val",IndicatorSettingUtils.getDmiPeriod2()+""));
                        break;
                    case "KLinesWR1":
                        map.put(key, toJsonPair("val",IndicatorSettingUtils.getWrPeriod1()+""));
                        break;
                    case "KLinesWR2":
                        map.put(key, toJsonPair("val",IndicatorSettingUtils.getWrPeriod2()+""));
                        break;
                    case "KLinesCCI":
                        map.put(key, toJsonPair("val",IndicatorSettingUtils.getCciPeriod()+""));
                        break;
                    case "KLinesKDJ1":
                        map.put(key, toJsonPair("val", IndicatorSettingUtils.getKdjPeriod() + ""));
                        break;
                    case "KLinesKDJ2":
                        map.put(key, toJsonPair("val",IndicatorSettingUtils.getKdjSmoothing1()+""));
                        break;
                    case "KLinesKDJ3":
                        map.put(key, toJsonPair("val",IndicatorSettingUtils.getKdjSmoothing2()+""));
                        break;
                    case "KLinesRSI1":
                        map.put(key, toJsonPair("val",IndicatorSettingUtils.getRsiPeriod1()+""));
                        break;
                    case "KLinesRSI2":
                        map.put(key, toJsonPair("val",IndicatorSettingUtils.getRsiPeriod2()+""));
                        break;
                    case "KLinesRSI3":
                        map.put(key, toJsonPair("val",IndicatorSettingUtils.getRsiPeriod3()+""));
                        break;
                    case "KLinesMainIndicatorNameList":
                        // Concatenating "" turns the returned list into its string form, and a
                        // null result would become the text "null". The download side hands this
                        // text to IndicatorsMgr.setMainIndicatorsFromString, so the two formats
                        // must match.
                        map.put(key, toJsonPair("val", IndicatorsMgr.getMainIndicatorNames()+""));
                        break;
                    case "KLinesSubIndicatorNameList":
                        map.put(key, toJsonPair("val", IndicatorsMgr.getSubIndicatorNames()+""));
                        break;

                    case "mockTradeEnabled":
                        // The switch from here to the end of the case list is read from
                        // AppConfigureSynManager, whose getters keep these privacy and feature
                        // flags.
                        map.put("mockTradeEnabled", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.getMockTradeOpen()) + ""));
                        break;
                    case "enableLoginNewsFeedback": //登陆后显示要闻猜你喜欢
                        map.put(key, toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasNewsFeedbackOpen()) + ""));
                        break;
                    case "authorizeUserDataToYuanBao": //登陆后授权用户数据给 “腾讯元宝” 的权限
                        map.put(key, toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasYuanbaoAuthorizeSwitch()) + ""));
                        break;

                    case "authorizeStockExperience": //股票经验授权开关
                        map.put(key, toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasStockExpAuthorizeSwitch()) + ""));
                        break;

                    case "HSLevel2PanKouLevel": //选择盘口档位
                        // The level is sent as a number in text form; the JSON path returns the
                        // raw string to setPanKouLevel without checking it.
                        map.put(key, toJsonPair("val", StockPageRunningStatus.getInstance().getPanKouLevel() + ""));
                        break;
                    case "KlineDisplayHisNewsSwitch": //是否显示k线复盘信息
                        map.put(key, toJsonPair("switch", toYesNo(StockPageRunningStatus.getInstance().isHistoryBigEventShown())));
                        break;
                    case "JiTuSignalEnabled": //是否显示积突信号
                        map.put(key, toJsonPair("switch", toYesNo(StockPageRunningStatus.getInstance().isJiTuSignalEnabled())));
                        break;
                    case "fundTabShownWithETF":
                        map.put("fundTabShownWithETF", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasFundTabShownWithETF()) + ""));
                        break;
                    case "fundTabShownWithETFHasChangedManual":
                        map.put("fundTabShownWithETFHasChangedManual", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasFundTabShownWithETFHasChangedManual()) + ""));
                        break;
                    case "EtfRankListFilterEnabled": //ETF排行榜过滤开关状态
                        // The ETF and HS list filter switches below are all read from
                        // StockPageRunningStatus; the JSON path has a matching setter for each
                        // one.
                        map.put(key, toJsonPair("switch", toYesNo(StockPageRunningStatus.getInstance().isEtfRankListFilterEnabled())));
                        break;
                    case "HqStockListShrunk":
                        map.put(key, toJsonPair("switch", toYesNo(StockPageRunningStatus.getInstance().isHqStockListShrunk())));
                        break;
                    case "HqKzzListShrunk":
                        map.put(key, toJsonPair("switch", toYesNo(StockPageRunningStatus.getInstance().isHqKzzListShrunk())));
                        break;
                    case "HsListFilterHsMainEnabled":
                        map.put(key, toJsonPair("switch", toYesNo(StockPageRunningStatus.getInstance().isHsListFilterHsMainEnabled())));
                        break;
                    case "HsListFilterCybEnabled":
                        map.put(key, toJsonPair("switch", toYesNo(StockPageRunningStatus.getInstance().isHsListFilterCybEnabled())));
                        break;
                    case "HsListFilterKcbEnabled":
                        map.put(key, toJsonPair("switch", toYesNo(StockPageRunningStatus.getInstance().isHsListFilterKcbEnabled())));
                        break;
                    case "HsListFilterBjEnabled":
                        map.put(key, toJsonPair("switch", toYesNo(StockPageRunningStatus.getInstance().isHsListFilterBjEnabled())));
                        break;
                    case "HsListFilterNoStEnabled":
                        map.put(key, toJsonPair("switch", toYesNo(StockPageRunningStatus.getInstance().isHsListFilterNoStEnabled())));
                        break;
                    case "HsListFilterNo5DayStockEnabled":
                        map.put(key, toJsonPair("switch", toYesNo(StockPageRunningStatus.getInstance().isHsListFilterNo5DayStockEnabled())));
                        break;

                    default: {
                        // Only keys that start with KLinesZhibiaoType and end with _v2 get past
                        // this check. The explicit cases already handle KLinesZhibiaoType_v2 and
                        // KLinesZhibiaoType2_v2, and KLinesZhibiaoTypeMajor has no _v2 suffix, so
                        // in practice this path serves the numbered zones such as 3 and 4.
                        if (!key.startsWith("KLinesZhibiaoType") || !key.endsWith("_v2")) {
                            break;
                        }
                        for (int i = 3; i <= 4; ++i) {
                            String zhibiaoType = "KLinesZhibiaoType" + i + "_v2";
                            try {
                                // "KLinesZhibiaoType" is 17 characters, so "KLinesZhibiaoType3_v2"
                                // yields substring(17, 18) = "3" and reads zone 3. A non-numeric
                                // middle, such as "KLinesZhibiaoTypeX_v2", throws
                                // NumberFormatException, which is caught; the inner break then
                                // ends the loop and no entry is added.
                                int index = Integer.parseInt(key.substring("KLinesZhibiaoType".length(), key.lastIndexOf("_v2")));
                                map.put(key, toJsonPair("val", StockPageRunningStatus.getInstance().getZhibiaoType(index) + ""));
                            } catch (Exception e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                        // Leaves the switch, not the key loop, so the next requested key is still
                        // processed.
                        break;
                    }
                }
            }
        }

        //构建最终json字符串，这就是上传服务器的数据
        jsonStr = buildSettingsJson(tabSubIndex, map);
        // The log records exactly the text returned, including "" when nothing matched.
        QLog.d("app配置", "上传给服务器的配置数据: " + jsonStr);
        return jsonStr;
    }

    /**
     * 全量上传时填充的配置项
     *
     * @param map 配置项
     */
    private static void fillDefaultConfig(HashMap<String, String> map) {
        //行情颜色
        map.put("display", toJsonPair("val", BaseUtilsRunningStatus.getInstance().getShowMode() + ""));
        //刷新频率
        map.put("updateRateWifi", toJsonPair("val", AppRunningStatus.shared().autoRefreshIntervalStr()));

        //复权类型
        map.put("KLinesDefaultType", toJsonPair("val", StockPageRunningStatus.getInstance().getHskLineMode() + ""));

        // Writes the fixed full-upload set for SUBMIT_GLOBAL. It is a subset of the per-key cases:
        // kSettingKLinesSinceNowPrice, KlineMacdCrossSwitch, kLinesHeightPercentOnBigScreen, the
        // tab, portfolio and indicatorSetting* switches, and the EMA and indicator parameters are
        // not written here. A key added above has to be added here too if a full upload should
        // carry it.
        map.put("kSettingKLinesTwoZhibiaoRegion", toJsonPair("switch", toYesNo(StockPageRunningStatus.getInstance().isDoubleIndicatorZoneShown())));
        map.put("kSettingKLinesSubZhibiaoRegionCnt", toJsonPair("val", StockPageRunningStatus.getInstance().getSubIndicatorZoneCount() + ""));
        map.put("KlineDisplaySchemeSwitch", toJsonPair("switch", toYesNo(StockPageRunningStatus.getInstance().isDisplaySchemeOn())));
        // A ratio of zero or less is left out of the full upload, so the server keeps its earlier
        // value. The per-key branch sends the ratio whatever its value.
        if (StockPageRunningStatus.getInstance().getVerticalHeightRatio() > 0) {
            map.put("kLinesHeightPercent", toJsonPair("val", StockPageRunningStatus.getInstance().getVerticalHeightRatio() + ""));
        }
        map.put("KLinesZhibiaoTypeMajor", toJsonPair("val", StockPageRunningStatus.getInstance().getGraphIndicatorIndex() + ""));
        map.put("KLinesZhibiaoType_v2", toJsonPair("val", StockPageRunningStatus.getInstance().getIndicatorIndex() + ""));
        map.put("KLinesZhibiaoType2_v2", toJsonPair("val", StockPageRunningStatus.getInstance().getIndicatorV6Index() + ""));

        //K线样式
        map.put("kLinesHollowType", toJsonPair("val", StockPageRunningStatus.getInstance().getKlineStyle() + ""));
        //集合竞价设置
        map.put("callAuctionType", toJsonPair("val", StockPageRunningStatus.getInstance().getCallAuctionType() + ""));
        // Same two-field shape as the per-key branch, so a full upload and a single-key upload of
        // an MA line look identical to the server.
        map.put("KLinesMAOne", toJsonTwoPairs("val", StockPageRunningStatus.getInstance().getMa1Mode() + "",
                "switch", toYesNo(StockPageRunningStatus.getInstance().isMAOneShown())));
        map.put("KLinesMATwo", toJsonTwoPairs("val", StockPageRunningStatus.getInstance().getMa2Mode() + "",
                "switch", toYesNo(StockPageRunningStatus.getInstance().isMATwoShown())));
        map.put("KLinesMAThree", toJsonTwoPairs("val", StockPageRunningStatus.getInstance().getMa3Mode() + "",
                "switch", toYesNo(StockPageRunningStatus.getInstance().isMAThreeShown())));
        map.put("KLinesMAFour", toJsonTwoPairs("val", StockPageRunningStatus.getInstance().getMa4Mode() + "",
                "switch", toYesNo(StockPageRunningStatus.getInstance().isMAFourShown())));
        map.put("KLinesMAFive", toJsonTwoPairs("val", StockPageRunningStatus.getInstance().getMa5Mode() + "",
                "switch", toYesNo(StockPageRunningStatus.getInstance().isMAFiveShown())));
        map.put("KLinesMASix", toJsonTwoPairs("val", StockPageRunningStatus.getInstance().getMASixValue() + "",
                "switch", toYesNo(StockPageRunningStatus.getInstance().isMASixShown())));
        map.put("KLinesMASeven", toJsonTwoPairs("val", StockPageRunningStatus.getInstance().getMASevenValue() + "",
                "switch", toYesNo(StockPageRunningStatus.getInstance().isMASevenShown())));
        map.put("KLinesMAEight", toJsonTwoPairs("val", StockPageRunningStatus.getInstance().getMAEightValue() + "",
                "switch", toYesNo(StockPageRunningStatus.getInstance().isMAEightShown())));
        map.put("KLinesMANine", toJsonTwoPairs("val", StockPageRunningStatus.getInstance().getMANineValue() + "",
                "switch", toYesNo(StockPageRunningStatus.getInstance().isMANineShown())));
        map.put("KLinesMATen", toJsonTwoPairs("val", StockPageRunningStatus.getInstance().getMATenValue() + "",
                "switch", toYesNo(StockPageRunningStatus.getInstance().isMATenShown())));

        map.put("KLinesMAOneVolume", toJsonPair("val", StockPageRunningStatus.getInstance().getCjl1Mode() + ""));
        map.put("KLinesMATwoVolume", toJsonPair("val", StockPageRunningStatus.getInstance().getCjl2Mode() + ""));
        map.put("KLinesMAThreeVolume", toJsonPair("val", StockPageRunningStatus.getInstance().getCjl3Mode() + ""));
        map.put("KLinesMAFourVolume", toJsonPair("val", StockPageRunningStatus.getInstance().getCjl4Mode() + ""));
        map.put("KLinesMAFiveVolume", toJsonPair("val", StockPageRunningStatus.getInstance().getCjl5Mode() + ""));
        map.put("KLinesMAOneBargain", toJsonPair("val", StockPageRunningStatus.getInstance().getCje1Mode() + ""));
        map.put("KLinesMATwoBargain", toJsonPair("val", StockPageRunningStatus.getInstance().getCje2Mode() + ""));
        map.put("KLinesMAThreeBargain", toJsonPair("val", StockPageRunningStatus.getInstance().getCje3Mode() + ""));
        map.put("KLinesMAFourBargain", toJsonPair("val", StockPageRunningStatus.getInstance().getCje4Mode() + ""));
        map.put("KLinesMAFiveBargain", toJsonPair("val", StockPageRunningStatus.getInstance().getCje5Mode() + ""));

        map.put("kSettingKLinesLatestPrice", toJsonPair("switch", toYesNo(StockPageRunningStatus.getInstance().isLatestPriceShown())));
        map.put("kSettingKLinesAlertPrice", toJsonPair("switch", toYesNo(StockPageRunningStatus.getInstance().isAlertPriceShown())));
        map.put("kSettingKLinesBigEvent", toJsonPair("switch", toYesNo(StockPageRunningStatus.getInstance().isBigEventShown())));
        map.put("kSettingKLinesZdfSinceAdded", toJsonPair("switch", toYesNo(StockPageRunningStatus.getInstance().isAddMystockShown())));
        map.put("KLinesGapShow_V2", toJsonPair("switch", toYesNo(StockPageRunningStatus.getInstance().isGapShown())));

        // Same null handling as the per-key case: a null model is written as "{}".
        map.put("globalMarketIndexCode", toJsonPair("val", DingPanConfigure.getStockModel()));

        map.put("yidongRemindSwitch", toJsonPair("switch", AppUserConfigAgent.shared().getYidongRemindSwitchStr()));

        map.put("GonggaoPDFOnWifiSwitch", toJsonPair("switch", AppRunningStatus.shared().getNewsAutodownloadWifiStatusStr()));
        map.put("GonggaoPDFOnWWLanSwitch", toJsonPair("switch", AppRunningStatus.shared().getNewsAutodownloadCellStatusStr()));
        map.put("themeType", toJsonPair("val", SkinConfig.getSkinCode()));
        map.put("usingDarkMode", toJsonPair("switch", toYesNo(SkinConfig.isUsingDarkMode())));
        map.put("ShowedDarkModeGuideTip", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.isDarkModeGuideTipsPoped())));

        map.put("NewsContentFont", toJsonPair("val", "" + AppUserConfigAgent.shared().getNewsFontSizeServerType()));
        map.put("NewsPushService", toJsonPair("switch", toYesNo(AppRunningStatus.isNewsPushOpened())));

        map.put("globalFontMode", toJsonPair("val", "" + AppUserConfigAgent.shared().getFiveGearGlobalFontSizeServerType()));
        map.put("articleFontMode", toJsonPair("val", "" + AppUserConfigAgent.shared().getFiveGearNewsFontSizeServerType()));
        map.put("clipboardEnabled", toJsonPair("switch", toYesNo(AppUserConfigAgent.shared().getClipbpardEnable())));
        // Same rule as in the per-key branch: an empty lv2 value is left out rather than sent.
        if (AppUserConfigAgent.shared().getLv2JsonData().length() > 0) {
            map.put("lv2AuthEnabled", toJsonPair("val", AppUserConfigAgent.shared().getLv2JsonData()));
        }

        map.put("MinuteZhibiaoType_v2", toJsonPair("val", StockPageRunningStatus.getInstance().getMinuteZhibiaoType() + ""));

        // These three privacy-related switches end the full set; the same keys are also handled
        // individually in the switch above.
        map.put("enableLoginNewsFeedback", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasNewsFeedbackOpen()) + ""));
        map.put("authorizeUserDataToYuanBao", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasYuanbaoAuthorizeSwitch()) + ""));
        map.put("authorizeStockExperience", toJsonPair("switch", toYesNo(AppConfigureSynManager.INSTANCE.hasStockExpAuthorizeSwitch()) + ""));
    }

    /**
     * Wraps a single field as JSON text. Example: ("val", "5") gives {"val":"5"}. A null value
     * gives "{}" because JSONObject.put removes the mapping. Any exception, such as a null key, is
     * printed and "" is returned, which still lands in the upload map as an empty value.
     */
    private static String toJsonPair(String key, String value) {
        String tmpJson = "";
        try {
            JSONObject json = new JSONObject();
            json.put(key, value);
            tmpJson = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tmpJson;
    }

    /**
     * Same as toJsonPair but with two fields. If putting either field throws, the whole result is
     * "", so neither field reaches the server.
     */
    private static String toJsonTwoPairs(String key, String value, String key2, String value2) {
        String tmpJson = "";
        try {
            JSONObject json = new JSONObject();
            json.put(key, value);
            json.put(key2, value2);

            tmpJson = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmpJson;
    }

    /**
     * Null-safe read used by the JSON download path. A null object gives "". optString also gives
     * "" for a missing field and turns non-string values into text, so {"val":5} reads as "5". An
     * empty string therefore means either absent or truly empty.
     */
    public static String optJsonString(JSONObject json, String key) {
        if (json == null) return "";
        return json.optString(key);
    }

    /**
     * Applies a flat map of plain string values, the format parseKeyValueMap produces. A missing
     * key makes data.get return null, which is handed straight to each setter; how a setter treats
     * null decides whether the local value is kept. The boolean results only feed the log and the
     * broadcast decisions.
     */
    public static void useServerData(HashMap<String, String> data) {
        if (data == null || data.size() == 0) return;
        QLog.d("app配置", "useServerData：" + data.toString());

        // The broadcast is sent only when the setter reports a change, so screens are not told to
        // redraw for an unchanged value.
        boolean showMode = BaseUtilsRunningStatus.getInstance().setShowModeFromString(data.get("display"));
        if (showMode) BaseUtilsRunningStatus.getInstance().sendShowModeBroadcast();
        QLog.d("app配置", "涨跌颜色设置：" + showMode);

        // Same pattern as the colour mode: listeners hear about the refresh interval only after
        // the setter accepts the new value.
        boolean refreshFrequency = AppRunningStatus.shared().setAutoRefreshIntervalStr(data.get("updateRateWifi"));
        if (refreshFrequency) {
            AppRunningStatus.shared().sendAutoRefreshBroadCast();
        }
        QLog.d("app配置", "刷新频率设置：" + refreshFrequency);

        boolean story = StockPageRunningStatus.getInstance().setHskLineModeFromString(data.get("KLinesDefaultType"));
        QLog.d("app配置", "复权类型设置：" + story);

        boolean latestPriceLine = StockPageRunningStatus.getInstance().setLatestPriceShown(data.get("kSettingKLinesLatestPrice"));
        QLog.d("app配置", "最新价线显示：" + latestPriceLine);

        boolean alertPriceLine = StockPageRunningStatus.getInstance().setAlertPriceShown(data.get("kSettingKLinesAlertPrice"));
        QLog.d("app配置", "提醒价线显示：" + alertPriceLine);

        boolean bigEventLine = StockPageRunningStatus.getInstance().setBigEventShown(data.get("kSettingKLinesBigEvent"));
        QLog.d("app配置", "公司大事显示：" + bigEventLine);

        boolean addedStockLine = StockPageRunningStatus.getInstance().setAddMystockShown(data.get("kSettingKLinesZdfSinceAdded"));
        QLog.d("app配置", "添加自选显示：" + addedStockLine);

        boolean twoZhibiao = StockPageRunningStatus.getInstance().setDoubleIndicatorZoneFromString(data.get("kSettingKLinesTwoZhibiaoRegion"));
        QLog.d("app配置", "双指标显示：" + twoZhibiao);

        boolean subPicture = StockPageRunningStatus.getInstance().setSubZhibiaoRegionCount(data.get("kSettingKLinesSubZhibiaoRegionCnt"));
        QLog.d("app配置", "副图个数：" + subPicture);

        // 记录最近一次设置的结果，下面的日志沿用
        boolean lastResult = StockPageRunningStatus.getInstance().setDisplaySchemeOn(data.get("KlineDisplaySchemeSwitch"));
        // The result of this setter seeds lastResult, which the indicator-zone log lines below
        // reuse.
        QLog.d("app配置", "K线图显示方案：" + lastResult);

        // Devices in the experiment group keep their local height ratio and ignore the server
        // value.
        if (!AbtInfoCallCenter.getInstance().isInExperimentGroup()) {
            lastResult = StockPageRunningStatus.getInstance().setKLinesHeightPercent(data.get("kLinesHeightPercent"));
            QLog.d("app配置", "个股高度比例：" + lastResult);
        }

        // The second argument selects the zone: 0 main, 1 first, 2 second. When the server's
        // choice is disabled locally, it is not applied, and the upload below sends the local
        // choices back.
        boolean mainZhibiao = StockPageRunningStatus.getInstance().isZhibiaoTypeDisabled(data.get("KLinesZhibiaoTypeMajor"), 0);
        if (!mainZhibiao) {
            lastResult = StockPageRunningStatus.getInstance().setGraphIndicatorFromIndex(data.get("KLinesZhibiaoTypeMajor"));
            QLog.d("app配置", "主图指标区默认显示：" + lastResult);
        } else {
            QLog.d("app配置", "主图指标区默认显示：" + lastResult + ", 但是此指标开关是关闭的，修正默认指标为MA");
        }

        boolean zhibiao1st = StockPageRunningStatus.getInstance().isZhibiaoTypeDisabled(data.get("KLinesZhibiaoType_v2"), 1);
        if (!zhibiao1st) {
            lastResult = StockPageRunningStatus.getInstance().setIndicatorFromIndex(data.get("KLinesZhibiaoType_v2"));
            QLog.d("app配置", "第一指标区默认显示：" + lastResult);
        } else {
            QLog.d("app配置", "第一指标区默认显示：" + lastResult + ", 但是此指标开关是关闭的，修正默认指标为成交量");
        }

        boolean zhibiao2nd = StockPageRunningStatus.getInstance().isZhibiaoTypeDisabled(data.get("KLinesZhibiaoType2_v2"), 2);
        if (!zhibiao2nd) {
            QLog.d("app配置", "第二指标区默认显示：" + StockPageRunningStatus.getInstance().setIndicatorV6FromIndex(data.get("KLinesZhibiaoType2_v2")));
        } else {
            QLog.d("app配置", "第二指标区默认显示：" + lastResult + ", 但是此指标开关是关闭的，修正默认指标为成交量");
        }

        // 任一指标区被修正时，批量上传
        if (mainZhibiao || zhibiao1st || zhibiao2nd) {
            // Runs if any of the three zones refused the server value. All three keys are
            // re-synced under GLOBAL, even those that were applied normally. Arrays.asList gives a
            // fixed-size list, which is fine because it is only read.
            List<String> keys = Arrays.asList(new String[]{"KLinesZhibiaoTypeMajor", "KLinesZhibiaoType_v2", "KLinesZhibiaoType2_v2"});
            AppConfigureSynManager.INSTANCE.synAppConfigToServer("GLOBAL", keys, null);
        }

        boolean kLinesHollowType = StockPageRunningStatus.getInstance().setKlineStyleFromString(data.get("kLinesHollowType"));
        QLog.d("app配置", "K线样式设置：" + kLinesHollowType);

        boolean callAuctionType = StockPageRunningStatus.getInstance().setCallAuctionType(data.get("callAuctionType"));
        QLog.d("app配置", "集合竞价设置：" + callAuctionType);

        // This flat path reads MA periods from keys ending in Val and visibility from keys ending
        // in Switch, while the JSON path reads both fields from one object under the bare key.
        QLog.d("app配置", "MA第一条均线：" + StockPageRunningStatus.getInstance().setMa1FromString(data.get("KLinesMAOneVal")));
        QLog.d("app配置", "MA第二条均线：" + StockPageRunningStatus.getInstance().setMa2FromString(data.get("KLinesMATwoVal")));
        QLog.d("app配置", "MA第三条均线：" + StockPageRunningStatus.getInstance().setMa3FromString(data.get("KLinesMAThreeVal")));
        QLog.d("app配置", "MA第四条均线：" + StockPageRunningStatus.getInstance().setMa4FromString(data.get("KLinesMAFourVal")));
        QLog.d("app配置", "MA第五条均线：" + StockPageRunningStatus.getInstance().setMa5FromString(data.get("KLinesMAFiveVal")));
        QLog.d("app配置", "MA第六条均线：" + StockPageRunningStatus.getInstance().setMASixValue(data.get("KLinesMASixVal")));
        QLog.d("app配置", "MA第七条均线：" + StockPageRunningStatus.getInstance().setMASevenValue(data.get("KLinesMASevenVal")));
        QLog.d("app配置", "MA第八条均线：" + StockPageRunningStatus.getInstance().setMAEightValue(data.get("KLinesMAEightVal")));
        QLog.d("app配置", "MA第九条均线：" + StockPageRunningStatus.getInstance().setMANineValue(data.get("KLinesMANineVal")));
        QLog.d("app配置", "MA第十条均线：" + StockPageRunningStatus.getInstance().setMATenValue(data.get("KLinesMATenVal")));

        QLog.d("app配置", "MA第一条均线显示开关：" + StockPageRunningStatus.getInstance().setMAOneShown(data.get("KLinesMAOneSwitch")));
        QLog.d("app配置", "MA第二条均线显示开关：" + StockPageRunningStatus.getInstance().setMATwoShown(data.get("KLinesMATwoSwitch")));
        QLog.d("app配置", "MA第三条均线显示开关：" + StockPageRunningStatus.getInstance().setMAThreeShown(data.get("KLinesMAThreeSwitch")));
        QLog.d("app配置", "MA第四条均线显示开关：" + StockPageRunningStatus.getInstance().setMAFourShown(data.get("KLinesMAFourSwitch")));
        QLog.d("app配置", "MA第五条均线显示开关：" + StockPageRunningStatus.getInstance().setMAFiveShown(data.get("KLinesMAFiveSwitch")));
        QLog.d("app配置", "MA第六条均线显示开关：" + StockPageRunningStatus.getInstance().setMASixShown(data.get("KLinesMASixSwitch")));
        QLog.d("app配置", "MA第七条均线显示开关：" + StockPageRunningStatus.getInstance().setMASevenShown(data.get("KLinesMASevenSwitch")));
        QLog.d("app配置", "MA第八条均线显示开关：" + StockPageRunningStatus.getInstance().setMAEightShown(data.get("KLinesMAEightSwitch")));
        QLog.d("app配置", "MA第九条均线显示开关：" + StockPageRunningStatus.getInstance().setMANineShown(data.get("KLinesMANineSwitch")));
        QLog.d("app配置", "MA第十条均线显示开关：" + StockPageRunningStatus.getInstance().setMATenShown(data.get("KLinesMATenSwitch")));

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


        // parseYesNo returns false for anything except the exact text "YES", so a missing key
        // arrives here as false. This differs from the JSON path's isYesNoValue-guarded switches,
        // which leave local state alone when the value is absent.
        boolean showGapWithServerData = StockPageRunningStatus.getInstance().setGapShown(parseYesNo(data.get("KLinesGapShow_V2")), false);
        QLog.d("app配置", "K线显示跳空缺口：" + showGapWithServerData);

        // The change broadcast goes out only when saveAndSync returns true.
        boolean isDisplayMinuteTrend = DingPanConfigure.saveAndSync(data.get("globalMarketIndexCode"), false);
        if (isDisplayMinuteTrend) {
            DingPanConfigure.broadcastSettingChanged();
        }
        QLog.d("app配置", "盯盘 默认显示指数：" + isDisplayMinuteTrend);

        boolean isYidongRemindSwitch = AppUserConfigAgent.shared().saveYidongRemindSwitchStr(data.get("yidongRemindSwitch"));
        QLog.d("app配置", "盯盘 自选页显示红点提醒：" + isYidongRemindSwitch);


        boolean autoOpenNewsPdfOnWifi = AppRunningStatus.shared().saveNewsAutodownloadWifiStatusStr(data.get("GonggaoPDFOnWifiSwitch"));
        QLog.d("app配置", "公告PDF自动打开 - WIFI下自动打开：" + autoOpenNewsPdfOnWifi);

        boolean autoOpenNewsPdfOnMobile = AppRunningStatus.shared().saveNewsAutodownloadCellStatusStr(data.get("GonggaoPDFOnWWLanSwitch"));
        QLog.d("app配置", "公告PDF自动打开 - 2G/3G/4G下自动打开：" + autoOpenNewsPdfOnMobile);

        // Unlike the strict YES/NO helpers, this check ignores case, so "yes" turns on following
        // the system mode; a missing key means false. It must be computed before applySkinState,
        // which uses it to choose the target skin.
        boolean isUsingDarkMode = "YES".equalsIgnoreCase(data.get("usingDarkMode"));
        QLog.d("app配置", "跟随系统暗夜模式：" + isUsingDarkMode);

        // true means the skin state was different and a change was started. For the white and
        // panda skins the load finishes asynchronously, so the new skin may not be active yet when
        // this returns.
        boolean skinStateChange = applySkinState(data.get("themeType"), isUsingDarkMode);
        QLog.d("app配置", "皮肤需要修改：" + skinStateChange);

        boolean darkModeGuideTips = AppConfigureSynManager.INSTANCE.setDarkModeGuideTipsPoped("YES".equalsIgnoreCase(data.get("ShowedDarkModeGuideTip")), false);
        QLog.d("app配置", "暗夜模式引导弹窗：" + darkModeGuideTips);

        // Font size, news push and clipboard are applied one after another; none depends on
        // another's result except through the log variables.
        boolean newsFontMode = AppUserConfigAgent.shared().saveNewsFontServerType(data.get("NewsContentFont"), false);
        QLog.d("app配置", "资讯字体大小：" + newsFontMode);

        boolean newsPush = applyNewsPushSwitch(data.get("NewsPushService"));
        QLog.d("app配置", "消息通知设置 - 资讯推送：" + newsPush);

        // The text is turned into an integer first; what TPInteger does with null or bad text
        // decides which size is saved.
        boolean Mode9Version = AppUserConfigAgent.shared().saveFiveGearNewsFontSize(TPInteger.parseStrToInteger(data.get("articleFontMode")), false);
        QLog.d("app配置", "9.0版本资讯字体大小：" + Mode9Version);

        // Its result is not captured, so nothing is logged for the global font mode.
        AppUserConfigAgent.shared().applyServerGlobalFontSizeMode(TPInteger.parseStrToInteger(data.get("globalFontMode")));
        // The log variable starts with the previous result, so when the clipboard key is absent
        // the log repeats the font-size outcome instead of a clipboard result.
        boolean pasteBoardStatus = Mode9Version;
        // Applied only for a non-empty string; applyClipboardSwitch then accepts only exact YES or
        // NO.
        if (data.get("clipboardEnabled") != null && data.get("clipboardEnabled").length() > 0) {
            pasteBoardStatus = applyClipboardSwitch(data.get("clipboardEnabled"));
        }
        QLog.d("app配置", "设置剪贴板：" + pasteBoardStatus);

        // Same seeding: with no lv2 value, this log shows the clipboard result.
        boolean lv2DataEnable = pasteBoardStatus;
        if (data.get("lv2AuthEnabled") != null && data.get("lv2AuthEnabled").length() > 0) {
            lv2DataEnable = AppUserConfigAgent.shared().saveLv2DataEnable(data.get("lv2AuthEnabled"));
        }
        QLog.d("app配置", "设置lv2远程有数据：" + lv2DataEnable);

        boolean minuteZhibiao = StockPageRunningStatus.getInstance().setMinuteZhibiaoType(data.get("MinuteZhibiaoType_v2"));
        QLog.d("app配置", "设置分时图副图指标区默认选择：" + minuteZhibiao);

        // Acts only when the key is present. Any value other than a case-insensitive "YES" turns
        // the feedback switch off here, unlike the JSON path, which ignores values that are not
        // YES or NO.
        if ( data.containsKey("enableLoginNewsFeedback") ) {
            boolean status = "YES".equalsIgnoreCase(data.get("enableLoginNewsFeedback"));
            QLog.d("app配置", "开启要闻猜你喜欢：" + status);
            AppConfigureSynManager.INSTANCE.setNewsFeedbackSwitch(status);
        }
    }


    /**
     * Applies per-key JSON objects shaped like those buildUploadConfig produces: "val" for values
     * and "switch" for YES/NO flags. Every read goes through optJsonString, so a missing key gives
     * "" instead of null. It covers more settings than useServerData and finally passes the whole
     * map to SettingServiceMg.
     */
    public static void useServerJsonData(HashMap<String, JSONObject> data) {
        if (data == null || data.isEmpty()) return;

        // Same broadcast-on-change rule as the flat path, but the value comes from the "val" field
        // of the object.
        boolean showMode = BaseUtilsRunningStatus.getInstance().setShowModeFromString(optJsonString(data.get("display"), "val"));
        if (showMode) BaseUtilsRunningStatus.getInstance().sendShowModeBroadcast();
        QLog.d("app配置", "涨跌颜色设置：" + showMode);

        boolean refreshFrequency = AppRunningStatus.shared().setAutoRefreshIntervalStr(optJsonString(data.get("updateRateWifi"), "val"));
        if (refreshFrequency) {
            AppRunningStatus.shared().sendAutoRefreshBroadCast();
        }
        QLog.d("app配置", "刷新频率设置：" + refreshFrequency);

        boolean story = StockPageRunningStatus.getInstance().setHskLineModeFromString(optJsonString(data.get("KLinesDefaultType"), "val"));
        QLog.d("app配置", "复权类型设置：" + story);

        boolean latestPriceLine = StockPageRunningStatus.getInstance().setLatestPriceShown(optJsonString(data.get("kSettingKLinesLatestPrice"), "switch"));
        QLog.d("app配置", "最新价线显示：" + latestPriceLine);

        boolean alertPriceLine = StockPageRunningStatus.getInstance().setAlertPriceShown(optJsonString(data.get("kSettingKLinesAlertPrice"), "switch"));
        QLog.d("app配置", "提醒价线显示：" + alertPriceLine);

        // Only this JSON path restores the since-now price entry; the flat path has no line for
        // it.
        boolean nowIncreasePrice = StockPageRunningStatus.getInstance().setSinceNowPriceShown(optJsonString(data.get("kSettingKLinesSinceNowPrice"), "switch"));
        QLog.d("app配置", "至今涨幅入口显示：" + nowIncreasePrice);

        boolean bigEventLine = StockPageRunningStatus.getInstance().setBigEventShown(optJsonString(data.get("kSettingKLinesBigEvent"), "switch"));
        QLog.d("app配置", "公司大事显示：" + bigEventLine);

        boolean addedStockLine = StockPageRunningStatus.getInstance().setAddMystockShown(optJsonString(data.get("kSettingKLinesZdfSinceAdded"), "switch"));
        QLog.d("app配置", "添加自选显示：" + addedStockLine);

        boolean twoZhibiao = StockPageRunningStatus.getInstance().setDoubleIndicatorZoneFromString(optJsonString(data.get("kSettingKLinesTwoZhibiaoRegion"), "switch"));
        QLog.d("app配置", "双指标显示：" + twoZhibiao);

        boolean subPicture = StockPageRunningStatus.getInstance().setSubZhibiaoRegionCount(optJsonString(data.get("kSettingKLinesSubZhibiaoRegionCnt"), "val"));
        QLog.d("app配置", "副图个数：" + subPicture);

        boolean kDisplayScheme = StockPageRunningStatus.getInstance().setDisplaySchemeOn(optJsonString(data.get("KlineDisplaySchemeSwitch"), "switch"));
        QLog.d("app配置", "K线图显示方案：" + kDisplayScheme);

        // The history-news, JiTu signal and list-filter flags below are passed on as raw switch
        // strings; each StockPageRunningStatus setter decides how to read them.
        boolean enableHisNews = StockPageRunningStatus.getInstance().setHistoryBigEventShown(optJsonString(data.get("KlineDisplayHisNewsSwitch"), "switch"));
        QLog.d("app配置", "k线复盘开关：" + enableHisNews);

        boolean enableJiTuSignal = StockPageRunningStatus.getInstance().setJiTuSignalEnabled(optJsonString(data.get("JiTuSignalEnabled"), "switch"));
        QLog.d("app配置", "积突信号开关：" + enableJiTuSignal);

        boolean enableEtfRankFilter = StockPageRunningStatus.getInstance().setEtfRankListFilterEnabled(optJsonString(data.get("EtfRankListFilterEnabled"), "switch"));
        QLog.d("app配置", "ETF排行榜过滤开关：" + enableEtfRankFilter);

        boolean enableHqStockShrunk = StockPageRunningStatus.getInstance().setHqStockListShrunk(optJsonString(data.get("HqStockListShrunk"), "switch"));
        QLog.d("app配置", "行情股票排行榜排行榜收起开关：" + enableHqStockShrunk);
        boolean enableHqKzzShrunk = StockPageRunningStatus.getInstance().setHqKzzListShrunk(optJsonString(data.get("HqKzzListShrunk"), "switch"));
        QLog.d("app配置", "行情可转债排行榜排行榜收起开关：" + enableHqKzzShrunk);

        boolean enableHsListFilterHsMain = StockPageRunningStatus.getInstance().setHsListFilterHsMainEnabled(optJsonString(data.get("HsListFilterHsMainEnabled"), "switch"));
        QLog.d("app配置", "沪深排行榜过滤开关沪深主板开关：" + enableHsListFilterHsMain);
        boolean enableHsListFilterCyb = StockPageRunningStatus.getInstance().setHsListFilterCybEnabled(optJsonString(data.get("HsListFilterCybEnabled"), "switch"));
        QLog.d("app配置", "沪深排行榜过滤开关创业板开关：" + enableHsListFilterCyb);
        boolean enableHsListFilterKcb = StockPageRunningStatus.getInstance().setHsListFilterKcbEnabled(optJsonString(data.get("HsListFilterKcbEnabled"), "switch"));
        QLog.d("app配置", "沪深排行榜过滤开关科创板开关：" + enableHsListFilterKcb);
        boolean enableHsListFilterBj = StockPageRunningStatus.getInstance().setHsListFilterBjEnabled(optJsonString(data.get("HsListFilterBjEnabled"), "switch"));
        QLog.d("app配置", "沪深排行榜过滤开关北交所开关：" + enableHsListFilterBj);
        boolean enableHsListFilterNoSt = StockPageRunningStatus.getInstance().setHsListFilterNoStEnabled(optJsonString(data.get("HsListFilterNoStEnabled"), "switch"));
        QLog.d("app配置", "沪深排行榜过滤开关不看ST股开关：" + enableHsListFilterNoSt);
        boolean enableHsListFilterNo5DayStock = StockPageRunningStatus.getInstance().setHsListFilterNo5DayStockEnabled(optJsonString(data.get("HsListFilterNo5DayStockEnabled"), "switch"));
        QLog.d("app配置", "沪深排行榜过滤开关不看5日内新股开关：" + enableHsListFilterNo5DayStock);

        // Same experiment-group rule as the flat path. The big-screen ratio below is applied in
        // every case.
        if (!AbtInfoCallCenter.getInstance().isInExperimentGroup()) {
            boolean heightPercent = StockPageRunningStatus.getInstance().setKLinesHeightPercent(optJsonString(data.get("kLinesHeightPercent"), "val"));
            QLog.d("app配置", "个股高度比例：" + heightPercent);
        }
        boolean bigHeightPercent = StockPageRunningStatus.getInstance().setKLinesHeightPercentOnBigScreen(optJsonString(data.get("kLinesHeightPercentOnBigScreen"), "val"));
        QLog.d("app配置", "大屏个股高度比例：" + bigHeightPercent);

        // 记录最近一次设置的结果，下面的日志沿用
        boolean lastResult = StockPageRunningStatus.getInstance().setMacdCrossOn(optJsonString(data.get("KlineMacdCrossSwitch"), "switch"));
        QLog.d("app配置", "MACD形态开关：" + lastResult);

        // An empty or missing value is still passed to the disabled check; what counts as disabled
        // for "" is up to isZhibiaoTypeDisabled.
        boolean mainZhibiao = StockPageRunningStatus.getInstance().isZhibiaoTypeDisabled(optJsonString(data.get("KLinesZhibiaoTypeMajor"),"val"), 0);
        if (!mainZhibiao) {
            lastResult = StockPageRunningStatus.getInstance().setGraphIndicatorFromIndex(optJsonString(data.get("KLinesZhibiaoTypeMajor"),"val"));
            QLog.d("app配置", "主图指标区默认显示：" + lastResult);
        } else {
            QLog.d("app配置", "主图指标区默认显示：" + lastResult + ", 但是此指标开关是关闭的，修正默认指标为MA");
        }

        boolean zhibiao1st = StockPageRunningStatus.getInstance().isZhibiaoTypeDisabled(optJsonString(data.get("KLinesZhibiaoType_v2"), "val"), 1);
        if (!zhibiao1st) {
            lastResult = StockPageRunningStatus.getInstance().setIndicatorFromIndex(optJsonString(data.get("KLinesZhibiaoType_v2"), "val"));
            QLog.d("app配置", "第一指标区默认显示：" + lastResult);
        } else {
            QLog.d("app配置", "第一指标区默认显示：" + lastResult + ", 但是此指标开关是关闭的，修正默认指标为成交量");
        }

        boolean zhibiao2nd = StockPageRunningStatus.getInstance().isZhibiaoTypeDisabled(optJsonString(data.get("KLinesZhibiaoType2_v2"), "val"), 2);
        if (!zhibiao2nd) {
            // Unlike the flat path, the second zone's result is stored into lastResult before it
            // is logged.
            lastResult = StockPageRunningStatus.getInstance().setIndicatorV6FromIndex(optJsonString(data.get("KLinesZhibiaoType2_v2"), "val"));
            QLog.d("app配置", "第二指标区默认显示：" + lastResult);
        } else {
            QLog.d("app配置", "第二指标区默认显示：" + lastResult + ", 但是此指标开关是关闭的，修正默认指标为成交量");
        }

        // Zones 3 and 4 follow the same pattern as the first three. Slot index-3 records whether
        // each was refused, so subZhibiao[0] is zone 3 and subZhibiao[1] is zone 4, read by the
        // re-upload check below.
        boolean[] subZhibiao = new boolean[2];
        for (int index = 3; index <= 4; ++ index) {
            // The zone number doubles as the index argument for the disabled check, so zone 3 uses
            // key KLinesZhibiaoType3_v2 and index 3.
            subZhibiao[index - 3] = StockPageRunningStatus.getInstance().isZhibiaoTypeDisabled(optJsonString(data.get("KLinesZhibiaoType" + index + "_v2"), "val"), index);
            String logTip = "";
            if ( !subZhibiao[index - 3] ) {
                lastResult = StockPageRunningStatus.getInstance().setZhibiaoType(index, optJsonString(data.get("KLinesZhibiaoType" + index + "_v2"), "val"));
                // lastResult is joined into the format string before formatting. This works
                // because "true" and "false" contain no format specifiers; only %d is replaced, by
                // the zone number.
                logTip = String.format(Locale.getDefault(), "第%d指标区默认显示：" + lastResult, index);
            } else {
                logTip = String.format(Locale.getDefault(), "第%d指标区默认显示：" + lastResult + ", 但是此指标开关是关闭的，修正默认指标为成交量", index);
            }
            QLog.d("app配置", logTip);
        }


        // 任一指标区被修正时，批量上传
        if ( mainZhibiao || zhibiao1st || zhibiao2nd || subZhibiao[0] || subZhibiao[1]) {
            // Re-syncs all five zone keys if any of them was refused. The list is copied into an
            // ArrayList because the fixed-size list from Arrays.asList would throw on add.
            List<String> keys = new ArrayList<>(Arrays.asList(new String[]{"KLinesZhibiaoTypeMajor", "KLinesZhibiaoType_v2", "KLinesZhibiaoType2_v2"}));
            for (int index = 3; index <= 4; ++index) {
                keys.add("KLinesZhibiaoType" + index + "_v2");
            }
            AppConfigureSynManager.INSTANCE.synAppConfigToServer("GLOBAL", keys, null);
        }

        boolean kLinesHollowType = StockPageRunningStatus.getInstance().setKlineStyleFromString(optJsonString(data.get("kLinesHollowType"), "val"));
        QLog.d("app配置", "K线样式设置：" + kLinesHollowType);

        boolean callAuctionType = StockPageRunningStatus.getInstance().setCallAuctionType(optJsonString(data.get("callAuctionType"), "val"));
        QLog.d("app配置", "集合竞价设置：" + callAuctionType);

        // Each MA object carries both fields, so the period is read from "val" here and the same
        // object's "switch" is read in the next block.
        QLog.d("app配置", "MA第一条均线："   + StockPageRunningStatus.getInstance().setMa1FromString(optJsonString(data.get("KLinesMAOne"), "val")));
        QLog.d("app配置", "MA第二条均线："   + StockPageRunningStatus.getInstance().setMa2FromString(optJsonString(data.get("KLinesMATwo"), "val")));
        QLog.d("app配置", "MA第三条均线："   + StockPageRunningStatus.getInstance().setMa3FromString(optJsonString(data.get("KLinesMAThree"), "val")));
        QLog.d("app配置", "MA第四条均线："   + StockPageRunningStatus.getInstance().setMa4FromString(optJsonString(data.get("KLinesMAFour"), "val")));
        QLog.d("app配置", "MA第五条均线："   + StockPageRunningStatus.getInstance().setMa5FromString(optJsonString(data.get("KLinesMAFive"), "val")));
        QLog.d("app配置", "MA第六条均线："   + StockPageRunningStatus.getInstance().setMASixValue(optJsonString(data.get("KLinesMASix"), "val")));
        QLog.d("app配置", "MA第七条均线："   + StockPageRunningStatus.getInstance().setMASevenValue(optJsonString(data.get("KLinesMASeven"), "val")));
        QLog.d("app配置", "MA第八条均线："   + StockPageRunningStatus.getInstance().setMAEightValue(optJsonString(data.get("KLinesMAEight"), "val")));
        QLog.d("app配置", "MA第九条均线："   + StockPageRunningStatus.getInstance().setMANineValue(optJsonString(data.get("KLinesMANine"), "val")));
        QLog.d("app配置", "MA第十条均线："   + StockPageRunningStatus.getInstance().setMATenValue(optJsonString(data.get("KLinesMATen"), "val")));

        QLog.d("app配置", "MA第一条均线显示开关："   + StockPageRunningStatus.getInstance().setMAOneShown(optJsonString(data.get("KLinesMAOne"), "switch")));
        QLog.d("app配置", "MA第二条均线显示开关："   + StockPageRunningStatus.getInstance().setMATwoShown(optJsonString(data.get("KLinesMATwo"), "switch")));
        QLog.d("app配置", "MA第三条均线显示开关："   + StockPageRunningStatus.getInstance().setMAThreeShown(optJsonString(data.get("KLinesMAThree"), "switch")));
        QLog.d("app配置", "MA第四条均线显示开关："   + StockPageRunningStatus.getInstance().setMAFourShown(optJsonString(data.get("KLinesMAFour"), "switch")));
        QLog.d("app配置", "MA第五条均线显示开关："   + StockPageRunningStatus.getInstance().setMAFiveShown(optJsonString(data.get("KLinesMAFive"), "switch")));
        QLog.d("app配置", "MA第六条均线显示开关："   + StockPageRunningStatus.getInstance().setMASixShown(optJsonString(data.get("KLinesMASix"), "switch")));
        QLog.d("app配置", "MA第七条均线显示开关："   + StockPageRunningStatus.getInstance().setMASevenShown(optJsonString(data.get("KLinesMASeven"), "switch")));
        QLog.d("app配置", "MA第八条均线显示开关："   + StockPageRunningStatus.getInstance().setMAEightShown(optJsonString(data.get("KLinesMAEight"), "switch")));
        QLog.d("app配置", "MA第九条均线显示开关："   + StockPageRunningStatus.getInstance().setMANineShown(optJsonString(data.get("KLinesMANine"), "switch")));
        QLog.d("app配置", "MA第十条均线显示开关："   + StockPageRunningStatus.getInstance().setMATenShown(optJsonString(data.get("KLinesMATen"), "switch")));

        QLog.d("app配置", "成交量第一条均线："   + StockPageRunningStatus.getInstance().setCjl1FromString(optJsonString(data.get("KLinesMAOneVolume"), "val")));
        QLog.d("app配置", "成交量第二条均线："   + StockPageRunningStatus.getInstance().setCjl2FromString(optJsonString(data.get("KLinesMATwoVolume"), "val")));
        QLog.d("app配置", "成交量第三条均线："   + StockPageRunningStatus.getInstance().setCjl3FromString(optJsonString(data.get("KLinesMAThreeVolume"), "val")));
        QLog.d("app配置", "成交量第四条均线："   + StockPageRunningStatus.getInstance().setCjl4FromString(optJsonString(data.get("KLinesMAFourVolume"), "val")));
        QLog.d("app配置", "成交量第五条均线："   + StockPageRunningStatus.getInstance().setCjl5FromString(optJsonString(data.get("KLinesMAFiveVolume"), "val")));

        QLog.d("app配置", "成交额第一条均线："   + StockPageRunningStatus.getInstance().setCje1FromString(optJsonString(data.get("KLinesMAOneBargain"), "val")));
        QLog.d("app配置", "成交额第二条均线："   + StockPageRunningStatus.getInstance().setCje2FromString(optJsonString(data.get("KLinesMATwoBargain"), "val")));
        QLog.d("app配置", "成交额第三条均线："   + StockPageRunningStatus.getInstance().setCje3FromString(optJsonString(data.get("KLinesMAThreeBargain"), "val")));
        QLog.d("app配置", "成交额第四条均线："   + StockPageRunningStatus.getInstance().setCje4FromString(optJsonString(data.get("KLinesMAFourBargain"), "val")));
        QLog.d("app配置", "成交额第五条均线："   + StockPageRunningStatus.getInstance().setCje5FromString(optJsonString(data.get("KLinesMAFiveBargain"), "val")));


        // As in the flat path, a missing or non-YES switch is passed as false rather than skipped.
        boolean showGapWithServerData = StockPageRunningStatus.getInstance().setGapShown(parseYesNo(optJsonString(data.get("KLinesGapShow_V2"), "switch")), false);
        QLog.d("app配置", "K线显示跳空缺口：" + showGapWithServerData);

        boolean isDisplayMinuteTrend = DingPanConfigure.saveAndSync(optJsonString(data.get("globalMarketIndexCode"), "val"), false);
        if (isDisplayMinuteTrend) {
            DingPanConfigure.broadcastSettingChanged();
        }
        QLog.d("app配置", "盯盘 默认显示指数：" + isDisplayMinuteTrend);

        boolean isYidongRemindSwitch = AppUserConfigAgent.shared().saveYidongRemindSwitchStr(optJsonString(data.get("yidongRemindSwitch"), "switch"));
        QLog.d("app配置", "盯盘 自选页显示红点提醒：" + isYidongRemindSwitch);


        boolean autoOpenNewsPdfOnWifi = AppRunningStatus.shared().saveNewsAutodownloadWifiStatusStr(optJsonString(data.get("GonggaoPDFOnWifiSwitch"), "switch"));
        QLog.d("app配置", "公告PDF自动打开 - WIFI下自动打开：" + autoOpenNewsPdfOnWifi);

        boolean autoOpenNewsPdfOnMobile = AppRunningStatus.shared().saveNewsAutodownloadCellStatusStr(optJsonString(data.get("GonggaoPDFOnWWLanSwitch"), "switch"));
        QLog.d("app配置", "公告PDF自动打开 - 2G/3G/4G下自动打开：" + autoOpenNewsPdfOnMobile);

        // Ignores case, as in the flat path; it must come before applySkinState, which reads it.
        boolean isUsingDarkMode = "YES".equalsIgnoreCase(optJsonString(data.get("usingDarkMode"), "switch"));
        QLog.d("app配置", "跟随系统暗夜模式：" + isUsingDarkMode);

        boolean skinStateChange = applySkinState(optJsonString(data.get("themeType"), "val"), isUsingDarkMode);
        QLog.d("app配置", "皮肤需要修改：" + skinStateChange);

        boolean darkModeGuideTips = AppConfigureSynManager.INSTANCE.setDarkModeGuideTipsPoped("YES".equalsIgnoreCase(optJsonString(data.get("ShowedDarkModeGuideTip"), "switch")), false);
        QLog.d("app配置", "暗夜模式引导弹窗：" + darkModeGuideTips);

        boolean newsFontMode = AppUserConfigAgent.shared().saveNewsFontServerType(optJsonString(data.get("NewsContentFont"), "val"), false);
        QLog.d("app配置", "资讯字体大小：" + newsFontMode);

        boolean newsPush = applyNewsPushSwitch(optJsonString(data.get("NewsPushService"), "switch"));
        QLog.d("app配置", "消息通知设置 - 资讯推送：" + newsPush);

        boolean Mode9Version = AppUserConfigAgent.shared().saveFiveGearNewsFontSize(TPInteger.parseStrToInteger(optJsonString(data.get("articleFontMode"), "val")), false);
        QLog.d("app配置", "9.0版本资讯字体大小：" + Mode9Version);

        AppUserConfigAgent.shared().applyServerGlobalFontSizeMode(TPInteger.parseStrToInteger(optJsonString(data.get("globalFontMode"), "val")));
        boolean pasteBoardStatus = Mode9Version;
        // Here data.get returns a JSONObject, and length() counts its fields, so the clipboard is
        // applied only when the server sent a non-empty object. Its "switch" field must then be
        // exactly YES or NO.
        if (data.get("clipboardEnabled") != null && data.get("clipboardEnabled").length() > 0) {
            pasteBoardStatus = applyClipboardSwitch(optJsonString(data.get("clipboardEnabled"), "switch"));
        }
        QLog.d("app配置", "设置剪贴板：" + pasteBoardStatus);

        boolean lv2DataEnable = pasteBoardStatus;
        // Same field-count test, but the lv2 value comes from "val" and goes to saveLv2DataEnable
        // unchecked.
        if (data.get("lv2AuthEnabled") != null && data.get("lv2AuthEnabled").length() > 0) {
            lv2DataEnable = AppUserConfigAgent.shared().saveLv2DataEnable(optJsonString(data.get("lv2AuthEnabled"), "val"));
        }
        QLog.d("app配置", "设置lv2远程有数据：" + lv2DataEnable);

        boolean minuteZhibiao = StockPageRunningStatus.getInstance().setMinuteZhibiaoType(optJsonString(data.get("MinuteZhibiaoType_v2"), "val"));
        QLog.d("app配置", "设置分时图副图指标区默认选择：" + minuteZhibiao);


        // The trend, pressure/support and doodle-paint settings are applied unconditionally; a
        // missing key gives "" to each setter.
        boolean klineTrendSwitch = StockPageRunningStatus.getInstance().setKlineTrendOn(optJsonString(data.get("klineTrendSwitch"), "switch"));
        QLog.d("app配置", "趋势线" + klineTrendSwitch);

        boolean klinePressSupportSwitch = StockPageRunningStatus.getInstance().setKlinePressSupportOn(optJsonString(data.get("klinePressSupportSwitch"), "switch"));
        QLog.d("app配置", "压力线" + klinePressSupportSwitch);

        boolean klineDoodlePaintColor = StockPageRunningStatus.getInstance().setDoodlePaintColor(optJsonString(data.get("klineDoodlePaintColor"), "val"));
        QLog.d("app配置", "画笔颜色" + klineDoodlePaintColor);

        boolean klineDoodlePaintWeight = StockPageRunningStatus.getInstance().setDoodlePaintWeight(optJsonString(data.get("klineDoodlePaintWeight"), "val"));
        QLog.d("app配置", "画笔线宽" + klineDoodlePaintWeight);

        boolean klineDoodlePaintTextSize = StockPageRunningStatus.getInstance().setDoodlePaintTextSize(optJsonString(data.get("klineDoodlePaintTextSize"), "val"));
        QLog.d("app配置", "画笔文本大小" + klineDoodlePaintTextSize);

        // From here on, switches are applied only when the value is exactly YES or NO. A missing
        // key, or any other text, leaves the local setting untouched instead of turning it off.
        String emaOpen = optJsonString(data.get("indicatorSettingMainEma"), "switch");
        if (isYesNoValue(emaOpen)) {
            boolean open = parseYesNo(emaOpen);
            AppConfigureSynManager.INSTANCE.setMainIndicatorEma(open); //EMA
        }

        String bollOpen = optJsonString(data.get("indicatorSettingMainBoll"), "switch");
        if (isYesNoValue(bollOpen)) {
            boolean open = parseYesNo(bollOpen);
            AppConfigureSynManager.INSTANCE.setMainIndicatorBoll(open); //BOLL
        }

        String sarOpen = optJsonString(data.get("indicatorSettingMainSar"), "switch");
        if (isYesNoValue(sarOpen)) {
            boolean open = parseYesNo(sarOpen);
            AppConfigureSynManager.INSTANCE.setMainIndicatorSar(open); //SAR
        }

        String eneOpen = optJsonString(data.get("indicatorSettingMainEne"), "switch");
        if (isYesNoValue(eneOpen)) {
            boolean open = parseYesNo(eneOpen);
            AppConfigureSynManager.INSTANCE.setMainIndicatorEne(open); //ENE
        }

        // Portfolio section toggles follow the same strict YES/NO rule.
        String topDingPanOpenStr = optJsonString(data.get("portfolioTopDingPanShow"), "switch");
        if (isYesNoValue(topDingPanOpenStr)) {
            boolean topDingPanOpen = parseYesNo(topDingPanOpenStr);
            AppConfigureSynManager.INSTANCE.setTopDingPan(topDingPanOpen);
        }
        String profitAnalysisOpenStr = optJsonString(data.get("portfolioProfitAnalysisShow"), "switch");
        if (isYesNoValue(profitAnalysisOpenStr)) {
            boolean profitAnalysisOpen = parseYesNo(profitAnalysisOpenStr);
            AppConfigureSynManager.INSTANCE.setProfitAnalysis(profitAnalysisOpen);
        }
        String bottomIndexOpenStr = optJsonString(data.get("portfolioBottomIndexShow"), "switch");
        if (isYesNoValue(bottomIndexOpenStr)) {
            boolean bottomIndexOpen = parseYesNo(bottomIndexOpenStr);
            AppConfigureSynManager.INSTANCE.setBottomIndexOpen(bottomIndexOpen);
        }
        String bottomNewsOpenStr = optJsonString(data.get("portfolioZiXuanNewsShow"), "switch");
        if (isYesNoValue(bottomNewsOpenStr)) {
            boolean bottomNewsOpen = parseYesNo(bottomNewsOpenStr);
            AppConfigureSynManager.INSTANCE.setBottomNewsOpen(bottomNewsOpen);
        }
        String eventRiskOpenStr = optJsonString(data.get("portfolioEventRiskShow"), "switch");
        if (isYesNoValue(eventRiskOpenStr)) {
            boolean eventRiskOpen = parseYesNo(eventRiskOpenStr);
            AppConfigureSynManager.INSTANCE.setEventRiskOpen(eventRiskOpen);
        }

        // The sub-chart indicator switches repeat the same guard, one block per indicator, each
        // calling its own AppConfigureSynManager setter.
        String subCjeOpen = optJsonString(data.get("indicatorSettingSubCje"), "switch");
        if (isYesNoValue(subCjeOpen)) {
            boolean open = parseYesNo(subCjeOpen);
            AppConfigureSynManager.INSTANCE.setSubIndicatorCje(open); //CJE
        }

        String subMacdOpen = optJsonString(data.get("indicatorSettingSubMacd"), "switch");
        if (isYesNoValue(subMacdOpen)) {
            boolean open = parseYesNo(subMacdOpen);
            AppConfigureSynManager.INSTANCE.setSubIndicatorMacd(open); //MACD
        }

        // The key name says MainTrending while the setter says Mft; they are paired the same way
        // as in buildUploadConfig.
        String subMtrOpen = optJsonString(data.get("indicatorEnabledSubMainTrending"), "switch");
        if ( isYesNoValue(subMtrOpen) ) {
            boolean open = parseYesNo(subMtrOpen);
            AppConfigureSynManager.INSTANCE.setSubIndicatorMft(open);
        }

        String subDmiOpen = optJsonString(data.get("indicatorSettingSubDmi"), "switch");
        if (isYesNoValue(subDmiOpen)) {
            boolean open = parseYesNo(subDmiOpen);
            AppConfigureSynManager.INSTANCE.setSubIndicatorDmi(open); //DMI
        }

        String ccicpen = optJsonString(data.get("indicatorSettingSubCci"), "switch");
        if (isYesNoValue(ccicpen)) {
            boolean open = parseYesNo(ccicpen);
            AppConfigureSynManager.INSTANCE.setSubIndicatorCci(open); //CCI
        }
        String wropen  = optJsonString(data.get("indicatorSettingSubWr"), "switch");
        if (isYesNoValue(wropen)) {
            boolean open = parseYesNo(wropen);
            AppConfigureSynManager.INSTANCE.setSubIndicatorWr(open); //WR
        }

        String bollopen  = optJsonString(data.get("indicatorSettingSubBoll"), "switch");
        if (isYesNoValue(bollopen)) {
            boolean open = parseYesNo(bollopen);
            AppConfigureSynManager.INSTANCE.setSubIndicatorBoll(open); //BOLL
        }

        String kdjopen  = optJsonString(data.get("indicatorSettingSubKdj"), "switch");
        if (isYesNoValue(kdjopen)) {
            boolean open = parseYesNo(kdjopen);
            AppConfigureSynManager.INSTANCE.setSubIndicatorKdj(open); //kDJ
        }

        String emaopen  = optJsonString(data.get("indicatorSettingSubEma"), "switch");
        if (isYesNoValue(emaopen)) {
            boolean open = parseYesNo(emaopen);
            AppConfigureSynManager.INSTANCE.setSubIndicatorEma(open); //EMA
        }

        String obvopen  = optJsonString(data.get("indicatorSettingSubObv"), "switch");
        if (isYesNoValue(obvopen)) {
            boolean open = parseYesNo(obvopen);
            AppConfigureSynManager.INSTANCE.setSubIndicatorObv(open); //OBV
        }

        String rsiopen  = optJsonString(data.get("indicatorSettingSubRsi"), "switch");
        if (isYesNoValue(rsiopen)) {
            boolean open = parseYesNo(rsiopen);
            AppConfigureSynManager.INSTANCE.setSubIndicatorRsi(open); //RSI
        }

        String saropen  = optJsonString(data.get("indicatorSettingSubSar"), "switch");
        if (isYesNoValue(saropen)) {
            boolean open = parseYesNo(saropen);
            AppConfigureSynManager.INSTANCE.setSubIndicatorSar(open); //SAR
        }

        String biasopen  = optJsonString(data.get("indicatorSettingSubBias"), "switch");
        if (isYesNoValue(biasopen)) {
            boolean open = parseYesNo(biasopen);
            AppConfigureSynManager.INSTANCE.setSubIndicatorBias(open); //Bias
        }

        String bbiopen  = optJsonString(data.get("indicatorSettingSubBbi"), "switch");
        if (isYesNoValue(bbiopen)) {
            boolean open = parseYesNo(bbiopen);
            AppConfigureSynManager.INSTANCE.setSubIndicatorBbi(open); //Bbi
        }

        String trixopen  = optJsonString(data.get("indicatorSettingSubTrix"), "switch");
        if (isYesNoValue(trixopen)) {
            boolean open = parseYesNo(trixopen);
            AppConfigureSynManager.INSTANCE.setSubIndicatorTrix(open); //trix
        }

        String eneopen  = optJsonString(data.get("indicatorSettingSubEne"), "switch");
        if (isYesNoValue(eneopen)) {
            boolean open = parseYesNo(eneopen);
            AppConfigureSynManager.INSTANCE.setSubIndicatorEne(open); //ENE
        }

        String vropen  = optJsonString(data.get("indicatorSettingSubVr"), "switch");
        if (isYesNoValue(vropen)) {
            boolean open = parseYesNo(vropen);
            AppConfigureSynManager.INSTANCE.setSubIndicatorVr(open); //VR
        }

        String arbropen  = optJsonString(data.get("indicatorSettingSubArbr"), "switch");
        if (isYesNoValue(arbropen)) {
            boolean open = parseYesNo(arbropen);
            AppConfigureSynManager.INSTANCE.setSubIndicatorArbr(open); //ARBR
        }

        String psyopen  = optJsonString(data.get("indicatorSettingSubPsy"), "switch");
        if (isYesNoValue(psyopen)) {
            boolean open = parseYesNo(psyopen);
            AppConfigureSynManager.INSTANCE.setSubIndicatorPsy(open); //PSY
        }

        String dmaopen  = optJsonString(data.get("indicatorSettingSubDma"), "switch");
        if (isYesNoValue(dmaopen)) {
            boolean open = parseYesNo(dmaopen);
            AppConfigureSynManager.INSTANCE.setSubIndicatorDma(open); //DMA
        }

        String dpoopen  = optJsonString(data.get("indicatorSettingSubDpo"), "switch");
        if (isYesNoValue(dpoopen)) {
            boolean open = parseYesNo(dpoopen);
            AppConfigureSynManager.INSTANCE.setSubIndicatorDpo(open); //DPO
        }

        //基金tab是否显示ETF版
        String fundTabShown = optJsonString(data.get("fundTabShownWithETF"), "switch");
        // Restores whether the fund tab shows the ETF version; the next block reuses the same
        // variable for the manual-change flag.
        if ( isYesNoValue(fundTabShown) ) {
            boolean open = parseYesNo(fundTabShown);
            AppConfigureSynManager.INSTANCE.setFundTabShownWithETF(open);
        }

        // Both ETF flags share one local variable; reassigning it is enough because each value is
        // used right away.
        fundTabShown = optJsonString(data.get("fundTabShownWithETFHasChangedManual"), "switch");
        if ( isYesNoValue(fundTabShown) ) {
            boolean open = parseYesNo(fundTabShown);
            AppConfigureSynManager.INSTANCE.setFundTabShownWithETFHasChangedManual(open);
        }


        // For each EMA line, the key must be present; its period is then always applied, even if
        // "val" is missing and reads as "". Visibility changes only when "switch" is exactly YES
        // or NO.
        if ( data.containsKey("KLinesMainEMAOne") ) {
            int ema1stVal = TPInteger.parseStrToInteger(optJsonString(data.get("KLinesMainEMAOne"), "val"));
            IndicatorSettingUtils.setEmaShortPeriod(ema1stVal);
            String ema1thShow = optJsonString(data.get("KLinesMainEMAOne"), "switch");
            if ( isYesNoValue(ema1thShow) ) {
                boolean show1stEma = parseYesNo(ema1thShow);
                IndicatorSettingUtils.setEmaShortShowable(show1stEma);
            }
        }

        if ( data.containsKey("KLinesMainEMATwo") ) {
            int ema2ndVal = TPInteger.parseStrToInteger(optJsonString(data.get("KLinesMainEMATwo"), "val"));
            IndicatorSettingUtils.setEmaLongPeriod(ema2ndVal);
            String ema2ndShow = optJsonString(data.get("KLinesMainEMATwo"), "switch");
            if ( isYesNoValue(ema2ndShow) ) {
                boolean show2ndEma = parseYesNo(ema2ndShow);
                IndicatorSettingUtils.setEmaLongShowable(show2ndEma);
            }
        }

        if ( data.containsKey("KLinesMainEMAThree") ) {
            int ema3rdVal = TPInteger.parseStrToInteger(optJsonString(data.get("KLinesMainEMAThree"), "val"));
            IndicatorSettingUtils.setEma3Period(ema3rdVal);
            String ema3rdShow = optJsonString(data.get("KLinesMainEMAThree"), "switch");
            if ( isYesNoValue(ema3rdShow) ) {
                boolean show3rdEma = parseYesNo(ema3rdShow);
                IndicatorSettingUtils.setEma3Showable(show3rdEma);
            }
        }

        if ( data.containsKey("KLinesMainEMAFour") ) {
            int ema4thVal = TPInteger.parseStrToInteger(optJsonString(data.get("KLinesMainEMAFour"), "val"));
            IndicatorSettingUtils.setEma4Period(ema4thVal);
            String ema4thShow = optJsonString(data.get("KLinesMainEMAFour"), "switch");
            if ( isYesNoValue(ema4thShow) ) {
                boolean show4thEma = parseYesNo(ema4thShow);
                IndicatorSettingUtils.setEma4Showable(show4thEma);
            }
        }

        if ( data.containsKey("KLinesMainEMAFive") ) {
            int ema5thVal = TPInteger.parseStrToInteger(optJsonString(data.get("KLinesMainEMAFive"), "val"));
            IndicatorSettingUtils.setEma5Period(ema5thVal);
            String ema5thShow = optJsonString(data.get("KLinesMainEMAFive"), "switch");
            if ( isYesNoValue(ema5thShow) ) {
                boolean show5thEma = parseYesNo(ema5thShow);
                IndicatorSettingUtils.setEma5Showable(show5thEma);
            }
        }

        if ( data.containsKey("KLinesMainEMASix") ) {
            int ema6thVal = TPInteger.parseStrToInteger(optJsonString(data.get("KLinesMainEMASix"), "val"));
            IndicatorSettingUtils.setEma6Period(ema6thVal);
            String ema6thShow = optJsonString(data.get("KLinesMainEMASix"), "switch");
            if ( isYesNoValue(ema6thShow) ) {
                boolean show6thEma = parseYesNo(ema6thShow);
                IndicatorSettingUtils.setEma6Showable(show6thEma);
            }
        }

        if ( data.containsKey("KLinesMainEMASeven") ) {
            int ema7thVal = TPInteger.parseStrToInteger(optJsonString(data.get("KLinesMainEMASeven"), "val"));
            IndicatorSettingUtils.setEma7Period(ema7thVal);
            String ema7thShow = optJsonString(data.get("KLinesMainEMASeven"), "switch");
            if ( isYesNoValue(ema7thShow) ) {
                boolean show7thEma = parseYesNo(ema7thShow);
                IndicatorSettingUtils.setEma7Showable(show7thEma);
            }
        }

        if ( data.containsKey("KLinesMainEMAEight") ) {
            int ema8thVal = TPInteger.parseStrToInteger(optJsonString(data.get("KLinesMainEMAEight"), "val"));
            IndicatorSettingUtils.setEma8Period(ema8thVal);
            String ema8thShow = optJsonString(data.get("KLinesMainEMAEight"), "switch");
            if ( isYesNoValue(ema8thShow) ) {
                boolean show8thEma = parseYesNo(ema8thShow);
                IndicatorSettingUtils.setEma8Showable(show8thEma);
            }
        }

        if ( data.containsKey("KLinesMainEMANine") ) {
            int ema9thVal = TPInteger.parseStrToInteger(optJsonString(data.get("KLinesMainEMANine"), "val"));
            IndicatorSettingUtils.setEma9Period(ema9thVal);
            String ema9thShow = optJsonString(data.get("KLinesMainEMANine"), "switch");
            if ( isYesNoValue(ema9thShow) ) {
                boolean show9thEma = parseYesNo(ema9thShow);
                IndicatorSettingUtils.setEma9Showable(show9thEma);
            }
        }

        if ( data.containsKey("KLinesMainEMATen") ) {
            int ema10thVal = TPInteger.parseStrToInteger(optJsonString(data.get("KLinesMainEMATen"), "val"));
            IndicatorSettingUtils.setEma10Period(ema10thVal);
            String ema10thShow = optJsonString(data.get("KLinesMainEMATen"), "switch");
            if ( isYesNoValue(ema10thShow) ) {
                boolean show10thEma = parseYesNo(ema10thShow);
                IndicatorSettingUtils.setEma10Showable(show10thEma);
            }
        }

        // Bollinger parameters are applied whenever the key is present. The integer comes from
        // TPInteger, and the false flag is passed through to the setter.
        if ( data.containsKey("BollStandardDeviation") ) {
            int bollsd = TPInteger.parseStrToInteger(optJsonString(data.get("BollStandardDeviation"), "val"));
            IndicatorSettingUtils.setMainBollPeriod(bollsd,false);
        }

        if ( data.containsKey("BollWidth") ) {
            int bollWidth = TPInteger.parseStrToInteger(optJsonString(data.get("BollWidth"), "val"));
            IndicatorSettingUtils.setMainBollWidth(bollWidth,false);
        }


        // Background-play switches need both the key and a strict YES/NO value; otherwise the
        // player setting is left as it is.
        if ( data.containsKey("settingVideoBgPlaySwitchKey") ) {
            String settingVideoBgPlaySwitch = optJsonString(data.get("settingVideoBgPlaySwitchKey"), "switch");
            if (isYesNoValue(settingVideoBgPlaySwitch)) {
                boolean settingVideoBgPlaySwitchStatus = parseYesNo(settingVideoBgPlaySwitch);
                SetPlayerSetting.setVideoBgPlayOn(settingVideoBgPlaySwitchStatus);
            }
        }

        if ( data.containsKey("settingLiveBgPlaySwitchKey") ) {
            String settingLiveBgPlaySwitch = optJsonString(data.get("settingLiveBgPlaySwitchKey"), "switch");
            if (isYesNoValue(settingLiveBgPlaySwitch)) {
                boolean settingLiveBgPlaySwitchStatus = parseYesNo(settingLiveBgPlaySwitch);
                SetPlayerSetting.setLiveBgPlayOn(settingLiveBgPlaySwitchStatus);
            }
        }


        // The two cash and profit-loss switches use the same double guard of key present and
        // strict YES/NO.
        if (data.containsKey("settingAutoTransferInCashKey")) {
            String val = optJsonString(data.get("settingAutoTransferInCashKey"), "switch");
            if ( isYesNoValue(val) ) {
                boolean open = parseYesNo(val);
                AppConfigureSynManager.INSTANCE.setAutoTransferInCash(open);
            }
        }

        if (data.containsKey("settingGroupProfitLossByMarketKey")) {
            String val = optJsonString(data.get("settingGroupProfitLossByMarketKey"), "switch");
            if ( isYesNoValue(val) ) {
                boolean open = parseYesNo(val);
                AppConfigureSynManager.INSTANCE.setGroupProfitLossByMarket(open);
            }
        }

        // Jetton tip visibility is restored with false as the second argument, matching the other
        // server-applied setters.
        if ( data.containsKey("kKLineJettonViewShouldShow") ) {
            String val = optJsonString(data.get("kKLineJettonViewShouldShow"), "switch");
            if ( isYesNoValue(val) ) {
                boolean status = parseYesNo(val);
                JettonViewStatus.getInstance().setShown(status, false);
            }
        }

        // Each indicator period needs only the key to be present; the parsed integer is handed to
        // its setter with false as the second argument.
        if ( data.containsKey("KLinesMACDShort") ) {
            int macdShort = TPInteger.parseStrToInteger(optJsonString(data.get("KLinesMACDShort"), "val"));
            IndicatorSettingUtils.setMacdShortPeriod(macdShort,false);
        }
        if ( data.containsKey("KLinesMACDLong") ) {
            int macdLong = TPInteger.parseStrToInteger(optJsonString(data.get("KLinesMACDLong"), "val"));
            IndicatorSettingUtils.setMacdLongPeriod(macdLong,false);
        }
        if ( data.containsKey("KLinesMACDM") ) {
            int macdM = TPInteger.parseStrToInteger(optJsonString(data.get("KLinesMACDM"), "val"));
            IndicatorSettingUtils.setMacdSignalPeriod(macdM,false);
        }
        if ( data.containsKey("KLinesDMIPdi") ) {
            int dmiPdi = TPInteger.parseStrToInteger(optJsonString(data.get("KLinesDMIPdi"), "val"));
            IndicatorSettingUtils.setDmiPeriod1(dmiPdi,false);
        }
        if ( data.containsKey("KLinesDMIAdx") ) {
            int dmiAdx = TPInteger.parseStrToInteger(optJsonString(data.get("KLinesDMIAdx"), "val"));
            IndicatorSettingUtils.setDmiPeriod2(dmiAdx,false);
        }
        if ( data.containsKey("KLinesWR1") ) {
            int wr1 = TPInteger.parseStrToInteger(optJsonString(data.get("KLinesWR1"), "val"));
            IndicatorSettingUtils.setWrPeriod1(wr1,false);
        }
        if ( data.containsKey("KLinesWR2") ) {
            int wr2 = TPInteger.parseStrToInteger(optJsonString(data.get("KLinesWR2"), "val"));
            IndicatorSettingUtils.setWrPeriod2(wr2,false);
        }
        if ( data.containsKey("KLinesCCI") ) {
            int cci = TPInteger.parseStrToInteger(optJsonString(data.get("KLinesCCI"), "val"));
            IndicatorSettingUtils.setCciPeriod(cci,false);
        }
        if ( data.containsKey("KLinesKDJ1") ) {
            int kdj1 = TPInteger.parseStrToInteger(optJsonString(data.get("KLinesKDJ1"), "val"));
            IndicatorSettingUtils.setKdjPeriod(kdj1,false);
        }
        if ( data.containsKey("KLinesKDJ2") ) {
            int kdj2 = TPInteger.parseStrToInteger(optJsonString(data.get("KLinesKDJ2"), "val"));
            IndicatorSettingUtils.setKdjSmoothing1(kdj2,false);
        }
        if ( data.containsKey("KLinesKDJ3") ) {
            int kdj3 = TPInteger.parseStrToInteger(optJsonString(data.get("KLinesKDJ3"), "val"));
            IndicatorSettingUtils.setKdjSmoothing2(kdj3,false);
        }
        if ( data.containsKey("KLinesRSI1") ) {
            int rsi1 = TPInteger.parseStrToInteger(optJsonString(data.get("KLinesRSI1"), "val"));
            IndicatorSettingUtils.setRsiPeriod1(rsi1,false);
        }
        if ( data.containsKey("KLinesRSI2") ) {
            int rsi2 = TPInteger.parseStrToInteger(optJsonString(data.get("KLinesRSI2"), "val"));
            IndicatorSettingUtils.setRsiPeriod2(rsi2,false);
        }
        if ( data.containsKey("KLinesRSI3") ) {
            int rsi3 = TPInteger.parseStrToInteger(optJsonString(data.get("KLinesRSI3"), "val"));
            IndicatorSettingUtils.setRsiPeriod3(rsi3,false);
        }
        // The name-list text is the string form built by buildUploadConfig, and IndicatorsMgr
        // parses it back.
        if ( data.containsKey("KLinesMainIndicatorNameList") ) {
            String indicators = optJsonString(data.get("KLinesMainIndicatorNameList"), "val");
            IndicatorsMgr.setMainIndicatorsFromString(indicators);
        }
        if ( data.containsKey("KLinesSubIndicatorNameList") ) {
            String indicators = optJsonString(data.get("KLinesSubIndicatorNameList"), "val");
            IndicatorsMgr.setSubIndicatorsFromString(indicators);
        }
        // Unlike the flat path, the feedback switch changes only for an exact YES or NO.
        if ( data.containsKey("enableLoginNewsFeedback") ) {
            String feedBackVal = optJsonString(data.get("enableLoginNewsFeedback"), "switch");
            if (isYesNoValue(feedBackVal)) {
                boolean status = parseYesNo(feedBackVal);
                AppConfigureSynManager.INSTANCE.setNewsFeedbackSwitch(status);
            }
        }
        if ( data.containsKey("authorizeUserDataToYuanBao") ) {
            String authorizeYuanBao = optJsonString(data.get("authorizeUserDataToYuanBao"), "switch");
            if (isYesNoValue(authorizeYuanBao)) {
                boolean status = parseYesNo(authorizeYuanBao);
                AppConfigureSynManager.INSTANCE.setYuanbaoAuthorizeSwitch(status);
            }
        }

        if ( data.containsKey("authorizeStockExperience") ) {
            String authorizeStockExp = optJsonString(data.get("authorizeStockExperience"), "switch");
            if (isYesNoValue(authorizeStockExp)) {
                boolean status = parseYesNo(authorizeStockExp);
                AppConfigureSynManager.INSTANCE.setStockExpAuthorizeSwitch(status);
            }
        }

        // The raw "val" string is passed on without the presence check on the value that other
        // settings use.
        if ( data.containsKey("HSLevel2PanKouLevel") ) {
            String JsonVal = optJsonString(data.get("HSLevel2PanKouLevel"), "val");
            StockPageRunningStatus.getInstance().setPanKouLevel(JsonVal);
        }

        // Runs last, after every setting above, and receives the whole server map so that
        // SettingServiceMg can handle any further keys itself.
        SettingServiceMg.INSTANCE.handleServerDataToLocal(data);
    }

    /**
     * 应用服务器的剪贴板设置
     */
    private static boolean applyClipboardSwitch(String pasteBoard) {
        // Accepts only the exact text "YES" or "NO", case-sensitive; anything else returns false
        // without saving. An exception while saving is printed and also returns false, so callers
        // only see whether the save reported success.
        boolean isSuccess = false;
        if (!TextUtils.isEmpty(pasteBoard)) {
            if (pasteBoard.equals("YES") || pasteBoard.equals("NO")) {
                try {

                    boolean isOpen = pasteBoard.equals("YES") ? true : false;
                    isSuccess = AppUserConfigAgent.shared().saveClipbpardEnable(isOpen);
                 } catch (Exception rx) {
                    rx.printStackTrace();
                 }
            }
        }
        return isSuccess;
    }

    /**
     * The dark-mode flag is saved first, whatever else happens. When following the system, the
     * target is black if the system is in dark mode and white otherwise, and the themeType code is
     * ignored. Returns false only when the current skin already matches the target; any other case
     * returns true, even if a later asynchronous load fails or the target is none of the three
     * states.
     */
    private static boolean applySkinState(String value, boolean isUsingDarkMode) {
        SkinConfig.setUsingDarkMode(isUsingDarkMode, false);
        String state = SkinConfig.skinStateFromCode(value);
        if ( isUsingDarkMode ) {
            state = SkinConfig.isSystemDarkMode() ? SKIN_STATE_BLACK : SKIN_STATE_WHITE ;
        }
        // The current skin is identified by its package name: the first literal maps to black, the
        // whiteskin literal to white, and anything else, including null, to panda.
        // TextUtils.equals accepts null on either side.
        String curSkinState = SkinManager.getInstance().getCurrentSkinPackage();
        if ( TextUtils.equals("com.tencent.portfolio", curSkinState)) {
            curSkinState = SKIN_STATE_BLACK;
        } else if ( TextUtils.equals("com.tencent.portfolio.whiteskin", curSkinState)) {
            curSkinState = SKIN_STATE_WHITE;
        } else {
            curSkinState = SKIN_STATE_PANDA;
        }
        // Returning early here avoids reloading a skin that is already active.
        if ( TextUtils.equals(curSkinState, state) ) {
            return false;
        }
        // The black skin needs no file: the theme refresh and graph colour update run at once, on
        // the calling thread.
        if (SKIN_STATE_BLACK.equals(state)) {
            SkinManager.getInstance().refreshTheme();
            AppRunningStatus.updateGraphColor();
        } else if (SKIN_STATE_WHITE.equals(state)) {
            // The white skin loads from a file, asynchronously; the skin state is saved and graph
            // colours updated only once loading succeeds.
            SkinManager.getInstance().loadSkin(SkinFileUtils.getWhiteSkinPath(), new SkinLoaderListener() {
                @Override
                public void onSuccess() {
                    // The saved state follows the skin that actually loaded, so a failed load
                    // leaves the stored state as it was.
                    SkinConfig.setSkinState(null, SKIN_STATE_WHITE, false);
                    AppRunningStatus.updateGraphColor();
                }

                // A failed load does nothing further; the earlier skin stays active.
                @Override
                public void onFailed(String e) {

                }

                @Override
                public void onStart() {

                }
            });
        } else if (SKIN_STATE_PANDA.equals(state)) {
            // The panda skin goes through the same asynchronous path as the white skin, with its
            // own file path and state constant.
            SkinManager.getInstance().loadSkin(SkinFileUtils.getPandaSkinPath(), new SkinLoaderListener() {
                @Override
                public void onSuccess() {
                    SkinConfig.setSkinState(null, SKIN_STATE_PANDA, false);
                    AppRunningStatus.updateGraphColor();
                }

                @Override
                public void onFailed(String e) {
                }

                @Override
                public void onStart() {

                }
            });
        }
        return true;
    }

    /**
     * Only the exact text "YES" or "NO" is accepted; anything else returns false without touching
     * push settings. The push component is looked up through MDMG each time, and its boolean
     * result becomes this method's result.
     */
    private static boolean applyNewsPushSwitch(String value) {
        if (TextUtils.isEmpty(value) || !(value.equals("YES") || value.equals("NO"))) {
            return false;
        }
        boolean isOpen = value.equals("YES");
        return MDMG.getComponent(CPushSettingManagerComponent.class).setNewsPushSettingStatus("news", isOpen, false);
    }
    /**
     * true only for the exact, case-sensitive "YES" or "NO". null, "", "yes" and any other text
     * give false. Used as a guard so that absent or unexpected values leave local settings
     * unchanged.
     */
    public static boolean isYesNoValue(String val) {
        return !(TextUtils.isEmpty(val) || !(val.equals("YES") || val.equals("NO")));
    }
    /**
     * Returns true only for the exact text "YES"; null, "", "NO" and any other text all give
     * false, so on its own it cannot tell "off" from "missing".
     */
    public static boolean parseYesNo(String val) {
        if (TextUtils.isEmpty(val)) return false;
        if (val.equals("YES") || val.equals("NO")) {
            return val.equals("YES");
        }
        return false;
    }

    /**
     * The encoding that every switch value uses for upload, matched by parseYesNo and isYesNoValue
     * on download.
     */
    public static String toYesNo(boolean isTrue) {
        return isTrue ? "YES" : "NO";
    }

    /**
     * Public so that code besides the background callback can also trigger another attempt to push
     * local settings to the server.
     */
    public static void retrySynConfigure() {
        AppConfigureSynManager.INSTANCE.retrySynConfigureLocalToServer();
    }

    /**
     * Called only from init; each call hands the same listener instance to AppLifeMode.
     */
    private static void registerAppCycleListener() {
        AppLifeMode.INSTANCE.addNoticeAppCycleListener(appCycleListener);
    }
}
