/*
 * Drives one safe-mode page that offers to download and install a newer app version.
 * refreshUpdateState reads the shared SafeModelManager status (a FixStatus) and sets the tip text,
 * the button states and the progress views to match. onClick moves that status forward by starting
 * a download or installing an already downloaded APK through SafeModelAPKManager, then refreshes
 * the page. The next-step button calls the host's toNextPage; it starts disabled, is disabled
 * while downloading, and is enabled in the other states this page handles.
 */
package com.tencent.portfolio.safemodel;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.R;
import com.tencent.portfolio.settings.VersionCheckData;

/**
 * Safe Model-浮层页面 | 新版本下载以及更新
 */

public class VersionUpdatePageModel implements View.OnClickListener {

    private SafeModelActivity hostActivity;
    private ViewGroup container;
    /**
     * Rebuilt by getPageView if it is null; initViews also replaces every child view field.
     */
    private View pageView;

    private View progressContainer;
    private TextView tipsText;
    private ProgressBar progressBar;
    private TextView actionButton;
    private TextView nextStepButton;

    public VersionUpdatePageModel(SafeModelActivity context, ViewGroup container) {
        this.hostActivity = context;
        this.container = container;
        // Views are inflated at construction, so the progress bar is registered with
        // SafeModelManager right away.
        initViews();
    }

    public View getPageView() {
        if (pageView == null) {
            initViews();
        }

        // Detaching from any earlier parent lets the same view be added to a new container, since
        // Android refuses a child that already has a parent.
        if (pageView.getParent() instanceof ViewGroup) {
            ((ViewGroup) pageView.getParent()).removeView(pageView);
        }
        return pageView;
    }

    private void initViews() {
        // attachToRoot is false, so the container only supplies layout params.
        pageView = LayoutInflater.from(hostActivity).inflate(R.layout.safe_model_version_update_page_layout, container, false);
        progressContainer = pageView.findViewById(R.id.progress);
        progressBar = (ProgressBar) pageView.findViewById(R.id.new_version_progressBar);
        actionButton = (TextView) pageView.findViewById(R.id.button);
        nextStepButton = (TextView) pageView.findViewById(R.id.next_step);
        nextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hostActivity.toNextPage();
            }
        });
        tipsText = (TextView) pageView.findViewById(R.id.tips);
        actionButton.setOnClickListener(this);
        // Stays disabled until refreshUpdateState reaches a state that enables it.
        nextStepButton.setEnabled(false);
        // Each inflation registers its own progress bar with the manager, replacing the previous
        // one.
        SafeModelManager.getInstance().setProgressBar(progressBar);
    }

    private void showFailureTips() {
        // Runs after every refresh; in both failure states it hides progress and the action button
        // and replaces the tip, overriding the download-failed text set in the switch.
        if (SafeModelManager.getInstance().status == FixStatus.CHECK_VERSION_FAILED
                || SafeModelManager.getInstance().status == FixStatus.NEW_VERSION_DOWNLOAD_FAILED) {
            progressContainer.setVisibility(View.GONE);
            tipsText.setText("暂时无法自动修复，请随时关注版本更新");
            actionButton.setVisibility(View.GONE);
            nextStepButton.setEnabled(true);
        }
    }

    public void refreshUpdateState() {
        // States without a case here leave the views unchanged, apart from showFailureTips.
        switch (SafeModelManager.getInstance().status) {
            case NEW_VERSION:
                progressContainer.setVisibility(View.GONE);
                // If an APK is already present, the status is promoted and the method runs once
                // more through the success case; showFailureTips then runs in both calls.
                if (SafeModelAPKManager.getInstance().hasDownloadedApk()) {
                    SafeModelManager.getInstance().status = FixStatus.NEW_VERSION_DOWNLOAD_SUCCESS;
                    refreshUpdateState();
                } else {
                    tipsText.setText("发现新版本，点击下载安装");
                    actionButton.setText("安装新版本");
                    actionButton.setEnabled(true);
                    actionButton.setVisibility(View.VISIBLE);
                    nextStepButton.setEnabled(true);
                }
                break;
            case NEW_VERSION_DOWNLOADING:
                progressContainer.setVisibility(View.GONE);
                // The container is hidden but the bar itself is shown; that visibility later
                // decides whether to install automatically.
                progressBar.setVisibility(View.VISIBLE);
                tipsText.setText("下载中...");
                actionButton.setText("安装新版本");
                actionButton.setEnabled(false);
                actionButton.setVisibility(View.VISIBLE);
                nextStepButton.setEnabled(false);
                break;
            case NEW_VERSION_DOWNLOAD_SUCCESS:
                // With a success status but no APK on disk, the views are left unchanged.
                if (SafeModelAPKManager.getInstance().hasDownloadedApk()) {
                    progressContainer.setVisibility(View.GONE);
                    progressBar.setProgress(100);
                    tipsText.setText("新版本下载完成");
                    actionButton.setText("安装新版本");
                    actionButton.setEnabled(true);
                    actionButton.setVisibility(View.VISIBLE);
                    nextStepButton.setEnabled(true);

                    // For example, a tap that starts a download makes the bar visible, so reaching
                    // success installs at once; an APK found at NEW_VERSION never shows the bar,
                    // so the user must tap to install.
                    if (progressBar.getVisibility() == View.VISIBLE) {//进度条显示（本页下载）时才自动安装
                        SafeModelAPKManager.getInstance().installApk();
                    }
                    if (PConfiguration.sSharedPreferences != null) {
                        // commit writes synchronously, so the success flag is saved before
                        // installation continues.
                        PConfiguration.sSharedPreferences.edit().putBoolean("safe_model_fix_success", true).commit();
                    }
                }
                break;
            case CHECK_VERSION_FAILED:
                actionButton.setVisibility(View.GONE);
                nextStepButton.setEnabled(true);
                break;
            case NEW_VERSION_DOWNLOAD_FAILED:
                tipsText.setText("新版本下载失败");
                actionButton.setVisibility(View.GONE);
                nextStepButton.setEnabled(true);
                break;
        }

        showFailureTips();
    }

    @Override
    public void onClick(View v) {
        // Acts only with version data that has code 0 and a non-empty update URL; otherwise a tap
        // in NEW_VERSION does nothing.
        if (SafeModelManager.getInstance().status == FixStatus.NEW_VERSION) {
            VersionCheckData versionCheckData = SafeModelManager.getInstance().getVersionData();
            if (versionCheckData != null && versionCheckData.getCode() == 0
                    && !TextUtils.isEmpty(versionCheckData.getUpdateUrl())) {
                if (SafeModelAPKManager.getInstance().hasDownloadedApk()) {
                    SafeModelManager.getInstance().status = FixStatus.NEW_VERSION_DOWNLOAD_SUCCESS;
                    SafeModelAPKManager.getInstance().installApk();
                } else {
                    // The status is switched to downloading after the download starts, and the
                    // following refresh disables both buttons.
                    SafeModelAPKManager.getInstance().startDownload();
                    SafeModelManager.getInstance().status = FixStatus.NEW_VERSION_DOWNLOADING;
                }
                refreshUpdateState();
            }
        } else if (SafeModelManager.getInstance().status == FixStatus.NEW_VERSION_DOWNLOAD_SUCCESS) {
            // Each tap in the success state starts the install again.
            SafeModelAPKManager.getInstance().installApk();
        }
    }
}
