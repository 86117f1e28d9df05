/*
 * UI-thread task that shows the save result from SaveImageTask as a toast in the page's context.
 */
package com.tencent.adcore.view;

import android.widget.Toast;

class ShowToastTask implements Runnable {
    final SaveImageTask saveImageTask;
    final String text;

    ShowToastTask(SaveImageTask saveImageTask, String text) {
        this.saveImageTask = saveImageTask;
        this.text = text;
    }

    @Override
    public void run() {
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(saveImageTask.saveImageDialogListener.imageLongClickListener.page.mContext,
                text, 1).show();
    }
}
