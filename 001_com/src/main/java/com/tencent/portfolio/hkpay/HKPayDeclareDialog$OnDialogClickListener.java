/*
 * Callback pair the declaration dialog fires from its two text buttons.
 */
package com.tencent.portfolio.hkpay;

public interface HKPayDeclareDialog$OnDialogClickListener {
    void onLeftClick();

    void onRightClick();
}
