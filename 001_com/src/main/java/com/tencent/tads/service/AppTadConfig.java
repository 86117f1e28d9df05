/*
 * Holds process-wide ad SDK settings from the host app in a lazily created singleton, and passes
 * some of them on to AdCoreSetting, AdCoreStore and AppAdCoreConfig. The channel id can come from
 * an enum, an int or a string. setChid(int) and setChid(String) write it through at once. An enum
 * choice is written only when init runs, and only if no non-negative int id was set. Other flags
 * (landing activity, order skip, local share image, class loader) are kept here for callers to
 * read back.
 */
package com.tencent.tads.service;

import android.text.TextUtils;

import com.tencent.adcore.service.AdCoreStore;
import com.tencent.adcore.service.AppAdCoreConfig;
import com.tencent.adcore.utility.AdCoreSetting;
import com.tencent.adcore.utility.SLog;
import com.tencent.tads.view.TadServiceHandler;

/**
 * tads的外部配置信息
 * 主要包括各种业务相关的sdk外部参数
 */
public class AppTadConfig {

    /**
     * 频道参数（对应chid）
     */
    public enum APPTYPE {
        /**
         * 视频
         */
        VIDEO(0),

        /**
         * 音乐
         */
        MUSIC(1),

        /**
         * 运动
         */
        SPORT(8),

        /**
         * 地图
         */
        MAP(11),

        AUTO(15),

        /**
         * 股票
         */
        STOCK(16),

        TTKB(14),

        /**
         * QQ浏览器
         */
        QQBROWSER(38);

        /**
         * Numeric channel code. toString returns it as decimal text, and that text is what init
         * passes to AdCoreSetting.setChid, so MAP yields "11" rather than "MAP".
         */
        private int code;

        private APPTYPE(int code) {
            this.code = code;
        }

        @Override
        public String toString() {
            return String.valueOf(this.code);
        }
    }

    /**
     * Holder idiom: the instance is created the first time getInstance touches this nested class,
     * and JVM class-initialization locking makes that creation happen once.
     */
    private static class AppTadConfigHolder {
        private static final AppTadConfig instance = new AppTadConfig();
    }

    private boolean localImageForShare;
    /**
     * Stays true until the host calls setUseLandingActivty(false).
     */
    private boolean useLandingActivity = true;
    private TadServiceHandler tadServiceHandler;
    private APPTYPE channelType;
    /**
     * A value of -1 means no int channel id is set. Any value of 0 or more takes precedence over
     * channelType in init.
     */
    private int channelId = -1;
    private ClassLoader classLoader;
    private boolean useOrderSkip = false;

    private AppTadConfig() {
        this.localImageForShare = false;
    }

    /**
     * 获取实例
     */
    public static AppTadConfig getInstance() {
        return AppTadConfigHolder.instance;
    }

    /**
     * Ad外部配置初始化
     * 请在init前配置setChid函数，整型chid优先于enum chid。
     */
    public void init() {
        // The debug flag is copied from AppAdCoreConfig at the moment init runs, so a later change
        // there reaches AdCoreSetting only when init is called again.
        AdCoreSetting.setDebug(AppAdCoreConfig.getInstance().isShowAdLog());
        // Example: after setChid(APPTYPE.SPORT) and setChid(5), channelId is 5, so "5" is written.
        // With only the enum set, channelId stays -1 and "8" is written. If neither was set, the
        // chid in AdCoreSetting is left as it was.
        if (channelId > -1) {
            String chid = String.valueOf(channelId);
            AdCoreSetting.setChid(chid);
            SLog.d("AppTadConfig", "set int chid: " + chid);
        } else {
            if (channelType != null) {
                AdCoreSetting.setChid(channelType.toString());
                SLog.d("AppTadConfig", "set emun chid: " + channelType.toString());
            }
        }
    }

    public boolean isUseOrderSkip() {
        return useOrderSkip;
    }

    public void setUseOrderSkip(boolean useOrderSkip) {
        this.useOrderSkip = useOrderSkip;
    }

    /**
     * 设置频道参数 通过enum
     * @param appType 频道参数enum
     */
    public void setChid(APPTYPE appType) {
        this.channelType = appType;
    }

    /**
     * 设置频道参数，通过int值.（优先）
     * @param chid 频道参数整型值
     */
    public void setChid(int chid) {
        SLog.d("AppTadConfig", "setChid: "+chid);
        // The value is stored even when negative, which drops the int override for a later init.
        // Only a value of 0 or more is written to AdCoreSetting right away.
        this.channelId = chid;
        if (channelId > -1) {
            AdCoreSetting.setChid(String.valueOf(channelId));
        }
    }

    /**
     * 设置chid，由player设置
     * @param chid 所属频道标识
     */
    public void setChid(String chid) {
        SLog.d("AppTadConfig", "set chid by player: " + chid);
        // Null or empty text is ignored and leaves the current chid unchanged. This path does not
        // touch channelId or channelType, so a later init can overwrite what it set.
        if (!TextUtils.isEmpty(chid)) {
            AdCoreSetting.setChid(chid);
        }
    }

    /**
     * 是否使用本地图片进行分享，外部配置
     */
    public void setUseLocalImageForShare(boolean isLocal) {
        this.localImageForShare = isLocal;
    }

    /**
     * 是否分享本地图片
     */
    public boolean useLocalImageForShare() {
        return localImageForShare;
    }

    /**
     * 设置Mid
     * @param mid Mid内容
     */
    public void setMid(String mid) {
        // The value is not kept in this class; it lives in AdCoreStore, and getMid reads it back
        // from there.
        AdCoreStore.getInstance().setMid(mid);
    }

    /**
     * 获取MID
     * @return Mid内容
     */
    public String getMid() {
        return AdCoreStore.getInstance().getMid();
    }

    /**
     * 设置上层业务方提供的TadServiceHandler，并同步给AppAdCoreConfig
     * @param tadServiceHandler TadServiceHandler实现
     */
    public void setTadServiceHandler(TadServiceHandler tadServiceHandler) {
        this.tadServiceHandler = tadServiceHandler;
        // The same handler object is also handed to AppAdCoreConfig, so both layers are given one
        // shared instance.
        AppAdCoreConfig.getInstance().setAdServiceHandler(this.tadServiceHandler);
    }

    public TadServiceHandler getTadServiceHandler() {
        return tadServiceHandler;
    }

    /**
     * 外部设置是否使用Landing Activty 落地页
     */
    public void setUseLandingActivty(boolean useLandingActivity) {
        this.useLandingActivity = useLandingActivity;
    }

    public boolean isUseLandingActivty() {
        return useLandingActivity;
    }

    /**
     * 设置sdk版本号，为空时忽略
     * @param sdkVersion 业务侧sdk版本号
     */
    public void setSdkVersion(String sdkVersion) {
        if (!TextUtils.isEmpty(sdkVersion)) {
            // Writes a static field shared by every user of AdCoreSetting. Null or empty input
            // keeps the previous value.
            AdCoreSetting.SDK_VERSION = sdkVersion;
        }
    }

    public void setCurrentClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    public ClassLoader getCurrentClassLoader() {
        // Falls back to the loader that loaded AppTadConfig when no loader was set or null was
        // passed in.
        if (this.classLoader != null) {
            return classLoader;
        } else {
            return AppTadConfig.class.getClassLoader();
        }
    }
}
