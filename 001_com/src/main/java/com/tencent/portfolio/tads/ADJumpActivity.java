/*
 * Shows the launching intent's URI, scheme, host and query in a bare TextView, passes the intent
 * to the ad SDK's cookiePingBanner, then opens CSplashActivity and finishes. Any Throwable from ad
 * setup or the ping is swallowed, so the jump to the splash screen happens in every case.
 */
package com.tencent.portfolio.tads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.portfolio.splash.CSplashActivity;
import com.tencent.tads.main.AdManager;
import com.tencent.tads.main.IAdUtil;

public class ADJumpActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv = new TextView(this);
        setContentView(tv);
        try {
            ADUtil.INSTANCE.configAD(this);
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.getData() != null) {
                    tv.setText("dataString: " + intent.getDataString() + "\nscheme: " + intent.getData().getScheme() + "\nhost: " + intent.getData().getHost() + "\nquery: " + intent.getData().getQuery());
                } else {
                    tv.setText("intent data is null.");
                }
            }
            IAdUtil adUtil = AdManager.getAdUtil();
            if (adUtil != null) {
                adUtil.cookiePingBanner(this, getIntent());
            }
        } catch (Throwable th) {
        }
        // An explicit class with the MAIN action sends the user to the app's splash screen however
        // this activity was reached.
        Intent intent2 = new Intent("android.intent.action.MAIN");
        // With FLAG_ACTIVITY_CLEAR_TOP an existing splash instance is reused and the
        // activities above it are cleared.
        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent2.setClass(this, CSplashActivity.class);
        startActivity(intent2);
        // Finishing removes this screen from the back stack, so going back from the splash does
        // not return here.
        finish();
    }
}
