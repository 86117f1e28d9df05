/*
 * Negative-button listener for the mini-program dialog. When a listener was given, it reports
 * onCancel, whatever dialog or button index is passed.
 */
package com.tencent.adcore.miniprogram;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final AdCoreManager.MiniProgramListener listener;
    final AdCoreManager outer;

    CancelClickListener(AdCoreManager outer, AdCoreManager.MiniProgramListener listener) {
        this.listener = listener;
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
