/*
 * True while index comes before the last config: a size of 3 gives true for 0 and 1.
 */
package com.tencent.qqstock.kuikly.widget.dialog

internal class HasNextButton(private val index: Int, private val alertView: QSUIAlertView) : () -> Boolean {
    override fun invoke(): Boolean {
        return index < alertView.attr.buttonConfigs.size - 1
    }
}
