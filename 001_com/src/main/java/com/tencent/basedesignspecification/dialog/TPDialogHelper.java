/*
 * Static helpers that show or dismiss an Android Dialog, doing nothing for a null dialog and
 * keeping platform exceptions from reaching the caller.
 */
package com.tencent.basedesignspecification.dialog;

import android.app.Dialog;
import android.util.Log;

import com.tencent.portfolio.utils.TPActivityCheck;

public class TPDialogHelper {
    public static void show2(Dialog dialog) {
        if (dialog == null) {
            return;
        }

        try {
            // Show is skipped when the activity check rejects the dialog's context; exceptions are
            // logged, not rethrown.
            if (TPActivityCheck.isActivityInvalid(dialog.getContext())) {
                return;
            }
            dialog.show();
        } catch (Exception ex) {
            Log.e("QQStockException", "TPDialogHelper show() cause exception:" + ex.toString());
        }
    }

    public static void dismiss(Dialog dialog) {
        if (dialog == null) {
            return;
        }

        try {
            dialog.dismiss();
        } catch (Exception ex) {
            // ignored
        }
    }
}
