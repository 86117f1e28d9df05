/*
 * Shows the disclaimer layout. The close image and the back key both leave the screen through
 * TPActivityHelper.closeActivity.
 */
package com.tencent.portfolio.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;

public class DisclaimerActivity extends TPBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_disclaimer_activity);
        ((ImageView) findViewById(R.id.disclaimer_close_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(DisclaimerActivity.this);
            }
        });
    }

    /**
     * Overridden so the back key takes the same closing path as the close image, instead of the
     * default back handling.
     */
    @Override
    public void onBackPressed() {
        TPActivityHelper.closeActivity(this);
    }
}
