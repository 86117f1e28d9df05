/*
 * Shows one log file picked on the previous screen, zips it on a background task, and then lets
 * the user either send the zip to a log-report server or hand it to the share dialog.
 * loadLogFileInfo reads the path from the launching intent and starts compression. It reveals the
 * send text only when compression reports success. Tapping that text calls uploadLogFile with the
 * zip path that TPSniffer derives from the same log path. logFilePath is the shared state from
 * which the send, share and cleanup paths all resolve the zip. Every destroy asks TPSniffer to
 * clear log zip files.
 */
package com.tencent.portfolio.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPSniffer;
import com.tencent.foundation.connection.solution.LocalFileParam;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.share.ShareBitmapUtils;
import com.tencent.portfolio.share.ShareManager;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.share.ui.WhereToShareDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

public class ErrorLogInforActivity extends TPBaseActivity
        implements WhereToShareDialog.CancelShareListener
        , WhereToShareDialog.WhereToShareListener {
    private TextView errorNameText;
    private TextView compressSizeText;
    private TextView statusText;
    private TextView shareText;
    private String logFilePath;
    /**
     * Holds the upload issued from this screen; uploadLogFile cancels any earlier one before
     * replacing it, so at most one is kept here.
     */
    private TPAsyncCommonRequest uploadRequest = null;//日志上传request

    /**
     * Intent extra key under which the launching screen passes the full log file path;
     * ErrorLogUploadActivity uses it when opening this screen.
     */
    public final static String KFILEKEY = "filepath";

    /**
     * Created on the first share tap and reused afterwards, so its listeners are attached only
     * once.
     */
    private WhereToShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_error_log_infor);
        // Views must be bound before loadLogFileInfo, because that method writes into them.
        bindViews();
        loadLogFileInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs on every destroy, including when the user leaves while compression or an upload is
        // still running.
        clearLogZipFiles2();

    }

    private void bindViews() {
        errorNameText = findViewById(R.id.error_upload_text1_content);
        compressSizeText = findViewById(R.id.error_upload_text2_content);
        statusText = findViewById(R.id.error_upload_text3_content);
        shareText = findViewById(R.id.error_upload_text4_content);


        final ImageView uploadCloseButton = findViewById(R.id.error_upload_close_button);
        uploadCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(ErrorLogInforActivity.this);
            }
        });

        final ImageView shareButton = findViewById(R.id.navigationbar_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ErrorLogInforActivity.this.showShareDialog();

            }
        });
    }

    private void showShareDialog() {
        if (shareDialog == null) {
            // This activity is both the share-way and the cancel listener, so the user's choice
            // arrives in onWhereToShare.
            shareDialog = new WhereToShareDialog(
                    ErrorLogInforActivity.this, 5);
            shareDialog.setWhereToShareListener(this);
            shareDialog.setCancelShareListener(this);
            shareDialog.setCanceledOnTouchOutside(true);
            // An outside tap cancels the dialog; the cancel listener does nothing, so cancelling
            // only dismisses it.
            shareDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                }
            });
        }
        shareDialog.show();
    }

    private void clearLogZipFiles2() {

        TPSniffer.shared().clearLogZipFiles();
    }


    private void loadLogFileInfo() {

        Intent intent = getIntent();
        logFilePath =  intent.getStringExtra(KFILEKEY);
        // With no path there is nothing to compress or send, so the layout keeps its default texts
        // and the send text never gets a click handler.
        if (logFilePath == null || logFilePath.length() == 0) {
            return;
        }
        String logNameTxt = TPFileSysUtil.getFileName(logFilePath);
        errorNameText.setText(logNameTxt);
        compressSizeText.setText("--");
        statusText.setText("压缩中...");
        // The send text stays hidden until compression succeeds, so it is not offered for a zip
        // that has not been produced.
        shareText.setVisibility(View.GONE);
        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The zip path is resolved at tap time from logFilePath rather than stored, using
                // the same TPSniffer mapping as the share path.
                String logZipPath = TPSniffer.shared().getLogZipFilePathByLogPath(logFilePath);
                ErrorLogInforActivity.this.uploadLogFile(logZipPath);
            }
        });
        TPThreadService.getInst().runBackgroundTask(new Runnable() {
            @Override
            public void run() {
                // Compression runs on a background task; its boolean result decides which of the
                // two UI updates below is posted.
                boolean success = TPSniffer.shared().compressLogFileByPath(logFilePath);
                // If the user has already left, skip the update, because the views belong to a
                // finishing activity.
                if (isFinishing()) {
                    return;
                }

                if (success) {
                    TPThreadService.getInst().post(new Runnable() {
                        @Override
                        public void run() {
                            // The reported size is divided by 1024 and truncated before the KB
                            // suffix, so 204800 shows as 200KB and anything under 1024 shows as
                            // 0KB.
                            double compressedSizeMB = TPSniffer.shared().getCompressLogFileSize(logFilePath);
                            compressSizeText.setText((int) (compressedSizeMB / 1024.0) + "KB");
                            statusText.setText("压缩完成");
                            shareText.setVisibility(View.VISIBLE);
                        }
                    });


                } else {

                    TPThreadService.getInst().post(new Runnable() {
                        @Override
                        public void run() {
                            compressSizeText.setText("--");
                            statusText.setText("压缩失败");
                            shareText.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });


    }

    private boolean uploadLogFile(String logZipFilePath) {

        if (uploadRequest != null) {
            uploadRequest.cancelRequest();
            uploadRequest = null;

        }


        PortfolioLogin loginComponent = (PortfolioLogin) ModelService.INSTANCE
                .getModel("COMPONENT_LOGIN");
        String requestUrl = DomainManager.INSTANCE.getRiZhiShangBaoDomain() + "/appstock/support/LogReport/upload";
        TPReqBaseStruct reqObj = new TPReqBaseStruct(requestUrl);
        // Fixed uin used when nobody is logged in; it flows into the file name, the token and the
        // uin form field alike.
        String uin = "10000";
        if (loginComponent.isLoggedIn()) {
            uin = loginComponent.getUserUIN();
        }
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String now = s.format(new Date());
        SimpleDateFormat s2 = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US);
        String logFileName = s2.format(new Date());
        // Builds a name such as android_<uin>_<yyyy_MM_dd_HH_mm_ss>.zip, with the time taken from
        // a second Date created just after the one used for the token.
        logFileName = "android_" + uin + "_" + logFileName + ".zip";
        String token = uin + "_hk00700_" + now;
        // The token is the lower-cased MD5 string of the uin, a fixed middle part and today's
        // yyyy-MM-dd date, so it differs per user and per day.
        token = TPMD5.md5String(token).toLowerCase();
        reqObj.addPostParam("name", logFileName);
        reqObj.addPostParam("token", token);
        reqObj.addPostParam("uin", uin);


        Hashtable<String, LocalFileParam> files = new Hashtable<>();
        LocalFileParam lparam = new LocalFileParam();
        lparam.localFilePathName = logZipFilePath;
        lparam.formFileName = "log.zip";
        lparam.formContentType = "application/zip";
        // The zip is sent as the multipart part named file, with client file name log.zip and type
        // application/zip, whatever the zip is called on disk.
        files.put("file", lparam);

        reqObj.addPostFiles(files);
        uploadRequest = new TPAsyncCommonRequest();

        // requestData only reports whether the request was started; the final outcome arrives
        // later through one of the two callbacks below.
        boolean success = uploadRequest.requestData(reqObj, LogReportResultData.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object resultObject, TPAsyncRequest.AsyncRequestStruct requestStruct) {

                LogReportResultData result = (LogReportResultData) resultObject;
                handleUploadResult(result, requestStruct);
            }

            @Override
            public void commonRequestFail(int errorType, int errorCode, String errDesc, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                // The toast needs a ViewGroup, so the root view of the send text is cast to one.
                ViewGroup contentView = (ViewGroup)shareText.getRootView();
                TPToast.showToast(contentView, "发送失败", 2.0f);

                // The failure status keeps the error code from the callback, so the user sees
                // which code the send failed with.
                statusText.setText("发送失败: " + errorCode);
            }

            public void handleUploadResult(LogReportResultData result, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                ViewGroup contentView = (ViewGroup)shareText.getRootView();
                TPToast.showToast(contentView, "发送成功", 2.0f);

                statusText.setText("发送完成");
            }
        });
        // Hidden as soon as a request is issued, whether or not it started, so this screen does
        // not offer a second send.
        shareText.setVisibility(View.GONE);

        if (success) {
            statusText.setText("发送中...");
        } else {
            statusText.setText("发送失败");
        }

        return success;
    }


    @Override
    public void onWhereToShare(int shareWay) {
        ShareParams shareParams = new ShareParams();
        // Only share way 4 gets a filled ShareParams pointing at the zip; any other way is passed
        // an empty ShareParams.
        if(shareWay == 4){
            shareParams.mShareUiType = 6;
            shareParams.mTitle = "日志上报";
            shareParams.mSummary = "上传log.zip";
            shareParams.mLogoBytes = ShareBitmapUtils.resourceToPngBytes(ErrorLogInforActivity.this, R.drawable.ic_launcher);

            // Uses the same path-to-zip mapping as the send text, so it refers to the zip
            // compressed when the screen opened.
            shareParams.mImgFilePaths = new String[]{TPSniffer.shared().getLogZipFilePathByLogPath(logFilePath)};
        }

        ShareManager.INSTANCE.performShare(ErrorLogInforActivity.this, shareWay, shareParams);
    }

    @Override
    public void onCancelShare() {

    }
}
