/*
 * Cancel button of the delete confirmation built in showDeleteConfirmDialog; it does no work, so
 * the selection stays as it was.
 */
package com.tencent.portfolio.profitloss2.ui;

import android.content.DialogInterface;

/**
 * 股票盈亏页面—删除提示对话框监听。
 */
class ProfitLossMainActivity$13 implements DialogInterface.OnClickListener {
    final ProfitLossMainActivity activity;

    ProfitLossMainActivity$13(ProfitLossMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
