/*
 * Keeps process-wide trade state in one lazily created instance: a map from request code to
 * FileChooser, a dynamic-domain switch that starts on, and an optional handler that answers H5
 * package versions. Callers register a chooser under a request code, look it up later by the same
 * code, and unregister it when done. getBuildH5Version forwards to whichever handler was last
 * registered.
 */
package com.tencent.portfolio.transaction.common;

import android.util.SparseArray;

/**
 * 交易单例
 */
public class TradeMiddleCenter {

    /**
     * Marked volatile so a thread that sees a non-null reference outside the lock also sees a
     * fully constructed object in getInstance.
     */
    private static volatile TradeMiddleCenter mTradeMiddleCenter = null;
    public static String sDeviceIMEI = "default_device_imei";

    private SparseArray<FileChooser> mFileChooser;

    private boolean dynamicDomainEnable;

    private BuildH5VersionHandler mBuildH5VersionHandler;

    public static TradeMiddleCenter getInstance() {
        if (mTradeMiddleCenter == null) {
            synchronized (TradeMiddleCenter.class) {
                // Checked again inside the lock because another thread may have created the
                // instance between the first check and taking the lock; without it two instances
                // could be built.
                if (mTradeMiddleCenter == null)
                    mTradeMiddleCenter = new TradeMiddleCenter();
            }
        }
        return mTradeMiddleCenter;
    }

    private TradeMiddleCenter() {
        mFileChooser = new SparseArray<>();
        dynamicDomainEnable = true; // 默认开启动态域名
    }

    /**
     * A second registration under the same request code replaces the earlier chooser.
     */
    public void registerFileChooser(int requestCode, FileChooser chooser) {
        mFileChooser.put(requestCode, chooser);
    }

    public void unregisterFileChooser(int requestCode) {
        mFileChooser.remove(requestCode);
    }

    /**
     * Returns null when nothing is registered for requestCode or it has been unregistered.
     */
    public FileChooser getFileChooser(int requestCode) {
        return mFileChooser.get(requestCode);
    }

    public boolean isDynamicDomainEnable() {
        return dynamicDomainEnable;
    }

    public void setDynamicDomainEnable(boolean dynamicDomainEnable) {
        this.dynamicDomainEnable = dynamicDomainEnable;
    }

    /**
     * 注册获取H5离线包版本的回调
     */
    public void registerBuildH5VersionHandler(BuildH5VersionHandler handler) {
        this.mBuildH5VersionHandler = handler;
    }

    public BuildH5VersionHandler getBuildH5VersionHandler() {
        return this.mBuildH5VersionHandler;
    }

    /**
     * 获取对应的包版本
     *
     * @param appId id
     * @return 版本号
     */
    public String getBuildH5Version(String appId) {
        // Read once into a local so the null check and the call use the same handler even if
        // another is registered in between; with none registered the result is null.
        BuildH5VersionHandler handler = mBuildH5VersionHandler;
        if (handler != null) {
            return handler.getVersion(appId);
        }
        return null;
    }

}
