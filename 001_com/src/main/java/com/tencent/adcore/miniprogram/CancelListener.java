/*
 * Cancel listener for the mini-program dialog, run on the back key or a programmatic cancel. When
 * a listener exists, it reports the same onCancel as the cancel button.
 */
package com.tencent.adcore.miniprogram;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    final AdCoreManager outer;
    final AdCoreManager.MiniProgramListener listener;

    CancelListener(AdCoreManager outer, AdCoreManager.MiniProgramListener listener) {
        this.listener = listener;
        this.outer = outer;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
