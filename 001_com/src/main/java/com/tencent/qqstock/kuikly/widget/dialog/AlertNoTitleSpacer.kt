/*
 * Places a single div child, configured by AlertNoTitleSpacerView, into the given condition
 * branch.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

/** 无标题时的上方留白 */
class AlertNoTitleSpacer(private val ctx: QSAlertDialogView) : (ConditionView) -> Unit {
    override fun invoke(velse: ConditionView) {
        velse.View(AlertNoTitleSpacerView(ctx))
    }
}
