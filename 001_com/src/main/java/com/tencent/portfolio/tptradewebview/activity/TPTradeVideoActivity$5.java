/*
 * Prompt-dialog button listener for TPTradeVideoActivity; a button click reaches trade.getVresult
 * under code 310 with only the listener as its argument.
 */
package com.tencent.portfolio.tptradewebview.activity;

import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;

import yaq.trade;

class TPTradeVideoActivity$5 implements TransactionPromptDialog.TransactionPromptListener {
    final TPTradeVideoActivity activity;

    TPTradeVideoActivity$5(TPTradeVideoActivity tptradevideoactivity) {
        activity = tptradevideoactivity;
    }

    public void onBtnClicked() {
        trade.getVresult(310, 0, this);
    }
}
