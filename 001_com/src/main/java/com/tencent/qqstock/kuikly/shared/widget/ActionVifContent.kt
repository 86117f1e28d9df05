/*
 * Adds one View child to a ConditionView and sets it up through ActionDivContent, so the child
 * takes the 20-unit scaled height.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class ActionVifContent(private val ctx: QSAlertDialogView) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.View(ActionDivContent(ctx))
    }
}
