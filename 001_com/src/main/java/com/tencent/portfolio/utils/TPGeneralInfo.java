/*
 * Tracks install and upgrade state across launches, stored through TPPreferenceUtil, which needs
 * TPUtilsConfig.init to have run. The singleton's first creation compares the stored current
 * version with the package version, recording an upgrade and resetting the per-version open count
 * when they differ; later getInstance calls reuse that state. setFirstInstall and
 * increaseOpenTimes update the rest of the state, and the query methods only read fields.
 */
package com.tencent.portfolio.utils;

import android.text.TextUtils;

import com.tencent.sd.core.helper.SdLog;

/**
 * 记录一些通用信息，如首次安装、升级等
 */
public class TPGeneralInfo {

    private String firstInstallVersion = "";  // TP第一次安装的版本号
    private boolean isFirstInstall = false;  // 这次是否是第一次安装TP
    private int currentVersionOpenTimes = 0;  // 当前版本第几次打开TP
    private String lastInstallVersion = "";  // 上一个安装TP的版本
    private boolean upgradedThisLaunch = false;  // 这次启动时版本号刚从旧版本变化

    private static TPGeneralInfo instance;
    public static synchronized TPGeneralInfo getInstance() {
        if(instance == null) {
            instance = new TPGeneralInfo();
            /** 当前TP安装包的版本号 */
            final String PackageVersion = "8.8.0";

            String currentVersion = TPPreferenceUtil.getString("tp_key_current_version","");
            // Example: stored "8.7.0" makes lastInstallVersion "8.7.0" and upgradedThisLaunch
            // true; an empty stored value, as on a fresh install, only writes the new version,
            // leaving isVersionUpdated false. Either way the open count restarts at 0, written
            // synchronously with commit.
            if(!TextUtils.equals(currentVersion,PackageVersion)) {
                // 当前版本变化了
                if(!TextUtils.isEmpty(currentVersion)) {
                    instance.lastInstallVersion = currentVersion;
                    instance.upgradedThisLaunch = true;
                    TPPreferenceUtil.commitString("tp_key_last_version",instance.lastInstallVersion);
                }
                TPPreferenceUtil.commitString("tp_key_current_version",PackageVersion);
                instance.currentVersionOpenTimes = 0;
                TPPreferenceUtil.commitInt("tp_key_current_version_opentimes",instance.currentVersionOpenTimes);
            }else {
                instance.lastInstallVersion = TPPreferenceUtil.getString("tp_key_last_version","");
                instance.currentVersionOpenTimes = TPPreferenceUtil.getInt("tp_key_current_version_opentimes",0);
            }
            SdLog.debug("TPGeneralInfo","初始化 currentVersion:"+currentVersion+" mCurrentVersionOpenTimes:"+
                    + instance.currentVersionOpenTimes +" mLastIntallVersion:"+instance.lastInstallVersion);
        }
        return instance;
    }

    /**
     * 标识这次启动是不是tp第一次安装
     */
    public void setFirstInstall(boolean first) {
        // true stores the package version as the first-install version; false reads it back,
        // falling back to "6.0.0" when none was ever stored.
        if(first)
        {
            this.firstInstallVersion = "8.8.0";
            TPPreferenceUtil.commitString("tp_key_first_intall_version",this.firstInstallVersion);
        }else {
            String firstInstall = TPPreferenceUtil.getString("tp_key_first_intall_version","");
            if(TextUtils.isEmpty(firstInstall)) {  // 之前没有安装过tp
                this.firstInstallVersion = "6.0.0";  // 设置一个初始的版本号
            }else {
                this.firstInstallVersion = firstInstall;
            }
        }
        this.isFirstInstall = first;
    }

    public String getFirstInstallVersion() {
        return this.firstInstallVersion;
    }

    public void increaseOpenTimes() {
        this.currentVersionOpenTimes++;
        // apply writes asynchronously, unlike the commit calls in getInstance.
        TPPreferenceUtil.putInt3("tp_key_current_version_opentimes", instance.currentVersionOpenTimes);
    }

    public boolean isFirstOpenThisVersion() {
        // After a version change the count is 0; the first increaseOpenTimes makes it 1, still a
        // first open, and the next makes it 2.
        if (this.currentVersionOpenTimes <= 1)
            return true;
        return false;
    }

    /** Whether this launch is the first after a fresh install (setFirstInstall). */
    public boolean isNewInstall() {
        return this.isFirstInstall;
    }

    /** Whether this process is the first launch after the stored version changed to this one. */
    public boolean isFirstLaunchAfterUpgrade() {
        return this.upgradedThisLaunch;
    }

    /** Whether an earlier version was installed before the current one. */
    public boolean isVersionUpdated() {
        return !TextUtils.isEmpty(this.lastInstallVersion);
    }
}
