/*
 * Single-method contract for anything that produces a TPBaseSpecificationAlertDialog.
 */
package com.tencent.basedesignspecification.dialog.interfaces;

import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;

public interface IDialogBuilder {
   TPBaseSpecificationAlertDialog build();
}
