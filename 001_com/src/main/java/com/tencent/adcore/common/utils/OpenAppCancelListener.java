/*
 * Cancel listener for the open-app dialog, run on the back key or a programmatic cancel. When a
 * callback exists, it reports onDismiss, as the cancel button does.
 */
package com.tencent.adcore.common.utils;

import android.content.DialogInterface;

final class OpenAppCancelListener implements DialogInterface.OnCancelListener {
    final AppOpenHelper.OpenAppCallback callback;

    OpenAppCancelListener(AppOpenHelper.OpenAppCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.callback != null) {
            this.callback.onDismiss();
        }
    }
}
