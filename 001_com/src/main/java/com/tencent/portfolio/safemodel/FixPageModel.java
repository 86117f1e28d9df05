/*
 * Drives the safe-mode repair page from two statuses: the shared SafeModelManager FixStatus and
 * the Tinker patch listener status held by BuglyManager. refreshPageState handles the new-version
 * download states and then always calls updatePatchUi for the patch states. onClick moves the
 * FixStatus forward and starts a download, verifies the APK or exits. A Handler timeout limits how
 * long the progress overlay waits for a patch, and marks the patch failed when the limit passes.
 * The clear-cache button empties graph data and runs a confirm dialog; CacheDeleted reports the
 * result back through notiCacheDeleteCompleted.
 */
package com.tencent.portfolio.safemodel;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.R;
import com.tencent.portfolio.appinit.BuglyManager;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.settings.CacheDeleted;
import com.tencent.portfolio.settings.VersionCheckData;

public class FixPageModel implements View.OnClickListener, CacheDeleted.CacheDeleteCompleted{
    private SafeModelActivity activity;
    private ViewGroup container;
    private View pageView;
    private View progressContainer;
    private ProgressBar progressBar;
    private TextView actionButton;
    private TextView clearCacheButton;
    private TextView tipsText;
    /**
     * Counts timeout extensions. It is never reset, so only the first timeout that finds
     * PATCH_LOAD gets the extra 20 s.
     */
    private int waitCount;
    private CacheDeleted cacheDeleter = null;
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The first timeout during PATCH_LOAD waits 20 s more. For example, a 15 s timeout
            // started from onClick becomes 35 s before failure.
            if (SafeModelManager.getInstance().status == FixStatus.PATCH_LOAD && waitCount == 0) {
                waitCount++;
                timeoutHandler.sendEmptyMessageDelayed(0, 20000);
            } else {
                // Marks the listener failed unless the fix already succeeded, so updatePatchUi can
                // reach its PATCH_FAILED branch.
                if (BuglyManager.INSTANCE.mTinkerStatusListener.status != TinkerPatchStatus.PATCH_FIX_SUCCESS){
                    BuglyManager.INSTANCE.mTinkerStatusListener.status = TinkerPatchStatus.PATCH_FAILED;
                }
                updatePatchUi();
                progressContainer.setVisibility(View.GONE);
            }
            return true;
        }
    });

    public FixPageModel(SafeModelActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
        // Inflates at once, so every view field is set before any other method runs.
        initViews();
    }

    public View getPageView() {
        if (pageView == null) {
            initViews();
        }
        // A view that still has a parent cannot be added to another container, so it is detached
        // first.
        if (pageView.getParent() instanceof ViewGroup) {
            ((ViewGroup) pageView.getParent()).removeView(pageView);
        }
        return pageView;
    }

    private void initViews() {
        // attachToRoot is false, so the container only supplies layout params and the caller
        // decides where the page goes.
        pageView = LayoutInflater.from(activity).inflate(R.layout.safe_model_page2_layout, container, false);
        progressContainer = pageView.findViewById(R.id.progress);
        progressBar = (ProgressBar) pageView.findViewById(R.id.new_version_progressBar);
        actionButton = (TextView) pageView.findViewById(R.id.button);
        clearCacheButton = (TextView) pageView.findViewById(R.id.button_clear);
        tipsText = (TextView) pageView.findViewById(R.id.tips);
        actionButton.setOnClickListener(this);
        clearCacheButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 在线数据模式数据清理
                GGraphDataRegister.clearAll();
                // The deleter is created once and reused. Its listener is set again on each click
                // because notiCacheDeleteCompleted clears it.
                if (cacheDeleter == null) {
                    cacheDeleter = new CacheDeleted(activity);
                }
                cacheDeleter.setCompleteListener(FixPageModel.this);
                cacheDeleter.showConfirmDialog();
            }
        });
        // Hands this page's progress bar to the manager, so the manager refers to the most
        // recently inflated bar.
        SafeModelManager.getInstance().setProgressBar(progressBar);
    }

    private void updatePatchUi(){
        // Patch states are shown only after a version check or download failed, or once a patch
        // state has been reached.
        if ((BuglyManager.INSTANCE.mTinkerStatusListener != null && (SafeModelManager.getInstance().status == FixStatus.CHECK_VERSION_FAILED || SafeModelManager.getInstance().status == FixStatus.NEW_VERSION_DOWNLOAD_FAILED))
                || SafeModelManager.getInstance().status == FixStatus.PATCH_FAILED
                || SafeModelManager.getInstance().status == FixStatus.PATCH_SUCCESS || SafeModelManager.getInstance().status == FixStatus.PATCH_LOAD) {
            // Switches on the Tinker listener status, not the FixStatus; each branch copies the
            // result into FixStatus.
            switch (BuglyManager.INSTANCE.mTinkerStatusListener.status) {
                case PATCHING:
                    if (SafeModelManager.getInstance().status == FixStatus.NEW_VERSION_DOWNLOAD_FAILED) {
                        tipsText.setText("新版本下载失败，在线修复中.....");
                    }

                    break;
                case PATCH_FAILED:
                    // Once the patch has failed, the Exit button and the clear-cache option are
                    // shown, and the pending timeout is cancelled.
                    timeoutHandler.removeCallbacksAndMessages(null);// failed时取消handler的timeout
                    progressContainer.setVisibility(View.GONE);
                    tipsText.setText("暂时无法修复，可以尝试清理缓存，并随时关注版本更新");
                    SafeModelManager.getInstance().status = FixStatus.PATCH_FAILED;
                    actionButton.setText("退出应用");
                    clearCacheButton.setVisibility(View.VISIBLE);
                    actionButton.setEnabled(true);
                    break;
                case PATCH_LOAD:
                case PATCH_DOWNLOAD_SUCCESS:
                    // Setting PATCH_LOAD here is what lets the timeout handler grant its one
                    // extension.
                    SafeModelManager.getInstance().status = FixStatus.PATCH_LOAD;
                    break;
                case PATCH_FIX_SUCCESS:
                    if (PConfiguration.sSharedPreferences != null){
                        // commit writes synchronously, so the flag is stored even if the user
                        // exits right away.
                        PConfiguration.sSharedPreferences.edit().putBoolean("safe_model_fix_success", true).commit();
                    }
                    timeoutHandler.removeCallbacksAndMessages(null);// success时取消handler的timeout
                    progressContainer.setVisibility(View.GONE);
                    // PATCH_SUCCESS makes the next click call activity.exit.
                    SafeModelManager.getInstance().status = FixStatus.PATCH_SUCCESS;
                    tipsText.setText("修复成功，请重新启动");
                    actionButton.setText("退出应用");
                    actionButton.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    }


    public void refreshPageState() {
        switch (SafeModelManager.getInstance().status) {
            case NEW_VERSION:
                timeoutHandler.removeCallbacksAndMessages(null);// newversion时取消handler的timeout
                progressContainer.setVisibility(View.GONE);
                // If an APK is already downloaded, the status becomes NEW_VERSION_DOWNLOAD_SUCCESS
                // and this method calls itself once to show that state; in that case updatePatchUi
                // also runs twice.
                if (SafeModelAPKManager.getInstance().hasDownloadedApk()) {
                    // 若在2g网络或wifi下之前已经下载好了
                    SafeModelManager.getInstance().status = FixStatus.NEW_VERSION_DOWNLOAD_SUCCESS;
                    refreshPageState();
                } else {
                    SafeModelAPKManager.getInstance().startDownload();
                    tipsText.setText("发现新版本，点击下载安装");
                    actionButton.setText("安装新版本");
                    actionButton.setEnabled(true);
                }
                break;
            case NEW_VERSION_DOWNLOADING:
                timeoutHandler.removeCallbacksAndMessages(null);// newversiondownloading时取消handler的timeout
                progressContainer.setVisibility(View.GONE);
                // The progress bar becomes visible here, which later lets the success branch
                // verify the APK.
                progressBar.setVisibility(View.VISIBLE);
                tipsText.setText("下载中...");
                actionButton.setText("安装新版本");
                // The button stays disabled until the download finishes.
                actionButton.setEnabled(false);
                break;
            case NEW_VERSION_DOWNLOAD_SUCCESS:
                // Does nothing unless the APK file exists.
                if (SafeModelAPKManager.getInstance().hasDownloadedApk()) {
                    timeoutHandler.removeCallbacksAndMessages(null);// downloadsuccess时取消handler的timeout
                    progressContainer.setVisibility(View.GONE);
                    progressBar.setProgress(100);
                    tipsText.setText("新版本下载完成");
                    actionButton.setText("安装新版本修复问题");
                    actionButton.setEnabled(true);
                    // Verifies the APK only when the download was shown on this page, which is
                    // when the bar is visible.
                    if (progressBar.getVisibility() == View.VISIBLE) {
                        SafeModelAPKManager.getInstance().verifyApk();
                    }
                    if (PConfiguration.sSharedPreferences != null) {
                        PConfiguration.sSharedPreferences.edit().putBoolean("safe_model_fix_success", true).commit();
                    }

                }
                break;
            case NEW_VERSION_DOWNLOAD_FAILED:
                tipsText.setText("新版本下载失败");
                // The button keeps no label but stays enabled.
                actionButton.setText("");
                actionButton.setEnabled(true);
                break;
            default:
                break;

        }
        // Runs last, so a patch state can overwrite the text set for a version state.
        updatePatchUi();

    }

    @Override
    public void onClick(View v) {
        if (SafeModelManager.getInstance().status == FixStatus.NEW_VERSION) {
            VersionCheckData data = SafeModelManager.getInstance().getVersionData();
            // Acts only when the version data has code 0 and a non-empty update URL; otherwise the
            // click does nothing.
            if (data != null && data.getCode() == 0 && !TextUtils.isEmpty(data.getUpdateUrl())) {
                if (SafeModelAPKManager.getInstance().hasDownloadedApk()) {
                    // 若在2g网络或wifi下之前已经下载好了
                    SafeModelManager.getInstance().status = FixStatus.NEW_VERSION_DOWNLOAD_SUCCESS;
                    SafeModelAPKManager.getInstance().verifyApk();
                } else {
                    SafeModelAPKManager.getInstance().startDownload();
                    SafeModelManager.getInstance().status = FixStatus.NEW_VERSION_DOWNLOADING;
                }
                refreshPageState();
            }
        } else if (SafeModelManager.getInstance().status == FixStatus.NEW_VERSION_DOWNLOAD_SUCCESS) {
            // A later click after the download succeeded verifies the APK again.
            SafeModelAPKManager.getInstance().verifyApk();
        } else if (SafeModelManager.getInstance().status == FixStatus.PATCH_SUCCESS || SafeModelManager.getInstance().status == FixStatus.PATCH_FAILED) {
            // Both final patch states turn the button into Exit.
            activity.exit();
        } else if ("自动修复".equals(actionButton.getText())) {
            //如果第一次修复失败，并且已经隐藏了，点击的时候进入弹框
            if (progressContainer.getVisibility() == View.GONE) {
                // The check compares the button's label text. It reopens the overlay only if the
                // overlay is hidden, and starts a fresh 15 s timeout.
                progressContainer.setVisibility(View.VISIBLE);
                timeoutHandler.sendEmptyMessageDelayed(0, 15000);
            }
        }

    }

    @Override
    public void notiCacheDeleteCompleted() {
        // The listener is cleared and the button disabled, so the same result is not reported or
        // requested again.
        cacheDeleter.clearCompleteListener();
		clearCacheButton.setText("缓存清理成功");
		clearCacheButton.setEnabled(false);
    }

}
