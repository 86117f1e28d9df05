/*
 * Back-button listener that closes the report screen with the not-successful result, the same as
 * the back key.
 */
package com.tencent.portfolio.social.ui;

import android.view.View;

class ReportActivity$1 implements View.OnClickListener {
    final ReportActivity activity;

    ReportActivity$1(ReportActivity reportActivity) {
        activity = reportActivity;
    }

    @Override
    public void onClick(View view) {
        activity.closeWithResult(false);
    }
}
