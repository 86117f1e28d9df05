package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.shared.widget.qsText

internal class ShortPostColumn(private val ctx: SquareComposeView) : (DivView.() -> Unit) {
    override fun invoke(column: DivView) {
        with(column) {
            // Attributes and events are set before the children, which are stacked as icon then
            // label.
            attr(ShortPostColumnAttr(ctx))
            event(ShortPostColumnEvent(ctx))
            qsText(ShortPostTitleText(ctx))
            qsText(ShortPostLabelText(ctx))
        }
    }
}
