/*
 * Request callback for the report; both methods ignore their arguments and return 0. Whether the
 * screen closes depends only on the value reqIllegalReport returns, not on these callbacks.
 */
package com.tencent.portfolio.social.ui;

import com.tencent.portfolio.social.listener.IIllegalReport;

class ReportActivity$3 implements IIllegalReport {
    final ReportActivity activity;

    ReportActivity$3(ReportActivity reportActivity) {
        activity = reportActivity;
    }

    @Override
    public int reportIllegalFailed(int reqResultCode, int errorType, boolean isSuccess) {
        return 0;
    }

    @Override
    public int reportIllegalComplete(String rowKey, boolean isRefreshing) {
        return 0;
    }
}
