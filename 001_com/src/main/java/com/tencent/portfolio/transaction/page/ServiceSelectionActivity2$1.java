/*
 * Click listener for the back image on ServiceSelectionActivity2; a click closes that activity
 * through TPActivityHelper.
 */
package com.tencent.portfolio.transaction.page;

import android.view.View;

import com.tencent.foundation.framework.TPActivityHelper;

class ServiceSelectionActivity2$1 implements View.OnClickListener {
    final ServiceSelectionActivity2 activity;

    ServiceSelectionActivity2$1(ServiceSelectionActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TPActivityHelper.closeActivity(this.activity);
    }
}
