package com.tencent.basedesignspecification.dialog;

/**
 * Callers show and dismiss through this type so the wrapper can run its own setup and listener
 * callbacks around the platform dialog.
 */
public abstract class TPBaseSpecificationAlertDialog {

    /**
     * 不可使用 alertDialog 的 show
     */
    public abstract void show();

    /**
     * 不可使用 alertDialog 的 dismiss
     */
    public abstract void dismiss();

    /** Whether the dialog is on screen now. */
    public abstract boolean isShowing();

}
