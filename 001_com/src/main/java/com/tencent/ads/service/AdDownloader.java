/*
 * Decides how a download ad brings up its app. init stores the context and checks whether any
 * activity can open the market details page of the item's package. checkAppAndDownloaderStatus
 * reports that result unless the app is already installed or the static downloader-SDK switch is
 * on. getJumpUrl gives the market page for APK, or for H5 the click URL stored by setVia.
 * getBundle packs the package name, the item's settings and the ad type, and DownloadViaSDK turns
 * such a bundle back into a market page. init has to run before the status checks, or
 * downloaderReady stays false.
 */
package com.tencent.ads.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.ads.data.DownloadItem;
import com.tencent.adcore.utility.AdCoreUtils;

/**
 * The app of a download ad: whether it is installed, whether a market app can fetch it, and the
 * addresses to start or fetch it from (market page for APK, the ad's click page for H5).
 */
public class AdDownloader {
    private static final String MARKET_URL = "market://details?id=";
    private static final String KEY_PNAME = "pname";
    private static final String KEY_VERSION_CODE = "versionCode";
    private static final String KEY_CHANNEL_ID = "channelId";
    private static final String KEY_AUTO_DOWNLOAD = "autoDownload";
    private static final String KEY_AUTO_INSTALL = "autoInstall";
    private static final String KEY_VIA = "via";

    /**
     * The switch is static, so one call to setUseDownloaderSDK applies to every downloader
     * instance.
     */
    private static boolean useDownloaderSDK;

    private final DownloadItem downloadItem;
    private Context context;
    private int adType;
    private String clickUrl;
    private boolean downloaderReady;

    public enum AppAndDownloaderStatus {
        AppReady, AppNotReady, AppNotReadyDownloaderReady, AppNotReadyDownloaderNotReady
    }

    public enum DownloadWith {
        APK, H5
    }

    public static void setUseDownloaderSDK(boolean use) {
        useDownloaderSDK = use;
    }

    /**
     * Opens the market page of the bundle's app.
     */
    public static void DownloadViaSDK(Bundle bundle, Context context) {
        // Only the package name is read from the bundle; the other entries that getBundle puts in
        // are not used here.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URL + bundle.getString(KEY_PNAME)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public AdDownloader(DownloadItem downloadItem) {
        this.downloadItem = downloadItem;
    }

    public void init(Context context) {
        this.context = context;
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URL + getPname()));
        // True when at least one activity handles the market page under default-category matching;
        // this is the only place downloaderReady is set.
        downloaderReady = context.getPackageManager().queryIntentActivities(market,
                PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    public void setVia(int adType, String clickUrl) {
        this.adType = adType;
        this.clickUrl = clickUrl;
    }

    public String getPname() {
        return downloadItem != null ? downloadItem.getPname() : null;
    }

    public AppAndDownloaderStatus checkAppAndDownloaderStatus(Context context) {
        // An installed app wins over every other status; a null package name skips the install
        // check.
        if (getPname() != null && AdCoreUtils.isAppInstalled(context, getPname())) {
            return AppAndDownloaderStatus.AppReady;
        }
        // With the SDK switch on, the market check made in init is not consulted.
        if (useDownloaderSDK) {
            return AppAndDownloaderStatus.AppNotReady;
        }
        return downloaderReady ? AppAndDownloaderStatus.AppNotReadyDownloaderReady
                : AppAndDownloaderStatus.AppNotReadyDownloaderNotReady;
    }

    /**
     * No market app can fetch the app, so a failed start goes to the H5 page.
     */
    public boolean isNeedNewDownloaderVersion() {
        return !downloaderReady;
    }

    public String getJumpUrl(DownloadWith with) {
        // The H5 address is whatever setVia stored, so it is null if setVia was never called.
        return with == DownloadWith.APK ? MARKET_URL + getPname() : clickUrl;
    }

    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PNAME, getPname());
        // Without an item, only the null package name and the via value go into the bundle.
        if (downloadItem != null) {
            bundle.putInt(KEY_VERSION_CODE, downloadItem.getVersionCode());
            bundle.putString(KEY_CHANNEL_ID, downloadItem.getChannelId());
            bundle.putBoolean(KEY_AUTO_DOWNLOAD, downloadItem.isAutoDownload());
            bundle.putBoolean(KEY_AUTO_INSTALL, downloadItem.isAutoInstall());
        }
        bundle.putInt(KEY_VIA, adType);
        return bundle;
    }

    @Override
    public String toString() {
        return "AdDownloader[pname=" + getPname() + ", adType=" + adType + ", clickUrl=" + clickUrl
                + ", downloaderReady=" + downloaderReady + ", useDownloaderSDK=" + useDownloaderSDK + "]";
    }
}
