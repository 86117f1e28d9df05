/*
 * Lets the user install or remove a PDF add-on: the button either downloads a zip through
 * TPDDXCFileDownloaderEx or, when the library file already exists at localPath, offers to delete
 * it. The downloader reports back through the delegate methods at the end of the class, which
 * drive the progress bar and, on completion, unpack the zip into the root path and call
 * refreshDownloadState. downloadState is 1 while a download started by startDownload is running,
 * and makes the close button and back key ask for confirmation before leaving. When the zip is
 * already on disk, startDownload skips the download and unpacks it on a background thread.
 * deleteFiles serves both the uninstall action and the cleanup after a failed unpack.
 */
package com.tencent.portfolio.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.connection.TPDDXCFileDownloaderEx;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.foundation.utility.TPZipUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.CustomProgressDialog;

import java.io.File;

/**
 * Implements the downloader delegate so this activity receives progress, completion and failure
 * callbacks for the download it starts.
 */
public class CPdfSettingActivity extends TPBaseActivity implements TPDDXCFileDownloaderEx.DDXCDownloaderDelegate {
    private RelativeLayout viewController;
    private TextView progressText;
    private Button downloadButton;
    private FrameLayout progressContent;
    private ImageView loadingStopButton;
    private TextView stateText;
    private ProgressBar loadingProgressBar;

    /**
     * The zip is the download target, and the library inside it is what marks the add-on as
     * installed.
     */
    private final String zipFileName = "qqstock_pdf27.zip";
    private final String soFileName = "libqqstockpdf27.so";
    /**
     * Also used as the key for cancelDownload and compared against the URL passed to the
     * completion and failure callbacks.
     */
    private String downloadUrl;
    /**
     * Whether this path exists decides every installed-or-not branch: the button label, and
     * whether the button uninstalls or downloads.
     */
    private String localPath;
    private Thread installThread;
    /**
     * When set, onDDXCProgress maps download progress onto the range left above baseProgress
     * instead of 0 to 1.
     */
    private boolean useBaseProgress;
    private float baseProgress;
    /**
     * 0 means idle and 1 means downloading; it becomes 1 only after a download is started and
     * returns to 0 on stop, completion or failure.
     */
    private int downloadState = 0;
    /**
     * Non-null while a download is in flight; cleared after cancel or finish so startDownload
     * creates a fresh instance.
     */
    private TPDDXCFileDownloaderEx downloader = null;
    /**
     * The dialogs and progressDialog are built on first use, reused afterwards, and cancelled in
     * onDestroy if still showing.
     */
    private AlertDialog exitDialog = null;
    private AlertDialog cellularDialog = null;
    private AlertDialog uninstallDialog = null;
    private CustomProgressDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_pdf);
        viewController = (RelativeLayout) findViewById(R.id.pdfsetting_viewcontroller);
        if (PConfigurationCore.__env_use_release_server_urls) {
            downloadUrl = "https://downloads.example/addon/pdf27.zip";
        } else {
            downloadUrl = "https://downloads.example/addon/pdf27.zip";
        }
        useBaseProgress = false;
        baseProgress = 0;

        ImageView exitButton = (ImageView) findViewById(R.id.pdf_close_button);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving during a download goes through a confirmation dialog; otherwise the
                // activity closes immediately.
                if (downloadState == 1) {
                    showExitDialog();
                } else {
                    TPActivityHelper.closeActivity(CPdfSettingActivity.this);
                }
            }
        });

        progressText = (TextView) findViewById(R.id.pdfaddon_progress_text);
        stateText = (TextView) findViewById(R.id.pdfaddon_state_text);
        loadingProgressBar = (ProgressBar) findViewById(R.id.pdfaddon_loading);
        loadingProgressBar.setProgress(0);
        loadingProgressBar.setSecondaryProgress(0);
        progressContent = (FrameLayout) findViewById(R.id.progress_content);
        loadingStopButton = (ImageView) findViewById(R.id.pdfaddon_loading_stop);

        // The path of the library file; the numeric argument selects the directory and is passed
        // as it stands.
        localPath = TPPathUtil.getFullPath(soFileName, 8577914);
        downloadButton = (Button) findViewById(R.id.pdf_download_btn);
        // Must run after the button and text views are looked up, because it writes to all three.
        refreshDownloadState();
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: an installed add-on always leads to the uninstall prompt,
                // whatever the network. Network type 1 asks for confirmation before downloading,
                // type 4 downloads at once, and any other type only shows a network-error toast.
                if (TPFileSysUtil.isDirFileExist(localPath)) {
                    showUninstallDialog();
                } else if (TPNetworkMonitor.getNetworkType() == 1) {
                    showCellularDialog();
                } else if (TPNetworkMonitor.getNetworkType() == 4) {
                    startDownload();
                } else {
                    DesignSpecificationToast.INSTANCE.showToast(CPdfSettingActivity.this, "网络错误，请检查网络设置");
                }
            }
        });

        loadingStopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels by URL and drops the reference so the next startDownload builds a new
                // downloader; resetting downloadState means closing no longer asks for
                // confirmation.
                if (null != downloader) {
                    downloader.cancelDownload(downloadUrl);
                    downloader = null;
                }
                downloadState = 0;
                if (null != installThread && installThread.isAlive()) {
                    installThread.interrupt();
                }
                progressContent.setVisibility(View.GONE);
                downloadButton.setVisibility(View.VISIBLE);
                progressText.setText("");
            }
        });
    }

    private void showExitDialog() {
        if (null == exitDialog) {
            exitDialog = new AlertDialog.Builder(CPdfSettingActivity.this)
                    .setIcon(R.drawable.common_dialog_query_icon)
                    .setTitle("离开将停止下载插件？")
                    .setPositiveButton(R.string.alert_button_ok, new DialogInterface.OnClickListener() {
                        // Confirming only closes the activity; the running download is cancelled
                        // in onDestroy.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TPActivityHelper.closeActivity(CPdfSettingActivity.this);
                        }
                    }).setNegativeButton(R.string.alert_button_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create();
        }
        TPShowDialogHelper.show(exitDialog);
    }

    private void showCellularDialog() {
        if (null == cellularDialog) {
            cellularDialog = new AlertDialog.Builder(CPdfSettingActivity.this)
                    .setIcon(R.drawable.common_dialog_query_icon)
                    .setTitle("询问")
                    .setMessage(R.string.pdfaddon_2g_alert)
                    .setPositiveButton(R.string.alert_button_ok, new DialogInterface.OnClickListener() {
                        // Confirming starts the same download that network type 4 starts without
                        // asking.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startDownload();
                        }
                    }).setNegativeButton(R.string.alert_button_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create();
        }
        TPShowDialogHelper.show(cellularDialog);
    }

    private void showUninstallDialog() {
        if (null == uninstallDialog) {
            uninstallDialog = new AlertDialog.Builder(CPdfSettingActivity.this)
                    .setIcon(R.drawable.common_dialog_query_icon)
                    .setTitle("确定删除插件?")
                    .setPositiveButton(R.string.alert_button_ok, new DialogInterface.OnClickListener() {
                        // Confirming deletes the add-on files behind a blocking progress dialog.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            uninstallPlugin();
                        }
                    }).setNegativeButton(R.string.alert_button_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create();
        }
        TPShowDialogHelper.show(uninstallDialog);
    }

    private void showUninstallProgress() {
        if (null == progressDialog) {
            progressDialog = CustomProgressDialog.createDialog(CPdfSettingActivity.this, "正在卸载...");
            // Not cancellable, so the dialog stays up until cancelDeletePDFProgressBar is called
            // at the end of deleteFiles.
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void cancelDeletePDFProgressBar() {
        if (null != progressDialog) {
            progressDialog.cancel();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key follows the same rule as the close button: confirm while downloading,
        // otherwise close. It always returns false.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (isValidKeyUp(keyCode)) {
                if (downloadState == 1) {
                    showExitDialog();
                } else {
                    TPActivityHelper.closeActivity(this);
                }
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight download and dismisses any dialog still showing, including the
        // uninstall progress dialog.
        if (null != downloader) {
            downloader.cancelDownload(downloadUrl);
            downloader = null;
        }
        if (null != exitDialog && exitDialog.isShowing()) {
            exitDialog.cancel();
        }
        if (null != cellularDialog && cellularDialog.isShowing()) {
            cellularDialog.cancel();
        }
        if (null != uninstallDialog && uninstallDialog.isShowing()) {
            uninstallDialog.cancel();
        }
        cancelDeletePDFProgressBar();
    }

    @Override
    public void onBackPressed() {
        TPActivityHelper.closeActivity(this);
    }

    private void refreshDownloadState() {
        // The installed state shows the uninstall label on a darker color; the not-installed state
        // shows the install label and the add-on size text.
        if (TPFileSysUtil.isDirFileExist(localPath)) {
            downloadButton.setText("卸载该插件");
            downloadButton.setBackgroundColor(0xff1a71bb);
            stateText.setText("");
            progressText.setText("");
        } else {
            downloadButton.setText("安装该插件");
            downloadButton.setBackgroundColor(0xff2398fc);
            stateText.setText(getString(R.string.setting_pdfaddon_size_string));
            progressText.setText("");
        }
    }

    private void startDownload() {
        // The progress area replaces the button before anything else, so both branches below must
        // restore the button when they finish.
        progressContent.setVisibility(View.VISIBLE);
        downloadButton.setVisibility(View.GONE);
        // Any earlier download is cancelled and cleared here, so the null check further down
        // always creates a new downloader.
        if (null != downloader) {
            downloader.cancelDownload(downloadUrl);
            downloader = null;
        }

        String url = downloadUrl;
        String fullPath = TPPathUtil.getFullPath(zipFileName, 8577918);
        if (url != null && url.length() > 0) {
            // The zip is downloaded only when it is not already on disk; otherwise the existing
            // zip is unpacked without a new download.
            if (!TPFileSysUtil.isDirFileExist(fullPath)) {
                if (null == downloader) {
                    downloader = new TPDDXCFileDownloaderEx();
                    downloader.downloadFile(url, fullPath, CPdfSettingActivity.this);
                }
                downloadState = 1;
            } else {
                final String unZipFileName = TPPathUtil.getFullPath(zipFileName, 8577918);
                // Unpacking runs on its own thread, and every view change is posted back with
                // runOnUiThread.
                Thread checkThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean success = TPZipUtil.decompress(unZipFileName, TPPathUtil.getRootPath());
                        if (success) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressContent.setVisibility(View.GONE);
                                    downloadButton.setVisibility(View.VISIBLE);
                                    refreshDownloadState();
                                    useBaseProgress = false;
                                    baseProgress = 0;
                                }
                            });
                        } else {
                            // A failed unpack removes the add-on directory contents and the
                            // library file without showing the progress dialog, then tells the
                            // user to download again.
                            deleteFiles(false);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressContent.setVisibility(View.GONE);
                                    downloadButton.setVisibility(View.VISIBLE);
                                    TPToast.showToast(viewController, "下载文件校验失败，已删除错误文件，请重新下载！");
                                }
                            });
                        }
                    }
                });
                checkThread.start();
                // No download is running in this branch, so leaving during the unpack does not ask
                // for confirmation.
                downloadState = 0;
            }
        }
    }

    private void uninstallPlugin() {
        deleteFiles(true);
    }

    /**
     * The deletion itself is posted to the UI thread. Only the top-level entries of the add-on
     * directory are deleted, because File.delete does not remove a non-empty subdirectory. The
     * library file goes next, then the progress base is reset, the dialog is closed if it was
     * shown, and the button label is refreshed.
     */
    private void deleteFiles(final boolean ifShow) {
        if (ifShow) {
            showUninstallProgress();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                File addonDir = new File(TPPathUtil.getPDFAddonPath());
                if (addonDir.exists()) {
                    File[] files = addonDir.listFiles();
                    if (null != files && files.length > 0) {
                        for (File fileItem : files) {
                            fileItem.delete();
                        }
                    }
                }
                File plugFile = new File(localPath);
                if (plugFile.exists()) {
                    plugFile.delete();
                }
                useBaseProgress = false;
                baseProgress = 0;
                if (ifShow) {
                    cancelDeletePDFProgressBar();
                }
                refreshDownloadState();
            }
        });

    }


    @Override
    public void onDDXCStart(String url) {

    }

    @Override
    public void onDDXCProgress(int recvLength, int totalLength) {
        // The progress is the fraction received so far. For example, 512 of 2048 bytes gives 0.25
        // and shows 25 %. With useBaseProgress set and baseProgress 0.4, the same 0.25 becomes 0.4
        // + 0.6 × 0.25 = 0.55, which shows 55 %.
        float progress = Float.valueOf((float) recvLength / totalLength);
        if (loadingProgressBar != null) {
            if (useBaseProgress) {
                progress = baseProgress + (1 - baseProgress) * progress;
            }
            loadingProgressBar.setProgress((int) (progress * 100));
            // The secondary bar is always kept one point ahead of the primary progress.
            loadingProgressBar.setSecondaryProgress(loadingProgressBar.getProgress() + 1);
            progressText.setText("已下载 " + (int) (progress * 100) + " %");
        }
    }

    @Override
    public void onReportInfo(String info) {

    }

    @Override
    public void onDDXCCompleted(String url, String savePath) {

        // The reference is cleared only for this activity's URL, so a callback for another URL
        // leaves the current downloader in place.
        if (url.equals(this.downloadUrl)) {
            this.downloader = null;
        }

        downloadState = 0;
        // Unpacks from the path computed for the download target rather than from savePath.
        // Decompression runs on the callback's thread, and the view updates are posted with
        // runOnUiThread.
        String unZipFileName = TPPathUtil.getFullPath(zipFileName, 8577918);
        boolean success = TPZipUtil.decompress(unZipFileName, TPPathUtil.getRootPath());
        if (success) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressContent.setVisibility(View.GONE);
                    downloadButton.setVisibility(View.VISIBLE);
                    refreshDownloadState();
                    useBaseProgress = false;
                    baseProgress = 0;
                }
            });
        } else {
            deleteFiles(false);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressContent.setVisibility(View.GONE);
                    downloadButton.setVisibility(View.VISIBLE);
                    TPToast.showToast(viewController, "下载文件校验失败，已删除错误文件，请重新下载！");
                }
            });
        }
    }

    @Override
    public void onDDXCFailed(String url, String savePath, int errType, int errNo, String errStr) {

        if (url.equals(this.downloadUrl)) {
            this.downloader = null;
        }

        downloadState = 0;
        // An errType of -1 shows the network-error toast and any other errType shows a generic
        // failure toast; in both cases the button is restored and its label refreshed.
        if (errType == -1) {
            DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
        } else {
            TPToast.showToast(viewController, "下载失败，请稍后尝试！");
        }
        progressContent.setVisibility(View.GONE);
        downloadButton.setVisibility(View.VISIBLE);
        refreshDownloadState();
    }
}
