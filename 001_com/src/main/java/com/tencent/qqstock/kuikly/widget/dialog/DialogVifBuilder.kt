/*
 * Inside a conditional block, creates the modal that hosts the dialog and passes it the inWindow
 * setting from the dialog attributes.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Modal

internal class DialogVifBuilder(private val ctx: QSAlertDialogView) : (ConditionView) -> Unit {

    override fun invoke(conditionView: ConditionView) {
        conditionView.Modal(ctx.attr.inWindow, DialogModalBuilder(ctx))
    }
}
