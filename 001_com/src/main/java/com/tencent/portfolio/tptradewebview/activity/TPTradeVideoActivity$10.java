/*
 * Prompt-dialog button listener for TPTradeVideoActivity; a button click reaches trade.getVresult
 * under code 270 with no argument beyond the listener itself.
 */
package com.tencent.portfolio.tptradewebview.activity;

import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;

import yaq.trade;

class TPTradeVideoActivity$10 implements TransactionPromptDialog.TransactionPromptListener {
    final TPTradeVideoActivity activity;

    TPTradeVideoActivity$10(TPTradeVideoActivity tptradevideoactivity) {
        activity = tptradevideoactivity;
    }

    public void onBtnClicked() {
        trade.getVresult(270, 0, this);
    }
}
