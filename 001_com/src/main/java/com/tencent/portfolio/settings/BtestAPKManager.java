/*
 * Singleton that downloads a new test build's APK, checks it against an expected MD5 and opens the
 * system installer. setVersionData must be called first, because it stores the version record and
 * derives apkPath from the version name; without both, startUpdate and startDownload do nothing.
 * This object is its own downloader delegate, so onDDXCCompleted starts verification. Verification
 * runs on a new thread and reports through InstallHandler: message 0 requests the install
 * permission and then launches the installer, and message 1 deletes the file that did not match.
 * The boolean flags stop a second download or verification from starting while one is running.
 */
package com.tencent.portfolio.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.example.func_bossreportmodule.CBossReporter;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Special;
import com.qw.soul.permission.callbcak.SpecialPermissionListener;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPDDXCFileDownloaderEx;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.fileprovider.FileProvider7;
import com.tencent.portfolio.utils.IOUtil;
import com.tencent.portfolio.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;

public class BtestAPKManager implements TPDDXCFileDownloaderEx.DDXCDownloaderDelegate {

    private static final String TAG = BtestAPKManager.class.getSimpleName();

    private TPDDXCFileDownloaderEx downloader = null;
    private VersionCheckData versionData;
    private String apkPath;
    private boolean downloading = false;
    private boolean installStarted = false;
    private boolean verifyStarted = false;
    private boolean verifying = false;
    private BroadcastReceiver networkReceiver;
    /**
     * Reads the whole APK into memory, hashes it and compares the result with the expected MD5,
     * ignoring letter case. An empty file or a read error sends no message, so nothing is
     * installed or deleted in that case.
     */
    private Runnable verifyRunnable = new Runnable() {
        @Override
        public void run() {
            if (!verifying) {
                if (BtestAPKManager.getInstance().apkPath == null
                        || BtestAPKManager.this.versionData == null
                        || TextUtils.isEmpty(BtestAPKManager.this.versionData.getMd5())) {
                    return;
                }
                FileInputStream apkInputStream = null;
                try {
                    verifying = true;
                    apkInputStream = new FileInputStream(BtestAPKManager.getInstance().apkPath);
                    byte[] content = IOUtil.readBytes(apkInputStream);
                    if (content != null && content.length > 0) {
                        String apkMD5 = StringUtil.toMd5(content);
                        if (BtestAPKManager.getInstance().versionData.getMd5().equalsIgnoreCase(apkMD5)) {
                            // The result is posted to installHandler so that the permission
                            // request or the file delete runs on the handler's looper thread, not
                            // on this worker thread.
                            installHandler.sendEmptyMessage(0);
                        } else {
                            installHandler.sendEmptyMessage(1);
                        }
                    }
                } catch (Exception e) {
                    QLog.e(TAG, "verify apk failed: " + e.getMessage());
                } finally {
                    // Both flags are reset in finally, so a later startVerify can run again
                    // whether the check passed, failed or threw.
                    verifying = false;
                    verifyStarted = false;
                    IOUtil.closeQuietly(apkInputStream);
                }
            }
        }
    };
    private InstallHandler installHandler = new InstallHandler(this);

    /**
     * Holds the manager through a weak reference; if that reference has been cleared, the message
     * is dropped.
     */
    private static class InstallHandler extends Handler {
        WeakReference<BtestAPKManager> managerRef;

        InstallHandler(BtestAPKManager manager) {
            this.managerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {// 安装新版本
                    BtestAPKManager manager = managerRef.get();
                    if (manager != null) {
                        manager.requestInstallPermission();
                    }
                    break;
                }
                case 1: {// MD5校验失败，删除APK文件
                    BtestAPKManager manager = managerRef.get();
                    if (manager != null) {
                        if (!TextUtils.isEmpty(manager.apkPath)) {
                            File apkFile = new File(manager.apkPath);
                            if (apkFile.delete()) {
                                QLog.de(TAG, "delete apk file " + manager.apkPath
                                        + " success!!!");
                            }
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
     * Created eagerly when the class loads. The constructor always creates the downloader, and
     * startDownload recreates it only if it is null.
     */
    private static BtestAPKManager instance = new BtestAPKManager();

    private BtestAPKManager() {
        if (downloader == null) {
            downloader = new TPDDXCFileDownloaderEx();
        }
    }

    public static BtestAPKManager getInstance() {
        return instance;
    }


    /**
     * Does nothing without a context or version data. Example: if a file from an earlier run
     * already exists at apkPath, no download starts and that file is verified instead. If its MD5
     * does not match, the handler deletes it, and the next call downloads the file again.
     */
    public void startUpdate(Context context) {
        if (context != null && versionData != null) {
            if (getInstance().isApkDownloaded()) {
                getInstance().startVerify();
            } else {
                // Storage must be mounted because the APK path points into it.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    getInstance().startDownload();
                    TPToast.shortTimeShow(context, "示例行情安装包下载中...");
                } else {
                    TPToast.shortTimeShow(context, "失败：未找到SD卡");
                }
            }
        }
    }


    public void setVersionData(VersionCheckData data) {
        this.versionData = data;
        updateApkPath();
    }

    /**
     * The file name is the new version plus ".apk", so version "8.1.0" gives "8.1.0.apk", which
     * TPPathUtil turns into a full path. Without mounted storage apkPath becomes null. With no
     * version, apkPath keeps its previous value.
     */
    private void updateApkPath() {
        if (this.versionData != null && this.versionData.getNewVersion() != null) {
            String fileName = this.versionData.getNewVersion() + ".apk";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                this.apkPath = TPPathUtil.getFullPath(fileName, 8577920);
            } else {
                this.apkPath = null;
            }
        }
    }


    /**
     * Returns false when a download is already running, when there is no version data or path, or
     * when the file already exists; otherwise it returns what downloadFile reports. The
     * downloading flag is set whenever the URL is non-empty, whatever downloadFile returns. It is
     * cleared only by cancelDownload, onDDXCCompleted or onDDXCFailed.
     */
    public boolean startDownload() {
        if (downloading || versionData == null || apkPath == null || apkPath.length() <= 0) {
            return false;
        }
        if (isApkDownloaded()) {
            return false;
        }
        boolean succ = false;
        String url = versionData.getUpdateUrl();
        if (url != null && url.length() != 0) {
            if (downloader == null) {
                downloader = new TPDDXCFileDownloaderEx();
            }
            succ = downloader.downloadFile(
                    url, apkPath, false, true,
                    this);
            downloading = true;
        }
        return succ;
    }


    /**
     * Cancels by the update URL, which is the same key the download was started with. The flag is
     * cleared even when there is no downloader or no version data.
     */
    public void cancelDownload() {
        if (downloader != null) {
            if (versionData != null) {
                String url = versionData.getUpdateUrl();
                downloader.cancelDownload(url);
            }
        }
        downloading = false;
    }


    /**
     * Returns true whenever a path exists, even if a check is already running. verifyStarted keeps
     * a second thread from starting.
     */
    public boolean startVerify() {
        if (apkPath == null) {
            return false;
        }
        if (!verifyStarted) {
            verifyStarted = true;
            new Thread(verifyRunnable).start();
        }
        return true;
    }

    /**
     * If permission is granted, the installer is launched. If it is denied, only a toast is shown
     * and the checked file stays in place, so a later startUpdate verifies it again instead of
     * downloading it.
     */
    private void requestInstallPermission() {
        SoulPermission.getInstance().checkAndRequestPermission(
                Special.UNKNOWN_APP_SOURCES,
                new SpecialPermissionListener() {
                    @Override
                    public void onGranted(Special permission) {
                        // 成员方法，权限通过，可直接调用安装方法
                        QLog.de(TAG, "8.0以上的系统，成功获取了安装权限");
                        installApk();
                    }

                    @Override
                    public void onDenied(Special permission) {

                        QLog.de(TAG, "8.0以上的系统，获取安装权限失败");
                        TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources()
                                .getString(R.string.common_install_deny_tips));
                    }
                });
    }

    /**
     * Builds a VIEW intent for the APK through FileProvider7 with the package-archive MIME type.
     * NEW_TASK is required because the intent is started from the application context rather than
     * from an activity. installStarted is set before the launch and is reset if any step throws.
     */
    private void installApk() {
        try {
            CBossReporter.reportEventName("b_apk_download_complete");
            installStarted = true;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            FileProvider7.setIntentDataAndType(PConfiguration.sApplicationContext, intent,
                    "application/vnd.android.package-archive", new File(apkPath), true);
            PConfiguration.sApplicationContext.startActivity(intent);
        } catch (Exception e) {
            installStarted = false;
        }
    }


    /**
     * Only checks that the file exists, not that it is complete; the MD5 check decides whether the
     * file is usable.
     */
    public boolean isApkDownloaded() {
        return (apkPath != null) && new File(apkPath).exists();
    }



    @Override
    public void onReportInfo(String percent) {}

    @Override
    public void onDDXCStart(String url) {}

    @Override
    public void onDDXCProgress(int downloadSize,
                               int fileSize) {
        QLog.d("tester", "onDDXCProgress: downloadSize:" + downloadSize + ", fileSize:" + fileSize + ", rate:%.2f" + (downloadSize * 100.0f / fileSize) + "%");
    }

    /**
     * Unregisters networkReceiver if one is set and ignores the exception thrown when it was not
     * registered. It then clears the downloading flag and verifies the finished file.
     */
    @Override
    public void onDDXCCompleted(String url, String destPath) {
        QLog.e("tester", "onDDXCCompleted_unregisterNetWorkListner");
        if (networkReceiver != null) {
            try {
                PConfiguration.sApplicationContext.unregisterReceiver(networkReceiver);
            } catch (Exception e) {
                //no-op
            }
        }
        downloading = false;
        startVerify();
    }

    /**
     * Only clears the flag, so the next startUpdate or startDownload can try again.
     */
    @Override
    public void onDDXCFailed(String url, String destPath, int statusCode,
                             int downloadErrorCode, String failedReason) {
        QLog.e("tester", "onDDXCFailed: url= " + url + ";error= " + statusCode + "; downloadError= " + downloadErrorCode);
        downloading = false;
    }

    /**
     * Lets another delegate follow the same download, keyed by its URL. Nothing happens if the
     * downloader is null.
     */
    public void addDownloadListener(String url, TPDDXCFileDownloaderEx.DDXCDownloaderDelegate delegate) {
        if (downloader != null) {
            downloader.addDownloaderListener(url, delegate);
        }
    }

    public void removeDownloadListener(String url, TPDDXCFileDownloaderEx.DDXCDownloaderDelegate delegate) {
        if (downloader != null) {
            downloader.removeDownloaderListener(url, delegate);
        }
    }

    /**
     * Falls back to a generic title when no version is known.
     */
    public String getUpdateTitle() {
        if (versionData != null && versionData.getNewVersion() != null) {
            return "示例行情" + versionData.getNewVersion() + "版本";
        }
        return "示例行情新版本";
    }

}
