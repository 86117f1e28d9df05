/*
 * Logs the launching intent's string form, or "--" when there is none, then hands the activity to
 * TPActivityHelper.delaySilentQuitActivity with 500; it performs no navigation itself.
 */
package com.tencent.portfolio.Router;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;

public class RouterSchemeJumpActivity extends TPBaseActivity {
    private static final String TAG = "RouterSchemeJumpActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            Intent intent = getIntent();
            String intentStr = "--";
            if (intent != null) {
                intentStr = intent.toString();
            }
            QLog.dd(TAG, "onCreate intent: " + intentStr);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sits outside the try, so it runs even when logging throws.
        TPActivityHelper.delaySilentQuitActivity(this, 500);
    }

}
