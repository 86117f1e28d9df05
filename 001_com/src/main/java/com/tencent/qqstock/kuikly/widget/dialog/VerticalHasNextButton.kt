/*
 * Runs the same test as HasNextButton, so an empty list or the last index gives false.
 */
package com.tencent.qqstock.kuikly.widget.dialog

internal class VerticalHasNextButton(private val index: Int, private val alertView: QSUIAlertView) : () -> Boolean {
    override fun invoke(): Boolean {
        return index < alertView.attr.buttonConfigs.size - 1
    }
}
