/*
 * Lazily created singleton that forwards config reads to SplashConfig or AdCoreConfig and keeps no
 * values of its own. Creating it also copies the app's mid into AdCoreStore, so the first
 * getInstance call sets that global mid. update pushes the MMA setting and the launch flag into
 * SplashConfig.
 */
package com.tencent.tads.manager;

import com.tencent.adcore.service.AdCoreConfig;
import com.tencent.adcore.service.AdCoreStore;
import com.tencent.adcore.service.AppAdCoreConfig;
import com.tencent.tads.service.AppTadConfig;
import com.tencent.tads.service.SplashConfig;

public class TadConfig {

    private static TadConfig instance;

    private TadConfig() {
    }

    /**
     * Synchronized so that concurrent first calls create a single instance and set the mid only
     * once.
     */
    public static synchronized TadConfig getInstance() {
        if (instance == null) {
            instance = new TadConfig();
            // 设置全局的mid
            AdCoreStore.getInstance().setMid(AppTadConfig.getInstance().getMid());
        }
        return instance;
    }

    public int getCacheExpiredTime() {
        return SplashConfig.getInstance().getCacheExpiredTime();
    }

    public int getPvType() {
        return SplashConfig.getInstance().getPvType();
    }

    public String getMindUrl() {
        return AdCoreConfig.getInstance().getMindUrl();
    }

    public String getClickUrl() {
        return SplashConfig.getInstance().getClickUrl();
    }

    public String getExposureUrl() {
        return SplashConfig.getInstance().getExposureUrl();
    }

    public String getExceptionUrl() {
        return AdCoreConfig.getInstance().getExceptionUrl();
    }

    public String getLviewUrl() {
        return SplashConfig.getInstance().getLviewUrl();
    }

    public String getSplashMonitorUrl() {
        return SplashConfig.getInstance().getSplashMonitorUrl();
    }

    /**
     * Any Throwable from reading the MMA setting or writing the flags is printed and swallowed, so
     * callers never see a failure. ConfigUpdateTask calls this with false.
     */
    public void update(boolean isLaunch) {
        try {
            boolean isUseMma = AppAdCoreConfig.getInstance().isUseMma();
            SplashConfig.getInstance().setAdCoreFlags(isLaunch, isUseMma);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a constant true without any config lookup.
     */
    public boolean isByGet() {
        return true;
    }

    public int getDeviceLevel() {
        return SplashConfig.getInstance().getDeviceLevel();
    }

    public String getDefn() {
        return SplashConfig.getInstance().getDefn();
    }

    public boolean isUseWebp() {
        return SplashConfig.getInstance().isUseWebp();
    }

    public boolean useSplashCPM() {
        return SplashConfig.getInstance().useSplashCPM();
    }

    public int getSplashWait() {
        return SplashConfig.getInstance().getSplashWait();
    }

}
