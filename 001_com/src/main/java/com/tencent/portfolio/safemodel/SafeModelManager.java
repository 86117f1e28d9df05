/*
 * Singleton that turns version-check and download callbacks into a FixStatus and announces each
 * change by broadcasting VERSION_CHECK_STATUS_BROADCAST through the context given to init. A valid
 * version result is handed to SafeModelAPKManager, and this manager registers itself for the
 * download's callbacks. It drives the progress bar and starts APK verification when the download
 * completes. syncTinkerStatus can override a failed status with the patch status.
 */
package com.tencent.portfolio.safemodel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.tencent.foundation.connection.TPDDXCFileDownloaderEx;
import com.tencent.portfolio.appinit.BuglyManager;
import com.tencent.portfolio.settings.VersionCheckAgent;
import com.tencent.portfolio.settings.VersionCheckData;

public class SafeModelManager implements TPDDXCFileDownloaderEx.DDXCDownloaderDelegate, VersionCheckAgent.VersionCheckListener {
  public Context context;

  /**
   * Starts as CHECK_VERSIONING and changes only in the callbacks below and in syncTinkerStatus.
   */
  public FixStatus status = FixStatus.CHECK_VERSIONING;
  private static SafeModelManager instance = new SafeModelManager();
  private ProgressBar progressBar;
  private SafeModelVersionCheck versionCheck = null;

  private SafeModelManager() {
  }

  public static SafeModelManager getInstance() {
    return instance;
  }

  public void init(Context context) {
    this.context = context;
    versionCheck = new SafeModelVersionCheck();
    versionCheck.setListener(this);
    // init must run before any callback and before getVersionData, since notifyStatusChanged uses
    // context and getVersionData dereferences versionCheck.
    versionCheck.requestVersionCheck();
  }

  public VersionCheckData getVersionData() {
    return versionCheck.getVersionData();
  }

  public void setProgressBar(ProgressBar progressBar) {
    this.progressBar = progressBar;
  }

  @Override public void onReportInfo(String s) {

  }

  @Override public void onDDXCStart(String s) {
    notifyStatusChanged();
  }

  @Override
  public void onDDXCProgress(int downloadSize, int fileSize) {
    if (progressBar != null) {
      // Computed in double, so for example 512 of 2048 bytes gives 25. A fileSize of 0 gives
      // Infinity or NaN, which cast to Integer.MAX_VALUE or 0.
      progressBar.setProgress((int)(downloadSize * 100.0 / fileSize));
    }
  }

  @Override public void onDDXCCompleted(String url, String localPath) {
    if (progressBar != null) {
      progressBar.setProgress(progressBar.getMax());
    }
    // Marks success and then starts MD5 verification, whose result leads to install or deletion.
    status = FixStatus.NEW_VERSION_DOWNLOAD_SUCCESS;
    SafeModelAPKManager.getInstance().verifyApk();
    notifyStatusChanged();
  }

  @Override public void onDDXCFailed(String s, String s1, int i, int i1, String s2) {
    status = FixStatus.NEW_VERSION_DOWNLOAD_FAILED;
    notifyStatusChanged();
  }

  @Override public void onVersionCheckComplete() {
    VersionCheckData data = versionCheck.getVersionData();
    // Only code 0 with a non-empty update URL counts as a new version; anything else becomes
    // CHECK_VERSION_FAILED.
    if (data != null && data.getCode() == 0 && !TextUtils.isEmpty(data.getUpdateUrl())) {
      SafeModelAPKManager.getInstance().setVersionData(data);
      // Registers for the download's progress and completion callbacks. An APK already on disk
      // skips straight to the success status.
      SafeModelAPKManager.getInstance().addDownloadListener(data.getUpdateUrl(), this);
      if(SafeModelAPKManager.getInstance().hasDownloadedApk()) {
        status = FixStatus.NEW_VERSION_DOWNLOAD_SUCCESS;
      } else {
        status = FixStatus.NEW_VERSION;
      }
    } else {
      status = FixStatus.CHECK_VERSION_FAILED;
    }

    notifyStatusChanged();
  }

  @Override public void onVersionCheckFailed(int i, int i1) {
    status = FixStatus.CHECK_VERSION_FAILED;
    notifyStatusChanged();
  }

  public void syncTinkerStatus() {
    // The patch status replaces the current status only after a version-check or download failure.
    // PATCHING matches no case and leaves the status unchanged.
    if (BuglyManager.INSTANCE.mTinkerStatusListener != null &&
        (getInstance().status == FixStatus.CHECK_VERSION_FAILED || getInstance().status == FixStatus.NEW_VERSION_DOWNLOAD_FAILED)) {
      switch (BuglyManager.INSTANCE.mTinkerStatusListener.status) {
        case PATCH_FAILED:
          getInstance().status = FixStatus.PATCH_FAILED;
          break;
        case PATCH_LOAD:
        case PATCH_DOWNLOAD_SUCCESS:
          getInstance().status = FixStatus.PATCH_LOAD;
          break;
        case PATCH_FIX_SUCCESS:
          getInstance().status = FixStatus.PATCH_SUCCESS;
          break;
      }
    }
  }

  private void notifyStatusChanged() {
    context.sendBroadcast(new Intent("VERSION_CHECK_STATUS_BROADCAST"));
  }
}
