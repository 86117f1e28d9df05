/*
 * Hands submit clicks to onSubmitClicked, which checks circle login before sending the report.
 */
package com.tencent.portfolio.social.ui;

import android.view.View;

// 举报提交按钮的点击监听
class ReportActivity$2 implements View.OnClickListener {
    final ReportActivity activity;

    ReportActivity$2(ReportActivity reportActivity) {
        activity = reportActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onSubmitClicked();
    }
}
