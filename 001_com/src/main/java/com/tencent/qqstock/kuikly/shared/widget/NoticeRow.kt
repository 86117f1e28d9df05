/*
 * Builds the notice row: it styles a DivView and wires its events, then adds an image followed by
 * the nested hint row, so the image is the first child.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.FeedbackNewsSettingDialogView
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class NoticeRow(private val ctx: FeedbackNewsSettingDialogView) : ((DivView) -> Unit) {
    override fun invoke(view: DivView) {
        view.attr(NoticeRowAttr(ctx))
        view.event(NoticeRowEvent(ctx))
        image(view, NoticeImage(ctx))
        view.View(NoticeHintRow(ctx))
    }
}
