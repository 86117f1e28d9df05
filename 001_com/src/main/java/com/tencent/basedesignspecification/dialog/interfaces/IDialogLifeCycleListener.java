/*
 * Callbacks that receive the DialogInterface when a dialog is shown and when it is dismissed.
 */
package com.tencent.basedesignspecification.dialog.interfaces;

import android.content.DialogInterface;

public interface IDialogLifeCycleListener {
  void onShow(DialogInterface dialogInterface);
  void onDismiss(DialogInterface dialogInterface);
}
