/*
 * Builds the dislike row by applying DislikeRowAttr, then adding a note text followed by the
 * tappable dislike option text, in that order.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class DislikeRow(private val dialog: FeedbackNewsSettingDialogView) : (DivView) -> Unit {
    override fun invoke(container: DivView) {
        container.attr(DislikeRowAttr(dialog))
        container.addText { DislikeNoteText(dialog)(this) }
        container.addText { DislikeText(dialog)(this) }
    }
}
