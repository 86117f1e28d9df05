/*
 * Builds the tappable expand row. It applies fold-bar styling and a click handler to the row div,
 * then adds three children in this order: label, spacer and arrow icon.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ExpandRowView(
    private val view: CSearchFundView,
) : Function1<DivView, Unit> {
    override fun invoke(div: DivView) {
        div.attr(SearchFundFoldBarAttr(view))
        // The handler is set on the row div itself, not on any one child.
        div.event(FundRowClickEvent(view))

        div.addText(init = ExpandText(view))
        div.View(ExpandDivider(view))
        div.addText(init = ArrowIcon(view))
    }
}
