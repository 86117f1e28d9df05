/*
 * Singleton of settings that the host app sets and the SDK reads later: the service handler,
 * channel, MMA and logging switches, assets path, how landing pages open, and the latest location
 * snapshot. Values are plain fields with no validation. Only setShowAdLog has a side effect: it
 * forwards the flag to AdCoreSetting's debug switch.
 */
package com.tencent.adcore.service;

import com.tencent.adcore.utility.AdCoreSetting;
import com.tencent.adcore.view.AdCoreServiceHandler;

public class AppAdCoreConfig {
    private static class AppAdCoreConfigHolder {
        private static AppAdCoreConfig instance = new AppAdCoreConfig();
    }

    private AppAdCoreConfig() {
    }

    public static AppAdCoreConfig getInstance() {
        return AppAdCoreConfigHolder.instance;
    }

    private AdCoreServiceHandler adServiceHandler;
    private String appChannel = "";
    /**
     * Read by ConfigUpdateTask when it decides whether to run MMA init; defaults to on.
     */
    private boolean useMma = true;
    private boolean showAdLog = false;
    private String assetsPath = null;
    private boolean isForGoogle = false;

    public void setAdServiceHandler(AdCoreServiceHandler adServiceHandler) {
        this.adServiceHandler = adServiceHandler;
    }

    public AdCoreServiceHandler getAdServiceHandler() {
        return adServiceHandler;
    }

    public void setAppChannel(String channel) {
        appChannel = channel;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public boolean isUseMma() {
        return useMma;
    }

    public void setUseMma(boolean useMma) {
        this.useMma = useMma;
    }

    /**
     * Also switches AdCoreSetting's debug mode, so the two stay in step only when this setter is
     * used.
     */
    public void setShowAdLog(boolean showAdLog) {
        this.showAdLog = showAdLog;
        AdCoreSetting.setDebug(showAdLog);
    }

    public boolean isShowAdLog() {
        return this.showAdLog;
    }

    public String getAssetsPath() {
        return assetsPath;
    }

    public void setAssetsPath(String assetsPath) {
        this.assetsPath = assetsPath;
    }

    public boolean isForGoogle() {
        return isForGoogle;
    }

    public void setIsForGoogle(boolean forGoogle) {
        isForGoogle = forGoogle;
    }

    /**
     * Values for openLandingPageWay. The setter accepts any int, so callers must pass one of these
     * two; the default is WEBVIEW.
     */
    public static final int WEBVIEW = 1;
    public static final int BROWSER = 0;
    private int openLandingPageWay = WEBVIEW;

    public int getOpenLandingPageWay() {
        return openLandingPageWay;
    }

    public void setOpenLandingPageWay(int openLandingPageWay) {
        this.openLandingPageWay = openLandingPageWay;
    }

    private LbsThing lbsThing;

    /**
     * Location snapshot, replaced as a whole through setLbsThing; getLbsThing returns null until
     * the app sets one.
     */
    public static class LbsThing {
        public String city; // 所在行政区域的完整名称
        public String cityId; // 城市区域id
        public double latitude; // 当地经纬度——纬度
        public double longitude; // 当地经纬度——经度
        public float accuracy; // 精度
        public long lbsTime; // 获取Lbs的时间
        public String street; // 街道
        public String adCode; // 腾讯地图行政区划 id
        public String provinceId;

        public LbsThing(String city, String cityId, double latitude, double longitude, float accuracy, long lbsTime, String street, String adCode, String provinceId) {
            this.city = city;
            this.cityId = cityId;
            this.latitude = latitude;
            this.longitude = longitude;
            this.accuracy = accuracy;
            this.lbsTime = lbsTime;
            this.street = street;
            this.adCode = adCode;
            this.provinceId = provinceId;
        }
    }

    public LbsThing getLbsThing() {
        return lbsThing;
    }

    public void setLbsThing(LbsThing lbsThing) {
        this.lbsThing = lbsThing;
    }

    public static final int NOT_SET = -99;



}
