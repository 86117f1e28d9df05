/*
 * Cancel listener for that fixed-text failure prompt; on cancel it calls cancel on the dialog
 * interface passed in.
 */
package com.tencent.portfolio.transaction.page;

import android.content.DialogInterface;

class HSCommonInitViewController$4 implements DialogInterface.OnCancelListener {
    final HSCommonInitViewController controller;

    HSCommonInitViewController$4(HSCommonInitViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.cancel();
    }
}
