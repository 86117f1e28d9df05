/*
 * Positive-button listener that onGetBoundBrokersFailed attaches to the prompt showing the server
 * message and error code; its click handler runs no code of its own.
 */
package com.tencent.portfolio.transaction.page;

import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog.TransactionPromptListener;

class HSCommonInitViewController$1 implements TransactionPromptDialog.TransactionPromptListener {
    final HSCommonInitViewController controller;

    HSCommonInitViewController$1(HSCommonInitViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onBtnClicked() {
    }
}
