/*
 * Network test screen. Each button, or a typed URL, starts a DiagnosisManager run on one URL.
 * While the run is going a loading overlay blocks the screen. When the run completes, logs from
 * the last two days are flushed and uploaded through TDDiag on a background thread. The uploading
 * field lets only one upload run at a time. The field is set when an upload starts and cleared on
 * every path the shown code sees it end: no files, success or failure. The upload is tagged with
 * the access token of a logged-in user, or with a fixed placeholder string otherwise.
 */
package com.tencent.portfolio.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.connection.solution.urlconnection.diagnosis.DiagnosisManager;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;
import com.tencent.tddiag.TDDiag;
import com.tencent.tddiag.logger.TDLog;
import com.tencent.tddiag.protocol.UploadListener;

import java.io.File;
import java.util.List;

public class NetTestActivity extends TPBaseActivity implements View.OnClickListener {
    /**
     * Set before the upload thread starts; cleared when no files come back, and in the upload
     * listener on success or failure.
     */
    private boolean uploading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_test);
        findViewById(R.id.qqsotck_common_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Returning true consumes every touch on the loading view, so while it is visible the
        // buttons underneath cannot start another run.
        findViewById(R.id.loading).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true; // this interrupts the touch chain
            }
        });

        // All six buttons share onClick, which chooses the URL by view id.
        findViewById(R.id.proxy).setOnClickListener(this::onClick);
        findViewById(R.id.snp).setOnClickListener(this::onClick);
        findViewById(R.id.stock).setOnClickListener(this::onClick);
        findViewById(R.id.bisheng).setOnClickListener(this::onClick);
        findViewById(R.id.gtimg).setOnClickListener(this::onClick);
        findViewById(R.id.wzq).setOnClickListener(this::onClick);

        findViewById(R.id.test_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty box falls back to the default URL inside runDiagnosis.
                EditText input = findViewById(R.id.inputbox);
                String s = input.getText().toString();
                runDiagnosis(s);
            }
        });
    }

    private void runDiagnosis(String url) {
        // Covers null as well as "".
        if(TextUtils.isEmpty(url)) {
            // 如果没有的话，使用默认的url
            url = "https://stock-home.example/newstock/stockapp/zixuangu/stocklist";
        }
        if(!url.startsWith("http:") && !url.startsWith("https:")) {
            DesignSpecificationToast.INSTANCE.showToast(this, "请填写正确url");
            return;
        }
        findViewById(R.id.loading).setVisibility(View.VISIBLE);
        // onComplete ignores result and jsonDetail. It always starts the log upload, and it shows
        // the success toast even when the diagnosis failed.
        DiagnosisManager.getInstance().diagnosis(url, new DiagnosisManager.DiagnosisListener() {
            @Override
            public void onComplete(boolean result, String jsonDetail) {
                uploadRecentLog();
                // The callback can arrive after the screen has closed; the views are touched only
                // while the activity is still alive. The upload above runs either way.
                if(!isFinishing() && !isDestroyed()) {
                    findViewById(R.id.loading).setVisibility(View.INVISIBLE);
                    DesignSpecificationToast.INSTANCE.showToast(NetTestActivity.this, "测试成功,请点击上传日志");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Default for ids with no case below. The stock button has no case, so it tests this URL.
        String url = "https://stock-home.example/newstock/stockapp/zixuangu/stocklist";
        int id = view.getId();
        switch (id) {
            case R.id.proxy:
                url = "https://proxy.finance.example/newstock/stockapp/zixuangu/stocklist";
                break;
            case R.id.snp:
                url = "https://news.payment.example/cgi-bin/snpgw_stock_newslist.fcgi";
                break;
            case R.id.bisheng:
                url = "https://funds.payment.example/fcgi-bin/xg_stock_hot_funds.fcgi";
                break;
            case R.id.gtimg:
                url = "https://quotes.cdn.example/q=marketStat,globalCommodityStat,fxStat&fmt=json";
                break;
            case R.id.wzq:
                url = "https://broker.payment.example/hippy-api/get-pagemap";
                break;

            default:
                break;
        }
        runDiagnosis(url);

    }

    /**
     * 上传最近两天的日志
     */
    private void uploadRecentLog() {
        // 2 days × 24 h × 60 min × 60 s = 172800 seconds.
        startLogUpload(2 * 24 * 60 * 60);
    }

    /**
     * A null LoginComponent is treated the same as a logged-out user.
     */
    private String getDiagUserId() {
        LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
        if(loginComponent != null && loginComponent.isLoggedIn()) {
            return loginComponent.getAccessToken();
        }
        return "app_un_login_user";
    }

    private void startLogUpload(int seconds) {
        // A second completion while an upload is still running is dropped, not queued, so its logs
        // are not uploaded separately.
        if(uploading) {
            QLog.d("NetTestActivity", "isUploading为true，无法触发再次上传日志操作");
            return;
        }
        uploading = true;
        QLog.d("NetTestActivity", "设置isUploading为true");
        // The upload runs off the main thread; the listener below may also run off the main
        // thread.
        new Thread(() -> uploadLogs(seconds)).start();
    }

    private void uploadLogs(int seconds) {
        // 现在的时间
        long cur = System.currentTimeMillis() / 1000;
        // The log is flushed before listing so entries written just now are in the files.
        TDLog.a().flushLog();
        // 取最近 seconds 秒内的日志
        List<File> files =
            TDLog.a().getLogFiles(cur - seconds, cur);
        // Clears the flag here, or no later upload could ever start.
        if (files == null) {
            uploading = false;
            return;
        }
        // 引用TDDiag库对应的方法去将日志上传到服务器
        TDDiag.uploadFiles(getDiagUserId(), files, "recentLog", null, new UploadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onSuccess() {
                uploading = false;
                QLog.d("NetTestActivity", "上传完成，设置isUploading为false");
                // The success toast is shown only if the activity is still valid, since the upload
                // can finish after the screen has closed.
                if(!TPActivityCheck.isActivityInvalid((Context) NetTestActivity.this)) {
                    DesignSpecificationToast.INSTANCE.showToast(NetTestActivity.this, "日志上传成功");
                }
            }

            @Override
            public void onFailure(int errorCode) {
                // Failure only clears the flag; the user gets no toast.
                uploading = false;
            }
        }, false);
    }

    /**
     * The monitor hook runs before the superclass handles the result; onNewIntent below does the
     * same for new intents.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
            MethodMonitor.beforeActivityOnResult(this,requestCode,resultCode,data);
            super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onNewIntent(Intent intent){
            MethodMonitor.beforeActivityOnNewIntent(this,intent);
            super.onNewIntent( intent);
    }

}
