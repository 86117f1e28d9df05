package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

import kotlin.jvm.functions.Function1

/**
 * Builds the history header. The divider is added last, so it is drawn above the header content.
 */
internal class HistoryHeaderBuilder(private val ctx: CSearchPage) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(HistoryHeaderAttr(ctx))
        view.addText(init = HistoryHeaderText(ctx))
        view.vif(HistoryHeaderCondition(ctx), HistoryHeaderElse(ctx))
        // This velse must come right after the vif it pairs with.
        view.velse(ConditionElseBuilder(ctx))
        view.View(BottomDividerBuilder(ctx))
    }
}
