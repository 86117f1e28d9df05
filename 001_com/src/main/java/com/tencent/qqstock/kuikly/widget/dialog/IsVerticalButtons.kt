/*
 * Holds only when the alert's buttons direction is VERTICAL, and reads that direction on each
 * call.
 */
package com.tencent.qqstock.kuikly.widget.dialog

internal class IsVerticalButtons(private val alertView: QSUIAlertView) : () -> Boolean {
    override fun invoke(): Boolean {
        return alertView.attr.buttonsDirection == QSAlertButtonsDirection.VERTICAL
    }
}
