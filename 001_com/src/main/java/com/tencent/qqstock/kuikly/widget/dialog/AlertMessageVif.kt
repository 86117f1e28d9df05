/*
 * Adds one text child to the condition branch and styles it through AlertMessageText for the same
 * dialog.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText

class AlertMessageVif(private val ctx: QSAlertDialogView) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.addText { AlertMessageText(ctx).invoke(this) }
    }
}
