package com.tencent.qqstock.kuikly.widget.dialog

internal class OneActionButtonCondition(
    private val ctx: QSAlertDialogView
) : Function0<Boolean> {
    /**
     * True only when exactly one action button attribute is configured.
     */
    override fun invoke(): Boolean {
        return ctx.attr.actionButtonsAttrs.size == 1
    }
}
