/*
 * Shares a data file from the app's external files directory with another app through a nearly
 * invisible activity that closes itself straight away. During creation it shrinks its window to
 * one pixel at the top-left corner. It then builds a content URI for the file, grants permissions
 * on that URI through the file-provider helper, and sends the URI in an explicit broadcast. The
 * result and new-intent callbacks only notify the monitor before the default handling.
 */
package com.tencent.portfolio.opposdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.portfolio.fileprovider.FileProvider7;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

import java.io.File;

public class UriProviderActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        // A 1x1 window at position (0, 0) keeps the activity from showing visible content during
        // its short life.
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);

        String path = this.getExternalFilesDir(null)+"/portfolio/FirstPortfolioGroupData.txt";
        Uri uri = FileProvider7.getUriForFile(this,new File(path));


        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.coloros.assistantscreen", "com.tencent.portfolio.qqstockdatacenter.UriReceiver"));
        intent.setData(uri);
        intent.setAction("com.tencent.portfolio.uri");
        FileProvider7.grantPermissions(this, intent, uri, false);

        // finish() follows the send directly, so the activity never waits for the receiver to
        // handle the URI.
        sendBroadcast(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }
}
