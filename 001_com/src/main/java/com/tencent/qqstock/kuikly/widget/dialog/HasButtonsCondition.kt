/*
 * Condition that is true only when the alert has at least one button config.
 */
package com.tencent.qqstock.kuikly.widget.dialog

internal class HasButtonsCondition(
    private val ctx: QSUIAlertView
) : () -> Boolean {

    override fun invoke(): Boolean {
        return ctx.attr.buttonConfigs.isNotEmpty()
    }
}
