package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class CardTitleBlock(
    private val ctx: ETFDepthPerformanceView
) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        // The title container's layout must be set before the text is added inside it.
        it.attr(CardTitleAttr)
        // the text widget's leading flag keeps its default value
        it.addText { CardTitleTextBlock(ctx).invoke(this) }
    }
}
