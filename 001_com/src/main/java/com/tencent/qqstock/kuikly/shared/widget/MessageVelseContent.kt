/*
 * Adds one View child to a ConditionView and sets it up through MessageDivContent, so the child is
 * a plain 39-unit scaled block with no text.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class MessageVelseContent(private val ctx: QSAlertDialogView) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.View(MessageDivContent(ctx))
    }
}
