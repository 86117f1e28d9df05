/*
 * Abstract show and dismiss contract, implemented by TPSpecificationAlertDialog.
 */
package com.tencent.base_designspecification.dialog;

public abstract class TPBaseSpecificationAlertDialog {
    public abstract void dismiss();
    public abstract void show();
}
