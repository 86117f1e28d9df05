package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

import kotlin.jvm.functions.Function1

/**
 * Lays out the else branch of the header row. Children are added in order: top text, icon, detail,
 * trailing view, then the history text.
 */
internal class ConditionDivBuilder(private val ctx: CSearchPage) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(ConditionDivAttr())
        view.addText(init = ConditionTopText(ctx))
        view.View(ConditionIcon(ctx))
        view.View(ConditionDetail(ctx))
        view.View(ConditionTrailing(ctx))
        view.addText(init = HistoryTextBuilder(ctx))
    }
}
