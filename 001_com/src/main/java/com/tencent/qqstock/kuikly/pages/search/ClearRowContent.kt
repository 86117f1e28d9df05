/*
 * Builds the row's children in call order: clear-all text, an 8-wide spacer, a 0.5-wide separator,
 * another 8-wide spacer, then done text. Reordering these calls reorders the children.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage
internal class ClearRowContent(private val page: CSearchPage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(ClearRowAttr)
        view.addText(init = ClearAllText(this.page))
        view.View(LeadingSpacerView)
        view.View(SeparatorView(this.page))
        view.View(TrailingSpacerView)
        view.addText(init = DoneText(this.page))
    }
}
