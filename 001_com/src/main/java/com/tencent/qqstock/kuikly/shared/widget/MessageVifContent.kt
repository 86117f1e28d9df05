/*
 * Adds a text child to a ConditionView through addText, and MessageTextContent supplies its
 * message text, size, color and margins.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class MessageVifContent(private val ctx: QSAlertDialogView) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.addText(init = MessageTextContent(ctx))
    }
}
