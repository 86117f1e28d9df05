/*
 * Callbacks for three outcomes of a confirm dialog: agree, deny and cancel.
 */
package com.tencent.portfolio.widget;

public interface OnConfirmDialogListener {
    void onAgree();
    void onDeny();
    void onCancel();
}
