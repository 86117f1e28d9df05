/*
 * Negative-button listener for the open-app dialog. When a callback was supplied, it reports
 * onDismiss, whatever the dialog or button index.
 */
package com.tencent.adcore.common.utils;

import android.content.DialogInterface;

final class OpenAppCancelClick implements DialogInterface.OnClickListener {
    final AppOpenHelper.OpenAppCallback callback;

    OpenAppCancelClick(AppOpenHelper.OpenAppCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.callback != null) {
            this.callback.onDismiss();
        }
    }
}
