/*
 * Builds the dialog's bottom row by applying the row attributes and then adding a title text, an
 * inner row and the confirm text in that order, each configured from the same dialog.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.FeedbackNewsSettingDialogView
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class FeedbackConfirmRowHandler(
    private val ctx: FeedbackNewsSettingDialogView,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(FeedbackConfirmRowAttrHandler(ctx))

        view.addText(init = FeedbackTitleTextHandler(ctx))

        view.Row(FeedbackRowHandler(ctx))

        view.addText(init = FeedbackConfirmTextHandler(ctx))
    }
}
