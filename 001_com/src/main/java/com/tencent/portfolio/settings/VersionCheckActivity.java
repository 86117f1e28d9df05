/*
 * Runs the about/settings screen. It wires tap handlers for the update check, the legal pages, the
 * helper page, error-log upload, a hidden debug entry and cache clearing, and it shows download
 * state in the update button and progress bar. A tap on the update button calls
 * VersionCheckAgent.checkVersion, and the result comes back through onVersionCheckComplete or
 * onVersionCheckFailed. When an update URL is known, the activity registers itself with
 * VersionAPKManager as a download listener, so the onDDXC callbacks drive the progress display.
 * onDestroy cancels any pending check and removes the download listeners added in onCreate and
 * onVersionCheckComplete.
 */
package com.tencent.portfolio.settings;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPDDXCFileDownloaderEx;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

/**
 * 当前版本
 * 检测更新
 * 投资助手
 * 软件许可权利合同
 * 免责声明
 * 问题反馈
 */
public class VersionCheckActivity extends TPBaseActivity implements TPDDXCFileDownloaderEx.DDXCDownloaderDelegate, CacheDeleted.CacheDeleteCompleted, VersionCheckAgent.VersionCheckListener {
    private static final String TAG = "VersionCheckActivity";
    /**
     * Agent owned by this screen and created in onCreate. setListener leaves this activity as its
     * only listener, so checks started here report back only to this screen.
     */
    private VersionCheckAgent mAgent;
    /**
     * Result of the last finished check. onDestroy reads its code and URL to remove the download
     * listener registered for that result.
     */
    private VersionCheckData mData;
    /**
     * Count of logo taps that each came less than 600 ms after the tap before. A slower tap or
     * opening the debug page resets it to zero.
     */
    private int mTaps = 0;
    /**
     * Uptime in ms of the previous logo tap. It starts at 0, so the first tap's interval is the
     * whole uptime and normally falls outside the 600 ms window.
     */
    private long mLastTapTime;
    /**
     * Number of quick taps needed. The first tap of a burst only records its time, so reaching 2
     * takes three taps in a row, each less than 600 ms after the one before.
     */
    private static int TARGET_COUNT = 2;
    private LoginComponent mLoginComponent;
    private RelativeLayout mViewcontroller;
    private ImageView mNewVersion;
    private Button mUpdateBtn;
    private LinearLayout mUpdateProgress;
    private TextView mProgressText;
    private ProgressBar mProgressBar;
    /**
     * Last percentage shown on the progress bar. -1 means nothing shown yet, so the first callback
     * at 1% or more passes the 2-point step test. It is reset to -1 when a download completes or
     * fails.
     */
    private int mLastRate = -1;
    private RelativeLayout mErrorReportRl;
    private RelativeLayout mCacheLayout;
    /**
     * Created on the first cache tap and reused after that. Its completion listener is set before
     * each dialog and cleared in notiCacheDeleteCompleted.
     */
    private CacheDeleted mCacheDeleted = null;
    /**
     * Update URL registered in onCreate when an earlier check had already found an update. It is
     * kept so onDestroy can remove that same listener.
     */
    private String mListenedUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_version_check);
        // May be null. openHelperPage checks for null before calling isLoggedIn.
        mLoginComponent = ModuleManager.getModule(LoginComponent.class);

        mViewcontroller = (RelativeLayout) findViewById(R.id.checkversion_viewcontroller);
        ImageView closeBtn = (ImageView) findViewById(R.id.versioncheck_close_button);
        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(VersionCheckActivity.this);
            }
        });

        TextView appVersionTextView = (TextView) findViewById(R.id.tv_app_version);
        if (appVersionTextView != null)
            appVersionTextView.setText("8.8.0");

        mNewVersion = (ImageView) findViewById(R.id.version_check_new_image);
        // An update may already be known from an earlier check. Listening on its URL here lets
        // this screen receive download callbacks for it without running a new check.
        if (VersionAPKManager.getInstance().hasUpdateAvailable()) {
            mNewVersion.setVisibility(View.VISIBLE);
            String url = VersionAPKManager.getInstance().getUpdateUrl();
            if (!TextUtils.isEmpty(url)) {
                VersionAPKManager.getInstance().addDownloadListener(url, this);
                mListenedUrl = url;
            }
        }

        mUpdateBtn = (Button) findViewById(R.id.version_update_btn);
        // The label depends on whether the APK file is on disk. onResume, onDDXCCompleted and
        // notiCacheDeleteCompleted make the same choice again, because the file can appear or
        // disappear while the screen is open.
        if (VersionAPKManager.getInstance().isApkFileExists()) {
            mUpdateBtn.setText("安装");
        } else {
            mUpdateBtn.setText("更新");
        }
        mUpdateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("set.guanyu.update.click");
                // Disabled before the check so repeated taps do not pile up requests.
                // onVersionCheckComplete and onVersionCheckFailed make it clickable again.
                mUpdateBtn.setClickable(false);
                // Network type 0 is handled as no network: no check is started, a toast is shown
                // and the button is re-enabled at once.
                if (TPNetworkMonitor.getNetworkType() != 0) {
                    mAgent.checkVersion();
                } else {
                    DesignSpecificationToast.INSTANCE.showToast(VersionCheckActivity.this, "网络错误，请检查网络设置");
                    mUpdateBtn.setClickable(true);
                }
            }
        });

        // mAgent is assigned after the update button's listener is set. That order works because
        // the listener reads mAgent only on a tap, after onCreate has returned.
        mAgent = new VersionCheckAgent();
        mAgent.setListener(this);

        TextView helper = (TextView) findViewById(R.id.helper_jump_text);
        helper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHelperPage();
            }
        });

        View viewDisclaimer = findViewById(R.id.disclaimer);
        viewDisclaimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("set.guanyu.shm.click");
                RouterFactory.getInstance().jumpToScheme(
                        VersionCheckActivity.this,
                        "qqstock://DisclaimerPage"
                );
            }
        });

        TextView disclaimer = (TextView) findViewById(R.id.disclaimer_full_text);
        disclaimer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("set.guanyu.xieyi.click");
                Bundle bundle = new Bundle();
                bundle.putString("title", "软件许可协议");
                bundle.putString("page_id", "CLicenseAgreementViewController");
                bundle.putBoolean("refresh_shown", false);
                // Online, the license opens as a remote page. Offline, it falls back to a bundled
                // asset under the Android asset URL and sets local_file for the browser page.
                if (TPNetworkMonitor.getNetworkType() != 0) {
                    bundle.putString("url", "http://portal.example/products/portfolio/copyright.htm");
                } else {
                    String filePath = "setting_software_license_agreement.htm";
                    bundle.putString("url", "file:///android_asset/" + filePath);
                    bundle.putBoolean("local_file", true);
                }

                RouterFactory.getInstance().jumpToSchemeWithBundle(
                        VersionCheckActivity.this,
                        "qqstock://WebBrowser",
                        bundle
                );
            }
        });
        TextView disclaimerPrivacy = (TextView) findViewById(R.id.disclaimer_full_privacy_text);
        disclaimerPrivacy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("set.guanyu.yinsi.click");
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putBoolean("refresh_shown", false);
                bundle.putString("url", "http://portal.example/products/portfolio/privacy.htm");

                RouterFactory.getInstance().jumpToSchemeWithBundle(
                        VersionCheckActivity.this,
                        "qqstock://WebBrowser",
                        bundle
                );
            }
        });
        mErrorReportRl = findViewById(R.id.error_report_item);
        mErrorReportRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("set.guanyu.log.click");
                RouterFactory.getInstance().jumpToScheme(
                        VersionCheckActivity.this,
                        "qqstock://ErrorLogUploadPage"
                );
            }
        });

        // 快速连续点击图标，打开调试选项页面
        View logo = findViewById(R.id.version_check_icon);
        logo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // uptimeMillis is monotonic, so changing the wall clock cannot shorten or stretch
                // the tap interval.
                long timeNow = SystemClock.uptimeMillis();
                long timeInterval = timeNow - mLastTapTime;
                mLastTapTime = timeNow;

                // Example: with taps at 1000, 1400 and 1900 ms uptime, the first interval (1000
                // from 0) resets the count, 400 gives 1 and 500 gives 2, so the debug page opens.
                // Any gap of 600 ms or more sets the count back to 0.
                if (timeInterval < 6 * 100) {
                    mTaps++;

                    if (mTaps >= TARGET_COUNT) {
                        RouterFactory.getInstance().jumpToScheme(
                                VersionCheckActivity.this,
                                "qqstock://DebugOptionsPage"
                        );
                        // Reset after the page opens, so opening it again takes a fresh burst of
                        // taps.
                        mTaps = 0;
                    }
                } else {
                    mTaps = 0;
                }
            }
        });

        mUpdateProgress = findViewById(R.id.update_progress_layout);
        mProgressText = findViewById(R.id.progress_bar_text_view);
        mProgressBar = findViewById(R.id.progress_bar_view);
        mProgressBar.setProgressDrawable(SkinResourcesUtils.getDrawable(R.drawable.update_progress_bg));

        mCacheLayout = (RelativeLayout) findViewById(R.id.sub_common_setting_item_cache);
        // Binds the label, the tap handler and the current cache size. The same call runs in
        // onResume and after downloads and cache deletion so the shown size stays current.
        bindClearCacheItem("清除缓存", mCacheLayout);
    }

    /**
     * Drops the agent's in-flight request, if there is one. onDestroy calls it first so no check
     * is left running for a closed screen.
     */
    public void cancelSearch() {
        mAgent.cancelCheck();
    }

    @Override
    protected void onResume() {
        super.onResume();
        QLog.d(TAG, "onResume");

        // For channel ID "16", the check-update row and its divider are hidden.
        // VersionCheckAgent.checkVersion also returns false without sending a request for that
        // channel.
        View view = findViewById(R.id.version_check);
        if (view != null && PConfigurationCore.sChannelID.equals("16"))
            view.setVisibility(View.GONE);

        view = findViewById(R.id.devider_line2);
        if (view != null && PConfigurationCore.sChannelID.equals("16"))
            view.setVisibility(View.GONE);

        if (VersionAPKManager.getInstance().isApkFileExists()) {
            mUpdateBtn.setText("安装");
        } else {
            mUpdateBtn.setText("更新");
        }
        // Re-bound on every resume because the cache may have changed while another screen was in
        // front.
        bindClearCacheItem("清除缓存", mCacheLayout);
    }

    @Override
    protected void onStart() {
        super.onStart();
        QLog.d(TAG, "onStart");
    }

    @Override
    protected void onDestroy() {
        cancelSearch();
        super.onDestroy();
        // The listener is removed for an update found by this check and for one added in
        // onCreate from an earlier check.
        if (mData != null && mData.getCode() == 0) {
            VersionAPKManager.getInstance().removeDownloadListener(mData.getUpdateUrl(), this);
        }
        if (mListenedUrl != null) {
            VersionAPKManager.getInstance().removeDownloadListener(mListenedUrl, this);
        }
    }

    // 返回键
    @Override
    public void onBackPressed() {
        TPActivityHelper.closeActivity(this);
    }

    // 查询新版本完根据得到的数据，进行相应的操作
    @Override
    public void onVersionCheckComplete() {
        // Made clickable first so the button works again whatever the result is.
        mUpdateBtn.setClickable(true);
        // The data is read from the agent rather than passed in. When the agent holds none, this
        // method only re-enables the button.
        mData = mAgent.getVersionCheckData();
        if (mData != null) {
            int code = mData.getCode();
            // Code 1 means no update and 0 means an update exists. Any other code from the server
            // is shown as a failed check.
            if (code == 1) {
                TPToast.showToast(mViewcontroller, "您的客户端已经是最新版本！");
            } else if (code == 0) {
                mNewVersion.setVisibility(View.VISIBLE);
                VersionAPKManager.getInstance().showUpdateDialog(this, true);
                // Registers for download callbacks on the new URL. onDestroy removes this listener
                // using the URL from the same mData.
                VersionAPKManager.getInstance().addDownloadListener(mData.getUpdateUrl(), this);
            } else {
                TPToast.showToast(mViewcontroller, "检查更新失败，请稍后尝试！");
            }
        }
    }

    // 查询新版本失败后，弹出提示
    @Override
    public void onVersionCheckFailed(int tag, int errorCode) {
        mUpdateBtn.setClickable(true);
        // errorCode is the request's connectionCode, passed on by VersionCheckAgent. Nonzero gets
        // the network toast and zero gets the generic failure toast.
        if (errorCode != 0)
        {
            DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
        } else {
            TPToast.showToast(mViewcontroller, "检查更新失败，请稍后尝试！");
        }
    }

    @Override
    public void onReportInfo(String apkSize) {
        // Sends the APK size string as one property of a report event.
        CBossReporter.reportSingleProperty("APK_DOWN_LOAD_INFO_v2", "size", apkSize);
    }

    @Override
    public void onDDXCStart(String DDXCId) {
        QLog.d(TAG, "onDDXCStart url: " + DDXCId);
    }

    @Override
    public void onDDXCProgress(int downloadSize, int fileSize) {
        // Every UI change in this method is skipped when VersionAPKManager.canNotify() returns
        // false.
        if (VersionAPKManager.getInstance().canNotify()) {
            // Float math avoids int overflow in downloadSize * 100. For example, 5,000,000 of
            // 20,000,000 bytes gives 25. The cast drops any fraction, so 99.9% shows as 99.
            int percentage = (int) (downloadSize * 100f / fileSize);
            QLog.d(TAG, "onDDXCProgress: downloadSize:" + downloadSize + ", fileSize:" + fileSize + ", rate:%.2f" + percentage + "%");
            // The bar moves only in steps of at least 2 points, or exactly at 100. From mLastRate
            // 10, a callback at 11 is skipped and one at 12 is shown.
            if (((percentage - mLastRate) >= 2) || (100 == percentage)) {
                mLastRate = percentage;
                if (null != mProgressBar && null != mProgressText) {
                    mProgressBar.setProgress(percentage);
                    String percentStr = String.valueOf(percentage) + "%";
                    mProgressText.setText(percentStr);
                }
            }
            // Until a step has been shown, mLastRate is -1 or 0, and the bar and text are forced
            // to 0. A first callback at 0% therefore still shows 0%.
            if (mLastRate <= 0 && null != mProgressBar) {
                mProgressBar.setProgress(0);
                mProgressText.setText("0%");
            }
            // Hides the update button and shows the progress layout on every allowed callback.
            showProgress(true);
        }
    }

    @Override
    public void onDDXCCompleted(String DDXCId, String downFileName) {
        QLog.d(TAG, "onDDXCCompleted: ");
        if (VersionAPKManager.getInstance().canNotify()) {
            QLog.d(TAG, "onDDXCCompletedEx: ");
            showProgress(false);
            // Dialog suppression is lifted when the download ends, here and in onDDXCFailed alike.
            VersionAPKManager.getInstance().setSuppressDialog(false);
            if (VersionAPKManager.getInstance().isApkFileExists()) {
                mUpdateBtn.setText("安装");
            } else {
                mUpdateBtn.setText("更新");
            }
        }
        // The cache size is re-read and mLastRate reset whether or not canNotify allowed the UI
        // change, so the next download's progress starts from -1.
        bindClearCacheItem("清除缓存", mCacheLayout);
        mLastRate = -1;

    }

    @Override
    public void onDDXCFailed(String DDXCId, String downFileName, int error, int downloadError, String errorMsg) {
        QLog.e(TAG, "onDDXCFailed: url=" + " " + DDXCId + ";error=" + " " + error + ";" + " downloadError=" + " " + downloadError);
        if (VersionAPKManager.getInstance().canNotify()) {
            showProgress(false);
            VersionAPKManager.getInstance().setSuppressDialog(false);
        }
        // Same reset as on completion, so the first percentage of a retry is shown.
        mLastRate = -1;
    }

    /**
     * Exactly one of the progress layout and the update button is visible after each call.
     */
    private void showProgress(boolean isProgress) {
        if (isProgress) {
            mUpdateProgress.setVisibility(View.VISIBLE);
            mUpdateBtn.setVisibility(View.GONE);
        } else {
            mUpdateProgress.setVisibility(View.GONE);
            mUpdateBtn.setVisibility(View.VISIBLE);
        }
    }

    // 打开投资助手页面
    // 如果已经登陆，显示投资助手页面
    // 如果未登陆，显示登录页面
    private void openHelperPage() {
        if (mLoginComponent != null && mLoginComponent.isLoggedIn()) {
            // The host comes from DomainManager's assistant server, and the path and channel query
            // are fixed.
            String url = DomainManager.INSTANCE.getAssistantServer() + "/aics-cloud/xiaomi/page.do?channel=74";

            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putBoolean("refresh_shown", false);
            RouterFactory.getInstance().jumpToSchemeWithBundle(
                    VersionCheckActivity.this, "qqstock://WebBrowser", bundle);
        } else {
            requestLogin();
        }
    }

    /**
     * Looks up the login module again rather than using mLoginComponent. It returns without doing
     * anything when no module is registered or the user is already logged in.
     */
    private void requestLogin() {
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);

        if (loginComponent == null || loginComponent.isLoggedIn()) {
            return;
        }

        loginComponent.launchLogin(this, 1);
    }

    /**
     * The parameter mCacheLayout hides the field of the same name, and every caller passes the
     * field. Any exception, such as a missing child view, is printed and leaves the row partly
     * bound.
     */
    private void bindClearCacheItem(String tag, View mCacheLayout) {
        try {
            mCacheLayout.setTag(tag);
            mCacheLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CBossReporter.reportEventName("set.xianshiclean.click");
                    // Graph data is cleared as soon as the row is tapped, before the confirm
                    // dialog is shown.
                    GGraphDataRegister.clearAll();
                    if (mCacheDeleted == null) {
                        mCacheDeleted = new CacheDeleted(VersionCheckActivity.this);
                    }
                    // Set again on every tap because notiCacheDeleteCompleted clears the listener
                    // after each deletion.
                    mCacheDeleted.setCompleteListener(VersionCheckActivity.this);
                    mCacheDeleted.showConfirmDialog();
                }
            });

            TextView content = (TextView) mCacheLayout.findViewById(R.id.sub_common_setting_item_clear_cache_text);
            content.setText(tag);
            content.setVisibility(View.VISIBLE);
            TextView value = (TextView) mCacheLayout.findViewById(R.id.sub_common_setting_item_clear_cache_value_text);
            value.setVisibility(View.VISIBLE);
            // The size text is recomputed on every bind, so each call reflects the current cache
            // contents.
            value.setText(CacheDeleted.getTotalCacheSize());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notiCacheDeleteCompleted() {

        // After a deletion, the button label is chosen again from whether the APK file still
        // exists, and the cache row is re-bound.
        if (VersionAPKManager.getInstance().isApkFileExists()) {
            mUpdateBtn.setText("安装");
        } else {
            mUpdateBtn.setText("更新");
        }
        bindClearCacheItem("清除缓存", mCacheLayout);
        // Clearing the listener here is why the tap handler sets it again before each dialog.
        mCacheDeleted.clearCompleteListener();
    }
}
