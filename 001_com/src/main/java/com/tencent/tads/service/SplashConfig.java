/*
 * Exposes splash-screen ad settings as typed getters over the shared ConfigService from
 * AdCoreConfig. Each getter reads one /root/... path and passes a built-in value as the fallback.
 * The singleton registers itself as a change listener on that service when it is first created,
 * and installs a YingGuangErrorListener for update errors at the same time. Change notifications
 * are relayed to at most one OnConfigChangeListener set by the host. The fallback URLs are built
 * once, when the class is initialized, from AdCoreConfig domain values.
 */
package com.tencent.tads.service;

import com.tencent.adcore.common.configservice.ConfigChangeListener;
import com.tencent.adcore.common.configservice.ConfigService;
import com.tencent.adcore.service.AdCoreConfig;
import com.tencent.adcore.utility.SLog;

/**
 * 开屏配置，主要是各种开屏策略配置项
 */
public class SplashConfig implements ConfigChangeListener {

    private ConfigService configService;
    /**
     * These static defaults are evaluated when SplashConfig is initialized, so a domain changed in
     * AdCoreConfig afterwards does not show up in the fallback URLs.
     */
    private static final String splashMonitorUrlBase = AdCoreConfig.DP3_DOMAIN + "/stdlog";

    private static final String mediaHlsUrl = AdCoreConfig.VV_DOMAIN + "/getvmind?";

    private static final String clickUrl = AdCoreConfig.getCDomain() + "/lclick?busi=ping&";

    private static final String exposureUrl = AdCoreConfig.getPDomain() + "/p?";

    private static final String lviewUrl = AdCoreConfig.getNewsDomain() + "/app?";

    private static class SplashConfigHolder {
        /**
         * Created on the first getInstance call, and the constructor's listener registrations run
         * at that point.
         */
        private static SplashConfig instance = new SplashConfig();
    }


    private SplashConfig() {
        configService = AdCoreConfig.getInstance().getConfigService();
        // The config service keeps a reference to this singleton, and nothing in this class
        // unregisters it.
        configService.addListener(this);
        // Update failures from the config service go to YingGuangErrorListener, which reports them
        // through SplashReporter.
        AdCoreConfig.getInstance().addYingGuangErrorListener(new YingGuangErrorListener(this));
    }

    public static SplashConfig getInstance() {
        return SplashConfigHolder.instance;
    }

    /**
     * A single slot: each setter call replaces the previous listener, and null stops forwarding.
     */
    private OnConfigChangeListener adConfigChangeListener;

    public void setAdConfigChangeListener(OnConfigChangeListener listener) {
        adConfigChangeListener = listener;
    }


    @Override
    public void onConfigChange() {
        SLog.d("SplashConfig", "onConfigChange, mAdConfigChangeListener: " + adConfigChangeListener);
        // The null check lets a config change arrive before the host sets a listener without
        // failing; such early changes are simply not forwarded.
        if (adConfigChangeListener != null) {
            adConfigChangeListener.onConfigChange();
        }
    }

    /**
     * 设置AdCoreConfig里的配置项
     */
    public void setAdCoreFlags(boolean isEvent, boolean isHttpCallEnabled) {
        // Passes both flags straight to AdCoreConfig.refreshConfig; nothing is stored in
        // SplashConfig.
        AdCoreConfig.getInstance().refreshConfig(isEvent, isHttpCallEnabled);
    }

    public String getMediaHlsUrl() {
        return configService.getString("/root/server/mediahls", mediaHlsUrl);
    }

    public int getCacheExpiredTime() {
        // No getter caches its result here. Each call goes back to configService, so a value seen
        // after a config update can differ from an earlier one.
        return configService.getInt("/root/controller/cacheExpiredTime", 7);
    }

    public int getPvType() {
        return configService.getInt("/root/controller/pvType", 0);
    }

    public String getClickUrl() {
        return configService.getString("/root/server/clickUrl", clickUrl);
    }

    public String getExposureUrl() {
        return configService.getString("/root/server/exposureUrl", exposureUrl);
    }

    public String getLviewUrl() {
        return configService.getString("/root/server/lviewUrl", lviewUrl);
    }

    /**
     * 获取设备等级 通过服务端配置
     */
    public int getDeviceLevel() {
        // The fallback level is 21. This class does no range check on the value.
        return configService.getInt("/root/controller/deviceLevel", 21);
    }


    public String getDefn() {
        return configService.getString("/root/controller/defn","shd");
    }
    public boolean isUseWebp() { return configService.getBoolean("/root/controller/usewebp", true); }
    public boolean useSplashCPM() { return configService.getBoolean("/root/controller/useSplashCPM", true); }
    /**
     * Fallback types differ per key: ints such as splashWait 1000 and splashPreloadDelay 3000,
     * doubles such as splashCpmTimeout 0.25, and longs such as splashPreloadInterval 600. The
     * return type decides which ConfigService accessor is used.
     */
    public int getSplashWait() {return configService.getInt("/root/controller/splashWait", 1000); }
    public boolean isUseMma() { return configService.getBoolean("/root/controller/usemma", true); }
    public boolean isUseLandingActivity() { return configService.getBoolean("/root/controller/useLandingActivity", true); }
    public boolean isSplashClose() { return configService.getBoolean("/root/controller/isSplashClose", false); }
    public int getSplashForceCloseDelay() { return configService.getInt("/root/controller/splashForceCloseDelay", 1); }
    public String getSplashMonitorUrl() {return configService.getString("/root/server/splashMonitorUrl", splashMonitorUrlBase);}
    public boolean isCheckSplashMd5() { return configService.getBoolean("/root/controller/checkSplashMd5", false); }
    public double getSplashCpmTimeout() { return configService.getDouble("/root/controller/splashCpmTimeout", 0.25); }
    public double getSplashPreloadTimeout() { return configService.getDouble("/root/controller/splashPreloadTimeout", 30.0); }
    /**
     * The fallback is 0 for CPM retries, compared with 3 for preload retries.
     */
    public int getSplashCpmMaxRetryTimes() { return configService.getInt("/root/controller/splashCpmMaxRetryTimes", 0); }
    public int getSplashPreloadMaxRetryTimes() { return configService.getInt("/root/controller/splashPreloadMaxRetryTimes", 3); }
    /**
     * The fallback is an empty string, so callers must handle an empty value.
     */
    public String getSplashJumpNativeAppWhiteList() { return configService.getString("/root/controller/splashJumpNativeAppWhiteList", ""); }
    public long getSplashPreloadInterval() { return configService.getLong("/root/controller/splashPreloadInterval", 600); }
    public long getSplashDp3ReportInterval() { return configService.getLong("/root/controller/splashDp3ReportInterval", 120); }
    public int getSplashPreloadDelay() { return configService.getInt("/root/controller/splashPreloadDelay", 3000); }
    // 开屏播放策略
    public String getSplashPlayStrategy() { return configService.getString("/root/controller/splashPlayStrategy", "1,0,0,0,0;0,0,0,0,0"); }
    // 开屏播放间隔
    public String getSplashPlayInterval() { return configService.getString("/root/controller/splashPlayInterval", "0,1800"); }
    //小程序拉取对话框超时时间
    public int getMiniProgramDialogTimeout() { return configService.getInt("/root/controller/miniProgramDialogTimeout", 15);}
    public boolean isUseSharedCreativeFolder() { return configService.getBoolean("/root/controller/useSharedCreativeFolder", true); }
    /**
     * The fallback for appParams is an empty string rather than null.
     */
    public String getAppParams() {return configService.getString("/root/controller/appParams", "");}
    public boolean isUseTextureVideoView() { return configService.getBoolean("/root/controller/useTextureVideoView", false);}
    public boolean isSupportSharpP() { return configService.getBoolean("/root/controller/isSupportSharpP", false); }
    /**
     * The fallback quality is 0, and the value is returned as is, with no range check here.
     */
    public int getSharpPToJpegQuality() { return configService.getInt("/root/controller/sharpPToJPEGQuality", 0);}

    /**
     * Host-facing callback that onConfigChange invokes after the config service reports a change.
     */
    public interface OnConfigChangeListener {
        void onConfigChange();
    }
}
