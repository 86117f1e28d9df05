/*
 * Holds only when the alert's buttons direction is HORIZONTAL, and reads that direction on each
 * call.
 */
package com.tencent.qqstock.kuikly.widget.dialog

internal class IsHorizontalButtons(private val alertView: QSUIAlertView) : () -> Boolean {
    override fun invoke(): Boolean {
        return alertView.attr.buttonsDirection == QSAlertButtonsDirection.HORIZONTAL
    }
}
