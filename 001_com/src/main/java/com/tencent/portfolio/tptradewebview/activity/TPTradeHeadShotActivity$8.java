/*
 * Prompt-dialog button listener for the head-shot activity; with no callback arguments, only this
 * listener and its activity field reach the dispatcher under id 272.
 */
package com.tencent.portfolio.tptradewebview.activity;

import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;

import yaq.trade;

class TPTradeHeadShotActivity$8 implements TransactionPromptDialog.TransactionPromptListener {
    final TPTradeHeadShotActivity activity;

    TPTradeHeadShotActivity$8(TPTradeHeadShotActivity activity) {
        this.activity = activity;
    }

    @Override // com.tencent.portfolio.transaction.ui.TransactionPromptDialog.TransactionPromptListener
    public void onBtnClicked() {
        trade.getVresult(272, 0, this);
    }
}
