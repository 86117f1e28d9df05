/*
 * Lays out the dialog's content column: after it applies the attributes, three content views
 * alternate with dividers and the confirm row comes last. The children appear in the order they
 * are added, and every handler shares one dialog instance.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.FeedbackNewsSettingDialogView
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class FeedbackContentViewHandler(
    private val ctx: FeedbackNewsSettingDialogView,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(FeedbackContentAttrHandler(ctx))
        view.View(FeedbackContentPart2Handler(ctx))

        view.Divider(FeedbackContentPart3Handler(ctx))

        view.View(FeedbackContentPart4Handler(ctx))

        view.Divider(FeedbackContentPart5Handler(ctx))

        view.View(FeedbackContentPart6Handler(ctx))

        view.Divider(FeedbackContentPart7Handler(ctx))

        view.View(FeedbackConfirmRowHandler(ctx))
    }
}
