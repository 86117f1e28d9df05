/*
 * Singleton that fetches the update APK named in the version-check data, checks the finished file
 * against the server MD5 on a worker thread, and then either asks for permission and installs it
 * or deletes it. setVersionData must come first, because it sets versionData and apkPath, and
 * startDownload, verifyApk and hasDownloadedApk all refuse to act while apkPath is null. The
 * downloader callbacks clear the downloading flag. verifyApk runs verifyTask on a new thread, and
 * that task reports back through InstallHandler. What 0 means the hash matched and leads to the
 * permission request and install. What 1 means a mismatch and deletes the file.
 */
package com.tencent.portfolio.safemodel;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Special;
import com.qw.soul.permission.callbcak.SpecialPermissionListener;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPDDXCFileDownloaderEx;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.settings.ApkInstallUtils;
import com.tencent.portfolio.settings.VersionCheckData;
import com.tencent.portfolio.utils.IOUtil;
import com.tencent.portfolio.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;

public class SafeModelAPKManager implements TPDDXCFileDownloaderEx.DDXCDownloaderDelegate {
  private static final String logTag = SafeModelAPKManager.class.getSimpleName();
  /**
   * Created eagerly when the class loads, and the constructor builds the downloader, so downloader
   * is non-null from the start.
   */
  private static SafeModelAPKManager instance = new SafeModelAPKManager();

  /**
   * Holds data only when the server code was 0; null input or code 1 clears it.
   */
  private VersionCheckData versionData;
  /**
   * Null until version data with a version string arrives, and also null when external storage is
   * not mounted.
   */
  private String apkPath;                 // apk所在路径

  private TPDDXCFileDownloaderEx downloader = null;           // 下载器

  /**
   * Set by startDownload and cleared by onDDXCCompleted or onDDXCFailed, so a second start is
   * refused while a download is in flight.
   */
  private boolean downloading = false;
  private boolean verifyPending = false;
  private boolean verifying = false;
  private InstallHandler installHandler = new InstallHandler(this);

  private SafeModelAPKManager() {
    if (downloader == null) {
      downloader = new TPDDXCFileDownloaderEx();
    }
  }

  public static SafeModelAPKManager getInstance() {
    return instance;
  }

  // 设置版本自动更新数据
  public void setVersionData(VersionCheckData newVersionData) {
    // Null and code 1 both clear the data and the path, and code 0 stores the data and recomputes
    // the path. Any other code leaves the previous state untouched.
    if (newVersionData == null) {
      versionData = null;
      apkPath = null;
    } else if (newVersionData.getCode() == 1) {
      versionData = null;
      apkPath = null;
    } else if (newVersionData.getCode() == 0) {
      versionData = newVersionData;
      updateApkPath();
    }
  }

  /**
   * 更新apk的保存地址
   */
  private void updateApkPath() {
    if (versionData == null || versionData.getNewVersion() == null) {
      return;
    }

    // For example, a new version "5.2.0" gives the file name "5.2.0.apk", which is then resolved
    // to a full path.
    String fileName = versionData.getNewVersion() + ".apk";
    // Without mounted external storage apkPath becomes null, and every entry point below then
    // returns false.
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      this.apkPath = TPPathUtil.getFullPath(fileName, 8577920);
    } else {
      this.apkPath = null;
    }
  }

  /**
   * 对外接口：开始下载apk
   * @return 成功与否
   */
  public boolean startDownload() {
    if (downloading) {
      return false;
    }

    if (versionData == null || apkPath == null || apkPath.length() <= 0) {
      return false;
    }

    // Only the file's existence is checked here, so any file at apkPath stops a new download; the
    // MD5 comparison happens later in verifyTask.
    if (hasDownloadedApk()) {
      return false;
    }

    String originUrl = versionData.getUpdateUrl();
    if (originUrl == null || originUrl.length() == 0) {
      return false;
    }

    if (downloader == null) {
      downloader = new TPDDXCFileDownloaderEx();
    }
    // This manager is passed as delegate, so its completion and failure callbacks are what reset
    // downloading.
    boolean ret = downloader.downloadFile(originUrl, apkPath, false, true, this);
    downloading = true;
    return ret;
  }

  /**
   * Reads the whole file to compute an MD5, hex-encodes it and compares it with the server value.
   * An empty digest or any exception sends no message at all.
   */
  private Runnable verifyTask = new Runnable() {
    @Override
    public void run() {
      if (verifying) {
        return;
      }

      if(apkPath == null || versionData == null || TextUtils.isEmpty(versionData.getMd5())) {
        return;
      }

      FileInputStream apkFile = null;
      try {
        // Set inside the try so that the finally block clears it on every exit path, including the
        // early return for an empty digest.
        verifying = true;
        apkFile = new FileInputStream(getInstance().apkPath);
        byte[] digest = IOUtil.computeMd5(apkFile);
        if (digest == null || digest.length <= 0) {
          return;
        }

        String fileMD5 = StringUtil.toHexString(digest);
        // equalsIgnoreCase lets an uppercase server hash match the hex string computed here.
        if (getInstance().versionData.getMd5().equalsIgnoreCase(fileMD5)) {
          // Posting through the handler moves the permission request and the delete off this
          // worker thread onto the handler's looper.
          installHandler.sendEmptyMessage(0);
        } else {
          installHandler.sendEmptyMessage(1);
        }
      } catch (Exception e) {
        QLog.e(logTag, "verify apk failed: " + e);
      } finally {
        verifying = false;
        IOUtil.closeQuietly(apkFile);
      }
    }
  };

  /**
   * 校验apk是否合法
   *
   * @return 是否已开始校验
   */
  public boolean verifyApk() {
    // Returns true once the thread starts, not when the check passes; the outcome arrives only
    // through InstallHandler.
    if (apkPath == null) {
      return false;
    }

    Thread thread = new Thread(verifyTask);
    thread.start();
    return true;
  }

  /**
   * 申请安装应用权限
   */
  private void requestInstallPermission() {
    // Asks for the unknown-app-sources special permission. If granted it installs; if denied it
    // only shows a toast and leaves the file in place.
    SoulPermission.getInstance().checkAndRequestPermission(Special.UNKNOWN_APP_SOURCES, new SpecialPermissionListener() {
      @Override
      public void onGranted(Special special) {
        QLog.de(logTag, "8.0以上的系统，成功获取了安装权限");
        installApk();
      }

      @Override
      public void onDenied(Special special) {
        QLog.de(logTag, "8.0以上的系统，获取安装权限失败");
        TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources().getString(R.string.common_install_deny_tips));
      }
    });
  }

  /**
   * 安装apk
   */
  public void installApk() {
    try {
      // A failure is only logged; callers get no result back.
      ApkInstallUtils.installApk(this.apkPath);
    } catch (Exception e) {
      QLog.e(logTag, "install apk failed: " + e);
    }
  }

  /**
   * 是否已经下载好了apk
   */
  public boolean hasDownloadedApk() {
    if (apkPath == null) {
      return false;
    }

    File apkFile = new File(apkPath);
    if (apkFile.exists()) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void onReportInfo(String info) {

  }

  /**
   * 下载进度回调
   * @param downloadSize 已经下载的数据的大小
   * @param fileSize 文件总的大小
   */
  @Override
  public void onDDXCProgress(int downloadSize, int fileSize) {
    // Progress is only logged here; SafeModelManager, registered through addDownloadListener,
    // drives the progress bar.
    QLog.d("download", "onDDXCProgress: downloadSize:" + downloadSize +", fileSize:" + fileSize
            + ", rate:%.2f" + downloadSize * 100f/fileSize + "%");
  }

  /**
   * 下载完成
   */
  @Override
  public void onDDXCCompleted(String url, String path) {
    QLog.e("download", "onDDXCCompleted_unregisterNetWorkListner");
    downloading = false;
    // Starts verification after the download only when verifyPending was set, and clears the flag
    // first so it runs once.
    if (verifyPending) {
      verifyPending = false;
      verifyApk();
    }
  }

  /**
   * 下载失败
   */
  @Override
  public void onDDXCFailed(String url, String path, int i, int j, String errMsg) {
    QLog.e("download", "onDDXCFailed: url= " + url + ";error= " + i + "; downloadError= " + j);
    downloading = false;
  }

  /**
   * 下载开始回调
   */
  @Override
  public void onDDXCStart(String url) {
    // no-op
  }

  /**
   * 由调用者添加一个下载的监听者
   * @param url 监听的url
   * @param delegate 监听者
   */
  public void addDownloadListener(String url, TPDDXCFileDownloaderEx.DDXCDownloaderDelegate delegate) {
    // Lets another delegate receive callbacks for the same URL; SafeModelManager uses this to
    // follow the download.
    if (downloader != null) {
      downloader.addDownloaderListener(url, delegate);
    }
  }

  /**
   * Static with a weak reference, so the handler holds no strong reference to the manager. The
   * no-argument Handler binds to the Looper of the thread that runs the static initializer.
   */
  private static class InstallHandler extends Handler {
    WeakReference<SafeModelAPKManager> managerRef;

    InstallHandler(SafeModelAPKManager manager) {
      managerRef = new WeakReference<>(manager);
    }

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        // What 0 is sent when the computed MD5 matches the server value.
        case 0:
          SafeModelAPKManager manager = managerRef.get();

          if (manager != null) {
            manager.requestInstallPermission();
          }
          break;

        // What 1 is sent on mismatch. Deleting the file makes hasDownloadedApk false again, so
        // startDownload can fetch a fresh copy.
        case 1:
          manager = managerRef.get();
          if (manager != null && !TextUtils.isEmpty(manager.apkPath)) {
            File delFileHandle = new File(manager.apkPath);
            if (delFileHandle.delete()) {
              QLog.de(logTag, "delete apk file " + manager.apkPath + " success!!!");
            }
          }

          break;
      }
    }
  }
}
