/*
 * Adapts the version-check interface onto the settings module. Each call is forwarded to the
 * VersionAPKManager singleton, to VersionCheckAgent.INSTANCE or to ApkInstallUtils, and the class
 * keeps no state of its own. Methods that take a plain Object narrow it with instanceof and drop
 * an argument of any other type without error. Force-update flags and download listeners therefore
 * live entirely in VersionAPKManager, so later reads here reflect whatever earlier calls stored
 * there.
 */
package com.tencent.portfolio.settings.module;

import android.app.Activity;
import android.content.Context;

import com.example.libinterfacemodule.modules.versioncheck.VersionCheckComponent;
import com.tencent.foundation.connection.TPDDXCFileDownloaderEx;
import com.tencent.portfolio.settings.ApkInstallUtils;
import com.tencent.portfolio.settings.VersionAPKManager;
import com.tencent.portfolio.settings.VersionCheckAgent;
import com.tencent.portfolio.settings.VersionCheckData;

public class VersionCheckComponentImpl implements VersionCheckComponent {
    @Override
    public void init() {

    }

    @Override
    public boolean isSameUpdateInfo(Object data) {
        // Any argument that is not a VersionCheckData, null included, is reported as not the same
        // update info.
        if (data instanceof VersionCheckData) {
            return VersionAPKManager.isSameUpdateInfo((VersionCheckData) data);
        }
        return false;
    }

    @Override
    public void showVersionDialog(Context context, boolean hasNewVersion) {
        VersionAPKManager.getInstance().showUpdateDialog(context, hasNewVersion);
    }

    @Override
    public void showUpdateDialog(Activity activity) {
        // Unlike showVersionDialog, this entry point always passes false as the new-version flag,
        // whatever the manager currently knows.
        VersionAPKManager.getInstance().showUpdateDialog(activity, false);
    }

    @Override
    public void checkUpdate() {
        // Starts a check through the agent; nothing is returned, so results have to be read
        // afterwards through hasNewVersion, isForceUpdate and the other getters.
        VersionCheckAgent.INSTANCE.checkVersion();
    }

    @Override
    public boolean isUpdating() {
        return VersionAPKManager.getInstance().isUpdating();
    }

    @Override
    public boolean hasNewVersion() {
        return VersionAPKManager.getInstance().hasUpdateAvailable();
    }

    @Override
    public void setUpdateChannel(String channel) {
        // The channel string is handed directly to installApk, and nothing is stored here.
        ApkInstallUtils.installApk(channel);
    }

    @Override
    public boolean isForceUpdate() {
        return VersionAPKManager.getInstance().isForceUpdate();
    }

    @Override
    public String getVersionName() {
        return VersionAPKManager.getInstance().getVersionName();
    }

    @Override
    public void putUpdateOption(String optionName, Object data) {
        // Only a DDXCDownloaderDelegate is registered as a download listener under optionName; any
        // other object, null included, is ignored.
        if (data instanceof TPDDXCFileDownloaderEx.DDXCDownloaderDelegate) {
            VersionAPKManager.getInstance().addDownloadListener(optionName, (TPDDXCFileDownloaderEx.DDXCDownloaderDelegate) data);
        }
    }

    @Override
    public boolean isDownloading() {
        return VersionAPKManager.getInstance().isDownloading();
    }

    @Override
    public void saveUpdateOption(String optionName, Object delegate) {
        // Same type filter as putUpdateOption, but the delegate goes to the manager's
        // saveUpdateOption instead of addDownloadListener.
        if (delegate instanceof TPDDXCFileDownloaderEx.DDXCDownloaderDelegate) {
            VersionAPKManager.getInstance().saveUpdateOption(optionName, (TPDDXCFileDownloaderEx.DDXCDownloaderDelegate) delegate);
        }
    }

    @Override
    public boolean isInstalled() {
        return VersionAPKManager.getInstance().isInstalled();
    }

    @Override
    public void setForceUpdate(boolean forceUpdate) {
        VersionAPKManager.getInstance().setForceUpdate(forceUpdate);
    }
}
