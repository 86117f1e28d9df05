package com.tencent.qqstock.kuikly.widget.dialog

internal class TwoActionButtonsCondition(
    private val ctx: QSAlertDialogView
) : Function0<Boolean> {
    /**
     * True only when exactly two action button attributes are configured.
     */
    override fun invoke(): Boolean {
        return ctx.attr.actionButtonsAttrs.size == 2
    }
}
