package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView

/**
 * QSAlertDialogView's text column (AlertDialogContent): the title with its spacers, or the spacer
 * that stands in for a missing title, then the message when there is one.
 */
internal class AlertDialogColumn(private val ctx: QSAlertDialogView) : (DivView) -> Unit {
    override fun invoke(column: DivView) {
        column.vif(AlertTitleShownCheck(ctx), AlertTitleVif(ctx))
        column.velse(AlertNoTitleSpacer(ctx))
        column.vif({ ctx.attr.message.isNotEmpty() }, AlertMessageVif(ctx))
    }
}
