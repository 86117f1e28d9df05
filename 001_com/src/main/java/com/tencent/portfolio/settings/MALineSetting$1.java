/*
 * Back-button listener: sets result -1 (Activity.RESULT_OK) for the caller, then closes the
 * settings screen through TPActivityHelper.
 */
package com.tencent.portfolio.settings;

import android.view.View;

import com.tencent.foundation.framework.TPActivityHelper;

class MALineSetting$1 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$1(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.setResult(-1);
        TPActivityHelper.closeActivity(this.activity);
    }
}
