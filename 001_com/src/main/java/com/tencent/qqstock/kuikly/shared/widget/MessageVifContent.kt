package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.kuikly.core.directives.ConditionView

/**
 * Holds only the message text; no gaps are added here.
 */
internal class MessageVifContent(private val ctx: QSAlertDialogView) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        QSText(it, MessageTextContent(ctx))
    }
}
