/*
 * Only button of the non-cancelable error alert built in showErrorDialog; dismissing here is the
 * only way that alert closes.
 */
package com.tencent.portfolio.profitloss2.ui;

import android.content.DialogInterface;

/**
 * 股票盈亏页面—错误提示对话框监听。
 */
class ProfitLossMainActivity$12 implements DialogInterface.OnClickListener {
    final ProfitLossMainActivity activity;

    ProfitLossMainActivity$12(ProfitLossMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
