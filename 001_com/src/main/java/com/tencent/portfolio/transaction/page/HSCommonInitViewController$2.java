/*
 * Cancel listener for that same message prompt; when the dialog is cancelled it calls cancel on
 * the dialog interface it receives.
 */
package com.tencent.portfolio.transaction.page;

import android.content.DialogInterface;

class HSCommonInitViewController$2 implements DialogInterface.OnCancelListener {
    final HSCommonInitViewController controller;

    HSCommonInitViewController$2(HSCommonInitViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.cancel();
    }
}
