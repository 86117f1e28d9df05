/*
 * Negative button of the save-image dialog that ImageLongClickListener builds; pressing it only
 * dismisses the dialog.
 */
package com.tencent.adcore.view;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final ImageLongClickListener imageLongClickListener;

    CancelDialogListener(ImageLongClickListener imageLongClickListener) {
        this.imageLongClickListener = imageLongClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
