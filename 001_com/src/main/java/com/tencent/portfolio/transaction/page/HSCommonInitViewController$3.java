/*
 * Positive-button listener for the prompt with fixed failure text that onGetBoundBrokersFailed
 * shows as a fallback; clicking it runs no code of its own.
 */
package com.tencent.portfolio.transaction.page;

import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog.TransactionPromptListener;

class HSCommonInitViewController$3 implements TransactionPromptDialog.TransactionPromptListener {
    final HSCommonInitViewController controller;

    HSCommonInitViewController$3(HSCommonInitViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onBtnClicked() {
    }
}
