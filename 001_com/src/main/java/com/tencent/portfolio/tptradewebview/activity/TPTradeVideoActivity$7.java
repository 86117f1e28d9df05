/*
 * Prompt-dialog button listener for TPTradeVideoActivity; a button click reaches trade.getVresult
 * under code 264 with only the listener as its argument.
 */
package com.tencent.portfolio.tptradewebview.activity;

import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;

import yaq.trade;

class TPTradeVideoActivity$7 implements TransactionPromptDialog.TransactionPromptListener {
    final TPTradeVideoActivity activity;

    TPTradeVideoActivity$7(TPTradeVideoActivity tptradevideoactivity) {
        activity = tptradevideoactivity;
    }

    public void onBtnClicked() {
        trade.getVresult(264, 0, this);
    }
}
