/*
 * Serves the ad SDK's runtime settings. A class initializer builds the server base addresses once,
 * and switches to channel-based domains for TV apps. A lazily created singleton wraps a
 * ConfigService whose values are read by path, and each getter supplies its own default.
 * refreshConfig hands a ConfigUpdateTask to the shared executor, which may reload those values
 * from getUpdateUrl and reinitialise the MMA library from getMmaConfig. Error listeners are kept
 * both here and in the ConfigService so that task can report MMA failures, and the device-ID
 * checks compare IDs against blacklist strings from the same config.
 */
package com.tencent.adcore.service;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.tencent.adcore.common.configservice.ConfigService;
import com.tencent.adcore.utility.AdCoreSetting;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.adcore.utility.ThreadManager;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdCoreConfig {
    private static String pDomain;
    private static String cDomain;
    private static String newsDomain;
    public static String L_QQ_DOMAIN = ".l.qq.com";
    private static String videoDomain = ".video.qq.com";
    private static String qqDomain = ".qq.com";
    public static final String VV_DOMAIN;
    public static final String DP3_DOMAIN;
    private static final String mmaConfigDefaultUrl;
    private static final String updateDefaultUrl;
    private static final String exceptionDefaultUrl;
    private static final String mindDefaultUrl;


    static{
        // Runs once, when the class is first loaded, so AdCoreSetting's app type and channelName
        // must already be set by then; later changes are not seen. cDomain and newsDomain are
        // built here, before the TV branch, so they always keep the default L_QQ_DOMAIN.
        pDomain = "http://p"+L_QQ_DOMAIN;
        cDomain = "http://c"+L_QQ_DOMAIN;
        newsDomain = "http://news"+L_QQ_DOMAIN;
        String app = AdCoreSetting.channelName;
        // For TV apps with a channel name, the channel replaces the domain suffixes, after a
        // leading dot is added if it lacks one. pDomain is assigned before qqDomain is
        // overwritten, so it still uses the default qqDomain value.
        if (AdCoreSetting.getAppType() == AdCoreSetting.APP.TV && !TextUtils.isEmpty(app)) {
            if (!app.startsWith(".")) {
                app = "." + app;
            }
            L_QQ_DOMAIN = ".l" + app;
             pDomain = "http://p-l" + qqDomain;
            qqDomain = ".play" + app;
            videoDomain = ".play" + app;
        }
        // These run after the TV branch, so they pick up the overridden videoDomain and qqDomain.
        // The default URLs below are all derived from DP3_DOMAIN or pDomain.
        VV_DOMAIN = "http://vv"+videoDomain;
        DP3_DOMAIN = "http://dp3"+qqDomain;
        mmaConfigDefaultUrl = DP3_DOMAIN + "/dynamic/?get_type=videosdk&platform=android_static_mma";
        updateDefaultUrl = DP3_DOMAIN + "/dynamic/?";
        exceptionDefaultUrl = DP3_DOMAIN+"/exception/";
        mindDefaultUrl = pDomain + "/ping?t=s";
    }


    /**
     * Holder idiom: the instance is built on the first getInstance call, and its constructor reads
     * AdCoreUtils.CONTEXT at that moment.
     */
    private static class AdCoreConfigHolder{
        private static AdCoreConfig instance = new AdCoreConfig();
    }

    protected AdCoreConfig(){
        configService = new ConfigServiceImpl(AdCoreUtils.CONTEXT);
    }

    public static AdCoreConfig getInstance(){
        return AdCoreConfigHolder.instance;
    }

    ConfigService configService;

    public static String getPDomain() {
        return pDomain;
    }

    public static String getCDomain() {
        return cDomain;
    }

    public static String getNewsDomain() {
        return newsDomain;
    }

    public static String getLQqDomain() { return L_QQ_DOMAIN; }

    public ConfigService getConfigService(){
        return configService;
    }

    /**
     * Created on the first add and never deduplicated. ConfigUpdateTask also reads this list
     * directly and calls each listener when MMA init throws.
     */
    List<ConfigService.ErrorListener> yingGuangErrorListeners;
    public void addYingGuangErrorListener(final ConfigService.ErrorListener listener){
        if (yingGuangErrorListeners == null) {
            yingGuangErrorListeners = new ArrayList<>();
        }
        yingGuangErrorListeners.add(listener);
        configService.addYingGuangErrorListener(listener);
    }

    /**
     * 取得广告更新地址
     **/
    public String getUpdateUrl() {
        // A stored value that URLUtil does not accept as a URL, such as a bare host name, is
        // replaced by the built-in default.
        String url = configService.getString("/root/config/updateurl", updateDefaultUrl);
        if(URLUtil.isValidUrl(url)) {
            return url;
        }
        return updateDefaultUrl;
    }

    /**
     * 取得广告下载过期时间
     **/
    public int getExpiredTime() {
        // In seconds. ConfigUpdateTask multiplies it by 1000 to compare it with milliseconds since
        // the last update, so the default 7200 means two hours.
        return configService.getInt("/root/config/expiredtime", 7200);
    }

    public long getLastUpdateTime(){
        return configService.getLastUpdateTime();
    }

    /**
     * 动态配置的MmaConfig
     */
    public String getMmaConfig() {
        return configService.getString("/root/config/mmaconfig", mmaConfigDefaultUrl);
    }

    public float getPerTimeout() {
        return (float)configService.getDouble("/root/controller/pertimeout",2D);
    }

    public String getVersion() {
        return configService.getVersion();
    }

    /**
     * 取得广点通声纹token_url地址
     */
    public String getVoiceAdTokenUrl() {
        return configService.getString("/root/server/voiceAdTokenUrl", "api.weixin.qq.com/cgi-bin/token");
    }

    /**
     * 取得广点通声纹识别url地址
     */
    public String getVoiceAdRecognizeUrl() {
        return configService.getString("/root/server/voiceAdRecognizeUrl", "api.weixin.qq.com/semantic/voicereco");
    }

    /**
     * 取得广点通声纹
     */
    public String getVoiceAdConfigs() {
        return configService.getString("/root/controller/voiceAdConfigs", "");
    }

    /**
     * 取得广点通声纹appkey
     */
    public String getVoiceAdAppKeys() {
        return configService.getString("/root/controller/voiceAdAppKeys", "");
    }

    /**
     * 取得广点通异常上报地址
     */
    public String getExceptionUrl() {
        return configService.getString("/root/server/exceptionurl", exceptionDefaultUrl);
    }

    /**
     * 是否启用YD Android 落地页拦截APP调起
     */
    public boolean isLandingViewBlockAppJumpEnabled() {
        return configService.getBoolean("/root/controller/enableLandingViewBlockAppJump", true);
    }

    /**
     * 启用YD Android 落地页拦截APP调起白名单
     */
    public String getLandingViewWhiteSchemes() {
        return configService.getString("/root/controller/enableLandingViewBlockAppJumpWhiteSchemes", "txvideo,tenvideo2,qqlive,weixin,http,mqqapi");
    }

    /**
     * 取得mind gif 地址
     */
    public String getMindUrl() {
        return configService.getString("/root/server/mindUrl", mindDefaultUrl);
    }

    /**
     * 是否使用腾讯X5内核
     */
    public boolean isUseX5() {
        return configService.getBoolean("/root/controller/useX5", false);
    }

    /**
     * 取得H5本地资源的正则表达式及本地文件目录映射表
     */
    public HashMap<String, String> getH5ResourceMap() {
        // Expects the config value to be a URL-encoded JSON array of objects with regex and url
        // keys; entries with an empty field are skipped. Any decode or parse error, including a
        // missing key, ends the loop, and the entries put so far are still returned. An unset
        // value gives an empty map.
        HashMap<String, String> m = new HashMap<>();
        try {
            String h5_resource = configService.getString("/root/controller/h5_resource", "");
            if (!TextUtils.isEmpty(h5_resource)) {
                h5_resource = URLDecoder.decode(h5_resource, "UTF-8");
                JSONArray array = new JSONArray(h5_resource);
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject obj = array.getJSONObject(i);
                    String regex = obj.getString("regex");
                    String url = obj.getString("url");
                    if (!TextUtils.isEmpty(regex) && !TextUtils.isEmpty(url)) {
                        m.put(regex, url);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return m;
    }

    /**
     * 刷新配置
     * @param immediately 立刻刷新
     * @param needUpdateMma 是否对mma重新init
     */
    public void refreshConfig(boolean immediately, boolean needUpdateMma) {
        // Returns at once, and the expiry check and any reload run on the ThreadManager executor.
        // needUpdateMma goes into the task's useMma slot, so MMA is reinitialised only when it is
        // true.
        ThreadManager.getInstance().getExecutor().execute(new ConfigUpdateTask(this, needUpdateMma, immediately));
    }

    /**
     * 用户AndroidID黑名单
     */
    public boolean isAndroidIdAllowed(String androidId) {
        // Returns true only when the ID has at least 14 characters, differs from one fixed
        // built-in ID (ignoring case), and its upper-cased form occurs nowhere in the configured
        // blacklist. The match is a substring test on the whole list string. The list itself is
        // not upper-cased, so an entry written in lower case will not match an ID that contains
        // letters.
        if(androidId ==null || androidId.length() < 14){
            return false;
        }
        boolean isInBlack = androidId.equalsIgnoreCase("9774d56d682e549c");
        if (!isInBlack) {
            String androidBlackList = configService.getString("/root/androidIdBlackList", "");
            if (!TextUtils.isEmpty(androidBlackList)) {
                return !androidBlackList.contains(androidId.toUpperCase(Locale.US));
            } else {
                return true;
            }
        } else {
            return false;
        }
    }


    /**
     * 用户Imei黑名单
     */
    public boolean isImeiAllowed(String imei) {
        // Same substring test as isAndroidIdAllowed, but with a 12-character minimum and no
        // built-in ID. An empty or unset list allows every IMEI that is long enough.
        if(imei == null || imei.length()<12){
            return false;
        }
        String imeiBlackList = configService.getString("/root/imeiBlackList", "");
        if (!TextUtils.isEmpty(imeiBlackList)) {
            return !imeiBlackList.contains(imei.toUpperCase(Locale.US));
        } else {
            return true;
        }
    }

    // 无效 Mac 地址黑名单
    private static final String MAC_DEFAULT_BLACKLIST = "02:00:00:00:00:00,14:F6:5A:8E:8E:67,34:80:B3:3C:40:17";

    /**
     * 用户Mac黑名单
     */
    public boolean isMacAllowed(String mac) {
        if (mac == null || mac.length() < 12) {
            return false;
        }
        // Here the list, default included, is upper-cased before the test, so entries may be
        // written in either case. For example, 02:00:00:00:00:00 is rejected because it is in the
        // default list.
        String macBlackList = configService.getString("/root/macBlackList", MAC_DEFAULT_BLACKLIST).toUpperCase();
        if (!TextUtils.isEmpty(macBlackList)) {
            return !macBlackList.contains(mac.toUpperCase(Locale.US));
        } else {
            return true;
        }
    }

    /**
     * 是否启用交互状态
     */
    public boolean isInteractiveStateEnabled() {
        return configService.getBoolean("/root/controller/enableInteractiveState", true);
    }

    /**
     * 是否开启点击落地页是自动分享
     */
    public boolean isAutoShareEnabled() {
        return configService.getBoolean("/root/controller/enableAutoShare", true);
    }

    /**
     * js 分享脚本
     */
    public String getShareScript() {
        return configService.getString("/root/controller/shareScript", "");
    }

    /**
     * 打开app黑名单
     */
    public String getOpenAppBlackList() {
        return configService.getString("/root/openAppBlackList", "");
    }

    /**
     * 预加载页面
     */
    public String getCanvasPreloadPages() {
        // Entries are a format key and a page count joined by '-', separated by commas;
        // getCanvasPreloadPage parses them.
        return configService.getString("/root/controller/canvasPreloadPages", "WL-1,splash-2,focus-2,stream-1");
    }

    /**
     * 对特定formatKey，获取允许预加载的页面
     */
    public int getCanvasPreloadPage(String formatKey) {
        // Returns the number after '-' in the first entry that starts with formatKey, so with the
        // default list "splash" gives 2 and "WL" gives 1. It falls back to 1 when the list is
        // empty, nothing matches, or the matched entry has no numeric part after '-'. Matching is
        // by prefix, so a key that is a prefix of another key matches whichever entry comes first.
        String s = getCanvasPreloadPages();
        if (TextUtils.isEmpty(s)) {
            return 1;
        }
        try {
            for (String page : s.split(",")) {
                if (page.startsWith(formatKey)) {
                    String[] split = page.split("-");
                    return Integer.valueOf(split[1]);
                }
            }
        } catch (Throwable t) {
            //do nothing
        }
        return 1;
    }

    /**
     * Canvas预加载内部Pager的个数
     */
    public int getCanvasPagerPreInitBuffer() {
        return configService.getInt("/root/controller/canvasPagerPreInitBuffer", 2);
    }

}
