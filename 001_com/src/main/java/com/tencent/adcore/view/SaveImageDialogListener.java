/*
 * Positive button of the save-image dialog; it hands the saving to a background executor so the
 * download does not block the UI thread.
 */
package com.tencent.adcore.view;

import android.content.DialogInterface;

import com.tencent.adcore.utility.ThreadManager;

class SaveImageDialogListener implements DialogInterface.OnClickListener {
    final ImageLongClickListener imageLongClickListener;
    final String url;

    SaveImageDialogListener(ImageLongClickListener imageLongClickListener, String url) {
        this.imageLongClickListener = imageLongClickListener;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is not dismissed here, so it closes through its default button behaviour.
        ThreadManager.getInstance().getExecutor().execute(new SaveImageTask(this));
    }
}
