/*
 * Builds the cancel cell by applying the shared cell layout, wiring the cancel click, adding the
 * cancel label and then a vertical divider.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ButtonCellView(
    private val ctx: CSearchPage,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(ButtonCellAttr)
        view.event(CancelEventHandler(ctx))
        view.addText { CancelTextView(ctx).invoke(this) }
        // The divider is absolutely positioned on the cell's right edge, so it does not take space
        // from the centered label.
        view.View(VerticalDividerView(ctx))
    }
}
