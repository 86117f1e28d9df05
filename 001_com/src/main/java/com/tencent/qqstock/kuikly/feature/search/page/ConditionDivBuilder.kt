/*
 * Builds the row for the header's else branch: a delete-all text, a spacer, a small divider, a
 * trailing spacer and a done text, laid out by HistoryRowAttr.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText


internal class ConditionDivBuilder(private val ctx: CSearchPage) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(HistoryRowAttr)
        // Children are added in display order, so reordering these calls reorders the row.
        view.addText(init = DeleteAllText(ctx))
        view.View(SpacerView(ctx))
        view.View(HistoryActionDividerView(ctx))
        view.View(TrailingSpacerView(ctx))
        view.addText(init = HistoryTextBuilder(ctx))
    }
}
