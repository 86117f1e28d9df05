/*
 * Carries one app update from the version-check result to the system installer, as a single shared
 * instance. setVersionData stores the result, resets per-version state when the promoted version
 * changes and derives the apk path. startDownload then hands the url to the file downloader, which
 * calls this object back as its delegate for progress, completion and failure notifications.
 * verifyDownloadedApk hashes the file on a worker thread and posts to InstallHandler, which either
 * asks for the unknown-sources permission and launches the installer or deletes the file.
 * shouldShowUpdateDialog and showUpdateDialog decide separately whether and how the prompt
 * appears, using the flags on this object and counters kept in SharedPreferences.
 */
package com.tencent.portfolio.settings;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.rendatix.router.model.RetInfoBean;
import com.example.func_bossreportmodule.CBossReporter;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Special;
import com.qw.soul.permission.callbcak.SpecialPermissionListener;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.connection.TPDDXCFileDownloaderEx;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.utils.IOUtil;
import com.tencent.portfolio.utils.StringUtil;
import com.tencent.portfolio.utils.TPMmkvUtil;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.Date;

public class VersionAPKManager implements TPDDXCFileDownloaderEx.DDXCDownloaderDelegate {
    private static final String TAG = VersionAPKManager.class.getSimpleName();

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the same flags and downloader.
     */
    private static VersionAPKManager instance = new VersionAPKManager();

    private VersionCheckData versionData;// 版本同步信息
    private TPDDXCFileDownloaderEx downloader = null;
    private String apkFilePath;
    /**
     * Set by startDownload and cleared by cancelDownload or by either terminal download callback;
     * while true, startDownload refuses to start and shouldShowUpdateDialog returns false.
     */
    private boolean isDownloading = false;

    // skip the next promption dialog
    private boolean skipNextDialog = false;
    /**
     * Set when the update info activity is launched and cleared in onVersionChanged when a
     * different version is promoted.
     */
    private boolean updateActivityShown = false;
    /**
     * Becomes true only after ApkInstallUtils.installApk returns without throwing; cleared on a
     * version change.
     */
    private boolean installStarted = false;
    /**
     * One-shot: onDDXCCompleted clears it and then starts verification, so a later download does
     * not install unless it is set again.
     */
    private boolean installAfterDownload = false;
    /**
     * Starting at -1 lets a first report of 1% notify, since 1 - (-1) = 2 meets the two-point
     * step; a report of 0% alone does not.
     */
    private int lastProgressRate = -1; // reduce the progress update frequency
    /**
     * Either this flag or dialogSuppressed is enough to make shouldShowUpdateDialog return false;
     * onDDXCFailed clears only this one.
     */
    private boolean suppressDialog = false;
    private boolean dialogSuppressed = false;
    /**
     * Starts true; this class only stores it and logs each change, so other code reads it through
     * getHasCurtainAdvertising.
     */
    private boolean hasCurtainAdvertising = true;
    private boolean updateDialogClicked = false;

    private BroadcastReceiver downloadReceiver;
    /**
     * Volatile because the worker thread in fileCheckRunnable writes it while isUpdating may read
     * it from another thread.
     */
    private volatile boolean isCheckingFile = false;

    /**
     * Both bitmaps are stored by the Glide chain in showUpdateDialog as each image finishes
     * loading.
     */
    private Bitmap backgroundBitmap;
    private Bitmap upgradeButtonBitmap;

    /**
     * The no-argument Handler binds to the Looper of the thread that initializes this class, and
     * handleMessage runs on that thread.
     */
    private InstallHandler installHandler = new InstallHandler(this);

    /**
     * Runs on the thread made by verifyDownloadedApk; it needs a path, version data and a
     * non-empty expected md5, otherwise it returns without posting anything.
     */
    private Runnable fileCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (getInstance().apkFilePath == null || versionData == null || TextUtils.isEmpty(versionData.getMd5()))
                return;
            // The check and the set happen together under the lock, so when two threads start
            // verification only one hashes the file and the other returns.
            synchronized (VersionAPKManager.this) {
                if (isCheckingFile) {
                    return;
                }
                isCheckingFile = true;
            }

            FileInputStream input = null;
            try {
                input = new FileInputStream(getInstance().apkFilePath);
                byte[] md5Bt = IOUtil.computeMd5(input);
                // A null or empty digest posts no message, so the file is neither installed nor
                // deleted.
                if (md5Bt != null && md5Bt.length > 0) {
                    String md5 = StringUtil.toHexString(md5Bt);
                    // 可以安装
                    if (versionData != null && versionData.getMd5().equalsIgnoreCase(md5)) {
                        installHandler.sendEmptyMessage(0);
                    } else {
                        // 校验失败，删除这个文件
                        installHandler.sendEmptyMessage(1);
                    }
                }
            } catch (Exception e) {
            } finally {
                isCheckingFile = false;
                IOUtil.closeQuietly(input);
            }
        }
    };

    /**
     * Brings the result of the background md5 check back onto the handler's thread, and keeps only
     * a weak reference to the manager.
     */
    private static class InstallHandler extends Handler {

        WeakReference<VersionAPKManager> managerRef;

        InstallHandler(VersionAPKManager manager) {
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message 0 means the md5 matched and leads to the permission request and install;
            // message 1 means it did not match and the apk file is deleted.
            switch (msg.what) {
                case 0: {
                    VersionAPKManager manager = managerRef.get();
                    if (manager != null) {
                        manager.requestInstallPermission();
                    }
                    break;
                }
                case 1: {
                    VersionAPKManager manager = managerRef.get();
                    if (manager != null) {
                        // The delete is tried only for a non-empty path, and only a successful
                        // delete is logged.
                        if (!TextUtils.isEmpty(manager.apkFilePath) && new File(manager.apkFilePath).delete()) {
                            QLog.de(TAG, "delete apk file " + manager.apkFilePath + " success!!!");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Returns true when no update is available; when one is, it returns true only if
     * DetailsTemplateHelperTemp gives a non-zero template type for the stock.
     */
    public static boolean isDetailsTemplateOff(BaseStockData stock) {
        if (!getInstance().hasUpdateAvailable()) {
            return true;
        }
        return DetailsTemplateHelperTemp.getDetailsTemplateType(stock) != 0;
    }

    /**
     * Field initializers run before this body, so downloader is always null here and a new
     * downloader is always created.
     */
    private VersionAPKManager() {
        if (downloader == null) {
            downloader = new TPDDXCFileDownloaderEx();
        }
    }

    public static VersionAPKManager getInstance() {
        return instance;
    }

    /**
     * Returns the page path the router resolves for jumpUrl, or null when the router knows no
     * route for it.
     */
    private static String getRouterUrl(String jumpUrl) {
        RetInfoBean bean = RouterFactory.getInstance().getRetInfo(jumpUrl);
        if (bean == null) {
            return null;
        }
        return bean.getPagePath();
    }

    public boolean getHasCurtainAdvertising() {
        return hasCurtainAdvertising;
    }

    public void setHasCurtainAdvertising(boolean hasCurtainAdvertising) {
        this.hasCurtainAdvertising = hasCurtainAdvertising;
        if (hasCurtainAdvertising) {
            QLog.de("screen_dialog", "设置hasCurtainAdvertising为true");
        } else {
            QLog.de("screen_dialog", "检查窗帘广告完成，无广告，可以出现升级弹窗");
        }
    }

    public void setInstallAfterDownload(boolean install) {
        this.installAfterDownload = install;
    }

    // 1. 存储VersionCheckData
    public void setVersionData(VersionCheckData data) {
        if (data == null) {
            versionData = null;
            apkFilePath = null;
        } else if (data.getCode() == 1) {
            versionData = null;
            apkFilePath = null;
        } else if (data.getCode() == 0) {
            // A download that is still running for an earlier, different version is cancelled
            // before the new data takes its place.
            if (versionData != null && !TextUtils.equals(versionData.getNewVersion(), data.getNewVersion())) {
                cancelDownload();
            }
            versionData = data;
            QLog.d(TAG, "mData.getNewVersion()" + versionData.getNewVersion());
            // onVersionChanged reads versionData without a null check, so it must run after the
            // assignment; buildApkPath then derives the path from the new version.
            onVersionChanged();
            buildApkPath(); // 就是根据版本号拼成xxx.apk
        }
    }

    /**
     * Compares the new version with the one saved under "current_version_promoting". Example:
     * saved "9.1", new "9.2" → cancel the download, delete the SDK directory, reset the delay
     * count and last-shown time to 0 and clear the prompt and install flags. When nothing is saved
     * yet, nothing is reset and only the new version is saved.
     */
    private void onVersionChanged() {
        String currentVersion = PConfigurationCore.sSharedPreferences.getString("current_version_promoting",
                "");
        if (currentVersion != null && currentVersion.length() > 0) {
            if (versionData != null && !currentVersion.equalsIgnoreCase(versionData.getNewVersion())) {
                cancelDownload();
                String sdkPath = TPPathUtil.getSDKPath();
                if (sdkPath != null) {
                    TPFileSysUtil.deleteDirectory(sdkPath);
                }
                // commit writes synchronously, so the reset counters are already on disk before
                // the next call to shouldShowUpdateDialog reads them.
                PConfigurationCore.sSharedPreferences.edit().putInt("delay_version_update_cnt", 0).commit();
                PConfigurationCore.sSharedPreferences.edit().putLong("lasttime_show_update_dialog", 0).commit();
                updateActivityShown = false;
                installStarted = false;
                updateDialogClicked = false;
            }
        }
        PConfigurationCore.sSharedPreferences.edit()
                .putString("current_version_promoting", versionData.getNewVersion()).commit();
    }

    public String getUpdateUrl() {
        return versionData != null ? versionData.getUpdateUrl() : null;
    }

    /**
     * True only for code 0 with a non-empty update url.
     */
    public boolean hasUpdateAvailable() {
        return versionData != null && versionData.getCode() == 0 && !TextUtils.isEmpty(getUpdateUrl());
    }

    // 2. 拼成xxx.apk
    public void buildApkPath() {
        if (versionData != null && versionData.getNewVersion() != null) {
            String apkFileName = versionData.getNewVersion() + ".apk";

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                apkFilePath = TPPathUtil.getFullPath(apkFileName, 8577920);
            } else {
                apkFilePath = null;
            }
        }
    }

    // 下面这一堆到isApkFileExists都在处理开始下载更新
    // 3. 开始下载
    public boolean startDownload() {
        if (isDownloading) {
            return false;
        }
        String updateUrl = null;

        if (versionData == null) {
            return false;
        }

        if (apkFilePath == null || apkFilePath.length() <= 0) {
            return false;
        }

        // 4. apk已经存在则取消下载
        if (isApkFileExists()) {
            return false;
        }

        // 5. 否则获取apk的下载路径后开始下载文件
        updateUrl = versionData.getUpdateUrl();

        if (updateUrl == null || updateUrl.length() == 0) {
            return false;
        }

        if (downloader == null) {
            downloader = new TPDDXCFileDownloaderEx();
        }

        lastProgressRate = -1;
        boolean downloadResult = downloader.downloadFile(updateUrl, apkFilePath, false, true, this);
        // Set after the call whatever downloadFile returns, so later calls return false until
        // cancelDownload or a completion or failure callback clears the flag.
        isDownloading = true;
        return downloadResult;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    /**
     * The update is under way while the apk downloads or the downloaded file is being checked.
     */
    public boolean isUpdating() {
        return isDownloading || isCheckingFile;
    }

    /**
     * True once the downloaded apk has been handed to the system installer.
     */
    public boolean isInstalled() {
        return installStarted;
    }

    /**
     * The promoted version's name; null when there is no promoted version.
     */
    public String getVersionName() {
        return versionData != null ? versionData.getNewVersion() : null;
    }

    /**
     * Whether the given check result promotes the same version and file as the held one.
     */
    public static boolean isSameUpdateInfo(VersionCheckData data) {
        VersionCheckData held = getInstance().versionData;
        // Returns false when either side is null; TextUtils.equals treats two null versions or two
        // null md5 values as equal.
        return held != null && data != null && TextUtils.equals(held.getNewVersion(), data.getNewVersion())
                && TextUtils.equals(held.getMd5(), data.getMd5());
    }

    /**
     * Saves the update to disk: the delegate hears the download of url, which is started.
     */
    public void saveUpdateOption(String url, TPDDXCFileDownloaderEx.DDXCDownloaderDelegate delegate) {
        // The delegate is registered before startDownload, and it stays registered even when
        // startDownload returns false.
        addDownloadListener(url, delegate);
        startDownload();
    }

    public void setUpdateDialogClicked(boolean clicked) {
        updateDialogClicked = clicked;
    }

    /**
     * Whether the promoted version must be installed (the check result's force flag); false when
     * there is no promoted version.
     */
    public boolean isForceUpdate() {
        return versionData != null && versionData.getIsForceUpdate();
    }

    /**
     * Writes "1" or "0" into the held data, which isForceUpdate then reads; does nothing when
     * there is no data.
     */
    public void setForceUpdate(boolean forceUpdate) {
        if (versionData != null) {
            versionData.setmIsForceUpdate(forceUpdate ? "1" : "0");
        }
    }

    /**
     * Clears isDownloading even when there is no downloader or data to cancel through.
     */
    public void cancelDownload() {
        if (downloader != null && versionData != null) {
            downloader.cancelDownload(versionData.getUpdateUrl());
        }
        isDownloading = false;
    }

    /**
     * True when the new version's apk has been downloaded to apkFilePath.
     */
    public boolean isApkDownloaded() {
        return (apkFilePath != null) && new File(apkFilePath).exists();
    }

    /**
     * True only means a check thread was started; the result arrives later through InstallHandler.
     * Each call starts a new thread, and the guard in fileCheckRunnable drops a check that
     * overlaps one already running.
     */
    public boolean verifyDownloadedApk() {
        if (apkFilePath == null) {
            return false;
        }

        new Thread(fileCheckRunnable).start();
        return true;
    }

    // 6. 异步检查文件是否损坏 -- fileCheckRunnable;   通过线程完毕后 requestInstallPermission 或者删除文件

    private void requestInstallPermission() {
        // The grant path goes on to installApk; a denial only shows a toast, and the file stays on
        // disk.
        SoulPermission.getInstance().checkAndRequestPermission(Special.UNKNOWN_APP_SOURCES,
                new SpecialPermissionListener() {
                    @Override
                    public void onGranted(Special special) {
                        QLog.de(TAG, "8.0以上的系统，成功获取了安装权限");
                        installApk();
                    }

                    @Override
                    public void onDenied(Special special) {
                        QLog.de(TAG, "8.0以上的系统，获取安装权限失败");
                        TPToast.shortTimeShow(PConfigurationCore.sApplicationContext.getResources()
                                .getString(com.tencent.portfolio.versioncheck.R.string.common_install_deny_tips));
                    }
                });
    }

    // 7. 安装apk
    private void installApk() {
        try {
            // this will result onpause
            // so skip the next prompt dialog.
            skipNextDialog = true;
            ApkInstallUtils.installApk(apkFilePath);
            installStarted = true;
        } catch (Exception e) {
            skipNextDialog = false;
            QLog.e(TAG, "installApk failed: " + e.getMessage());
            TPToast.shortTimeShow("安装失败");
        }
    }

    /**
     * The context must be an Activity, because it is cast for showActivity.
     */
    public void showUpdateDialog(Context context, final boolean isFromSettingPage) {
        if (context == null || versionData == null) {
            return;
        }
        // 应用在前台并且顶部页面不是提示Dialog
        boolean canAdd = false;
        // Returns unless the multi-process flag "is_app_foreword" is true.
        if (!TPMmkvUtil.getMultiProcessBoolean("is_app_foreword", false)) {
            return;
        }
        Activity tempActivity = TPActivityUtil.getSingleton().getTopActivity();

        // canAdd becomes true when there is no top activity or when the top one is
        // PromoteDialogActivity, and in both cases the method returns without showing anything.
        if (tempActivity == null) {
            canAdd = true;
        } else {
            if (TextUtils.equals(tempActivity.getClass().getSimpleName(), "PromoteDialogActivity")) {
                canAdd = true;
            }
        }
        if (canAdd) {
            return;
        }

        // 强制更新
        if (versionData != null && versionData.getIsForceUpdate()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_FORCE_KEY", true);
            TPActivityHelper.showActivity((Activity) context, CUpdateStaticUpdateActivity.class, bundle,
                    108, 110);
            return;
        }

        VersionCheckData data = versionData;
        if (data == null) {
            TPToast.shortTimeShow("升级失败，数据错误");
            return;
        }
        // The fields are copied into finals so the nested Glide callbacks use the values from this
        // call even if versionData is replaced while the images load.
        final String urlStr = data.getUpdateUrl();
        final String newVersion = data.getNewVersion();
        final String size = data.getNewAPkSize();
        final String info = data.getNewVersionDescription();
        final int mustUpdate = data.getmustUpdate();
        final int needCheckNet = data.getNeedCheckNet();

        final String md5 = data.getMd5();
        final String backgroundKey = data.getBackgroundBgUrl();
        final String updateButtonKey = data.getUpgradeButtonBgUrl();
        final String updateInstallKey = data.getInstallButtonBgUrl();

        final String main_text_color_key = data.getMainTextColor();
        final String main_indicator_color_key = data.getMainIndicatorColor();

        //  此处先加载图片再启动 Activity
        if (TPActivityCheck.isActivityInvalid(context)) {
            return;
        }
        // The three images load one after another, and the activity starts only when the
        // install-button image arrives. A failed load in the chain stops it, because
        // SimpleTarget's default failure callback does nothing. The third bitmap is not kept.
        Glide.with(context).asBitmap().load(backgroundKey).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                VersionAPKManager.this.backgroundBitmap = resource;
                Glide.with(context).asBitmap().load(updateButtonKey).into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                        VersionAPKManager.this.upgradeButtonBitmap = resource;
                        Glide.with(context).asBitmap().load(updateInstallKey).into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                startUpdateInfoActivity(context, isFromSettingPage, urlStr, newVersion, size, info,
                                        mustUpdate, needCheckNet, md5, backgroundKey, updateButtonKey, updateInstallKey,
                                        main_text_color_key, main_indicator_color_key);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Packs the prompt fields under the keys CUpdateInfoActivity reads, launches it with the same
     * two arguments as the forced path and then records that the activity was shown.
     */
    private void startUpdateInfoActivity(Context context, boolean isFromSettingPage, String urlStr, String newVersion,
            String size, String info, int mustUpdate, int needCheckNet, String md5, String backgroundKey,
            String updateButtonKey, String updateInstallKey, String main_text_color_key,
            String main_indicator_color_key) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("update_fromSettingPage", isFromSettingPage);
        bundle.putString("update_apk_url", urlStr);
        bundle.putString("update_new_version", newVersion);
        bundle.putString("update_apk_size", size);
        bundle.putString("update_version_description", info);
        bundle.putInt("update_must_update", mustUpdate);
        bundle.putInt("update_need_check_net", needCheckNet);
        bundle.putString("md5", md5);
        bundle.putString("update_image_key", backgroundKey);
        bundle.putString("update_btn_image_key", updateButtonKey);
        bundle.putString("update_install_image_key", updateInstallKey);
        bundle.putString("update_main_text_color_key", main_text_color_key);
        bundle.putString("indicator_text_color_key", main_indicator_color_key);
        TPActivityHelper.showActivity((Activity) context, CUpdateInfoActivity.class, bundle,
                108, 110);
        updateActivityShown = true;
    }

    /**
     * Same test as isApkDownloaded: the path is set and a file exists there. Nothing checks
     * whether the file is complete or whether its md5 matches.
     */
    public boolean isApkFileExists() {
        if (apkFilePath == null) {
            return false;
        }

        File file = new File(apkFilePath);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    public void setDialogSuppressed(boolean suppressed) {
        dialogSuppressed = suppressed;
    }

    // 0. 升级
    public boolean shouldShowUpdateDialog() {
        if (skipNextDialog) {
            // 安装apk时跳过一次弹框
            skipNextDialog = false;
            return false;
        }

        if (dialogSuppressed || suppressDialog) {
            return false;
        }

        // The user has already chosen to update this version from the prompt.
        if (updateDialogClicked) {
            return false;
        }

        if (isDownloading) {
            return false;
        }

        if (AppRunningStatus.bNotSaveActivityDialogIsShowing) {
            return false;
        }

        if (versionData == null) {
            return false;
        }

        // is show update dialog again
        boolean showDialog = false;

        if (versionData.getIsForceUpdate()) {
            showDialog = true;
        } else {
            // Without force, a delay count of 0 shows the prompt. A count of 1 shows it again once
            // 604,800,000 ms (7 days) have passed since the saved time; for example 3 days later
            // gives false and 8 days later gives true. A count of 2 or more never shows it.
            long nowDate = (new Date()).getTime();

            long lastDate = PConfigurationCore.sSharedPreferences.getLong("lasttime_show_update_dialog", 0);

            int delayCount = PConfigurationCore.sSharedPreferences.getInt("delay_version_update_cnt", 0);

            if (delayCount == 0) {
                showDialog = true;
            } else if (delayCount == 1 && (nowDate - lastDate) >= 7 * 24 * 60 * 60 * 1000) {
                showDialog = true;
            }
        }

        return showDialog;
    }

    // 9. 下载进度和完成
    @Override
    public void onDDXCStart(String requestUrl) {

    }

    @Override
    public void onReportInfo(String level) {
        CBossReporter.reportSingleProperty("APK_DOWN_LOAD_INFO_v2", "size", level);
    }

    @Override
    public void onDDXCProgress(int down, int total) {
        if (!getInstance().canNotify()) {
            return;
        }
        // The float division rounds toward zero: 3,000,000 of 10,000,000 bytes gives 30.
        int rateInt = (int) (100.0f * down / total);
        QLog.d(TAG, "onDDXCProgress: downloadSize:" + down + ", fileSize:" + total + ", rate:%.2f" + rateInt + "%");
        // A notification goes out only when the rate is at least two points above the last one
        // notified, or reaches 100. Every notification uses id 1, so each replaces the one before.
        if (rateInt - lastProgressRate >= 2 || 100 == rateInt) {
            lastProgressRate = rateInt;
            getNotificationManager().notify(1, getInstance().buildProgressNotification(rateInt));
        }
    }

    @Override
    public void onDDXCCompleted(String requestUrl, String path) {
        QLog.e(TAG, "onDDXCCompleted");
        if (getInstance().canNotify()) {
            QLog.d(TAG, "onDDXCCompletedEx: ");
            getNotificationManager().notify(1, getInstance().buildDownloadCompleteNotification());
        }
        // Only a receiver that has been set is unregistered; an exception from unregistering, such
        // as for one never registered, is ignored.
        if (downloadReceiver != null) {
            try {
                PConfigurationCore.sApplicationContext.unregisterReceiver(downloadReceiver);
            } catch (Exception e) {

            }
        }

        // Cleared before verification starts, so isUpdating stays true through the download and
        // check only while isCheckingFile is set.
        isDownloading = false;

        if (installAfterDownload) {
            installAfterDownload = false;

            // start check file
            verifyDownloadedApk();
        }
    }

    @Override
    public void onDDXCFailed(String requestUrl, String srcPath, int errorCode, int downloadError, String message) {
        // All three flags are cleared even when notifications are off; the failure notification
        // then replaces the progress one under id 1.
        QLog.e(TAG,
                "onDDXCFailed: url= " + requestUrl + ";" + "error= " + errorCode + "; " + "downloadError= "
                        + downloadError);
        // Cleared before the notify check so a failed download can always be started again, and
        // the update prompt may show again.
        isDownloading = false;
        suppressDialog = false;
        updateDialogClicked = false;
        if (!getInstance().canNotify()) {
            return;
        }
        // Notify the error message
        getNotificationManager().notify(1, getInstance().buildDownloadFailedNotification());
    }

    /**
     * Always true, so every delegate callback here goes on to post its notifications.
     */
    public boolean canNotify() {
        return true;
    }

    public void addDownloadListener(String url, TPDDXCFileDownloaderEx.DDXCDownloaderDelegate listener) {
        if (downloader != null) {
            downloader.addDownloaderListener(url, listener);
        }
    }

    public void removeDownloadListener(String url, TPDDXCFileDownloaderEx.DDXCDownloaderDelegate listener) {
        if (downloader != null) {
            downloader.removeDownloaderListener(url, listener);
        }
    }

    public void setSuppressDialog(boolean suppress) {
        suppressDialog = suppress;
    }

    /**
     * With version "9.2" the title reads the prefix, then "9.2", then the suffix; without a
     * version, a fixed generic title is returned.
     */
    public String getUpdateTitle() {
        if (versionData == null || versionData.getNewVersion() == null) {
            return "示例行情新版本";
        }
        return "示例行情" + versionData.getNewVersion() + "版本";
    }

    public void showUpdateTips(Context context) {
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        TPActivityHelper
                .showActivity(activity, CUpdateTipsActivity.class, null, 108, 110);
    }

    private Notification buildDownloadCompleteNotification() {
        // Tapping the completion notification opens the routed jump page with "is_upgrade" set,
        // when a route exists.
        Intent intent = createNotificationIntent(PConfigurationCore.sApplicationContext);
        String text = "点击立即安装>";
        return buildNotification(getUpdateTitle() + "下载成功。", text, -1, intent);
    }

    private Notification buildDownloadFailedNotification() {
        return buildNotification(getUpdateTitle() + "更新失败", null, -1, null);
    }

    private Notification buildProgressNotification(int progress) {
        return buildNotification(getUpdateTitle() + "下载中...", null, progress, null);
    }

    /**
     * A progress of -1 means no bar. A progress of 0 or more replaces the text with, for example,
     * "40%" and shows 40 of 100. A null intent is replaced by an empty Intent so a PendingIntent
     * can always be built. Request code 0 with FLAG_UPDATE_CURRENT means each new notification
     * updates the same PendingIntent's extras.
     */
    private Notification buildNotification(String title, String text, int progress, Intent intent) {
        if (intent == null) {
            // avoid the null exception
            intent = new Intent();
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(PConfigurationCore.sApplicationContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                PConfigurationCore.sApplicationContext, "download_channel_id");
        builder.setSmallIcon(com.tencent.portfolio.versioncheck.R.drawable.ic_launcher);
        builder.setLargeIcon(
                BitmapFactory.decodeResource(PConfigurationCore.sApplicationContext.getResources(),
                        com.tencent.portfolio.versioncheck.R.drawable.ic_launcher));
        builder.setContentIntent(pendingIntent);
        builder.setContentTitle((CharSequence) title);
        builder.setContentText(text);
        builder.setAutoCancel(true);
        if (progress >= 0) {
            builder.setContentText(progress + "%");
            builder.setProgress(100, progress, false);
        }
        return builder.build();
    }

    private Intent createNotificationIntent(Context context) {
        // The route key is lowercased before lookup; a missing route returns null, and
        // buildNotification then falls back to an empty intent.
        final String jump = getRouterUrl("NewsBlankJump".toLowerCase());
        Intent intent = null;
        if (!TextUtils.isEmpty(jump)) {
            intent = new Intent();
            intent.setClassName(context, jump);
            intent.putExtra("is_upgrade", true);
            // NEW_TASK is needed because the activity starts from outside any activity, and
            // CLEAR_TOP brings an existing instance forward and removes the activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    private NotificationManager getNotificationManager() {
        // Get a reference to the NotificationManager:
        Context context = PConfigurationCore.sApplicationContext;
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * When the activity is NewsBlankJumpActivity and sits at the end of the stack, it first opens
     * the main scheme, then after 1000 ms opens VersionCheck if any activity is on top. Otherwise
     * an existing apk goes straight to verification and install, and with no apk the VersionCheck
     * page opens.
     */
    public void jumpToVersionCheck(final Activity activity) {
        boolean isAtEndOfStack = TPActivityHelper.isAtEndOfStack(activity);
        Class clazz = activity.getClass();
        if (isAtEndOfStack && TextUtils.equals(clazz.getSimpleName(), "NewsBlankJumpActivity")) {
            RouterFactory.getInstance().jumpToSchemeWithBundle(activity, "qqstock://QQStock", null);
            // The no-argument Handler uses the calling thread's Looper, so this method must be
            // called on a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Activity topActivity = TPActivityUtil.getSingleton().getTopActivity();
                    if (topActivity != null) {
                        RouterFactory.getInstance()
                                .jumpToSchemeWithBundle(activity, "qqstock://VersionCheck", null);
                    }
                }
            }, 1000);
        } else {
            if (getInstance().isApkFileExists()) {
                getInstance().verifyDownloadedApk();
            } else {
                RouterFactory.getInstance()
                        .jumpToSchemeWithBundle(activity, "qqstock://VersionCheck", null);
            }
        }
    }
}
