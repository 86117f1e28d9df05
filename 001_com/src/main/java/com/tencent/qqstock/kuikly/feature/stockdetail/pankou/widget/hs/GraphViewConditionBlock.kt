/*
 * Adds one all-hq graph view, configured by GraphViewAllHqBinder, as the content of a condition
 * directive's branch.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.directives.ConditionView

internal class GraphViewConditionBlock(
    private val view: Lv2PankouModuleView,
) : (ConditionView) -> Unit {
    override fun invoke(condition: ConditionView) {
        condition.addAllHqGraphView(GraphViewAllHqBinder(view))
    }
}
