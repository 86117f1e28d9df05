/*
 * Builds the search history header: a title, then either the delete icon or the delete-all/done
 * row chosen by HistoryNotDeleting, and finally a bottom divider.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText


internal class HistoryHeaderBuilder(private val ctx: CSearchPage) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(CSearchPageHistoryRowAttr(ctx))
        view.addText(init = CSearchPageHistoryTitle(ctx))
        // velse attaches to the condition just before it, so nothing may be inserted between these
        // two calls.
        view.vif(HistoryNotDeleting(ctx), DeleteIconCondition(ctx))
        view.velse(ConditionElseBuilder(ctx))
        view.View(BottomDividerBuilder(ctx))
    }
}
