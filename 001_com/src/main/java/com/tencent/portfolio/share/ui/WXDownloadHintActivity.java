/*
 * Shows a two-button alert whose text comes from the "content" and "button" intent extras, and the
 * activity only hosts it. The left button or any dismissal finishes the activity, while the right
 * button sends a JSON object with "p_url" and "p_title" to the router's "WebBrowser" action.
 */
package com.tencent.portfolio.share.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.sd.router.RouterFactory;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

import org.json.JSONObject;

public class WXDownloadHintActivity extends TPBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Without extras there is nothing to show, so the activity closes at once.
        if (bundle == null) {
            finish();
            return;
        }
        String alertMessage = bundle.getString("content");
        String downTitle = bundle.getString("button");
        // The title is empty, and a missing extra arrives here as null.
        CommonAlertDialog alert = new CommonAlertDialog(this, "", alertMessage, "取消", downTitle);
        alert.setCanceledOnTouchOutside(false);
        alert.setOnDiaLogShowHideListener(new CommonAlertDialog.OnDialogShowHideListener() {
            @Override
            public void onShow(DialogInterface dialog) {

            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every dismissal closes the host, so it never stays open without its dialog.
                finish();
            }
        });
        alert.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
            @Override
            public void dialogLeftListener() {
                finish();
            }

            @Override
            public void dialogRightListener() {
                try {
                    JSONObject params = new JSONObject();
                    params.put("p_url", "http://weixin.qq.com");
                    params.put("p_title", "");
                    String goZixuan = params.toString();
                    RouterFactory.getInstance().jumpToAction(WXDownloadHintActivity.this, "WebBrowser", goZixuan);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        alert.showDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The monitor hook runs before the base class sees the result.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }
}
