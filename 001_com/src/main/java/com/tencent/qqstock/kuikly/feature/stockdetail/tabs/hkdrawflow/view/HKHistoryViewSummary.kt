/*
 * Builds the summary block by applying its attributes and adding one text child. It then adds a
 * ConditionView made from HKHistoryViewSummaryCondition and HKHistoryViewSummaryElse, both bound
 * to the same context.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class HKHistoryViewSummary(private val ctx: HKHistoryView) : (DivView) -> Unit {
    override fun invoke(root: DivView) {
        root.attr(HKHistoryViewSummaryAttr(ctx))
        root.addText(init = HKHistoryViewSummaryText(ctx))
        root.ConditionView(HKHistoryViewSummaryCondition(ctx), HKHistoryViewSummaryElse(ctx))
    }
}
