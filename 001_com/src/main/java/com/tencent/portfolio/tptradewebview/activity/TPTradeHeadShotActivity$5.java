/*
 * Prompt-dialog button listener for the head-shot activity; the callback has no arguments, so only
 * this listener, holding the activity, reaches the dispatcher under id 309.
 */
package com.tencent.portfolio.tptradewebview.activity;

import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;

import yaq.trade;

class TPTradeHeadShotActivity$5 implements TransactionPromptDialog.TransactionPromptListener {
    final TPTradeHeadShotActivity activity;

    TPTradeHeadShotActivity$5(TPTradeHeadShotActivity activity) {
        this.activity = activity;
    }

    @Override // com.tencent.portfolio.transaction.ui.TransactionPromptDialog.TransactionPromptListener
    public void onBtnClicked() {
        trade.getVresult(309, 0, this);
    }
}
