/*
 * Builds the dialog's message area by applying the flexible padded layout, adding the confirmation
 * question and then a bottom hairline divider.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ConfirmContainerView(
    private val ctx: CSearchPage,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(ContentLayoutAttr(ctx))
        view.addText { ConfirmTextView(ctx).invoke(this) }
        // DividerView places itself absolutely at the bottom edge, so adding it after the text
        // does not push the text around.
        view.View(DividerView(ctx))
    }
}
