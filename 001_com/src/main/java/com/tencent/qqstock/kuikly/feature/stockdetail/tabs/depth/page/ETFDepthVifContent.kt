/*
 * Builds the content of the depth tab page's conditional branch by treating the condition view as
 * a container and adding an evaluation divider and then an evaluation view, both built from the
 * same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.etfDepthEvaluation

/**
 * QSStockDetailETFDepthTabPage — vif 包装器。
 * vif 分支：DivContent + EvaluationContent。
 */
internal class ETFDepthVifContent(
    private val page: QSStockDetailETFDepthTabPage
) : (ConditionView) -> Unit {

    override fun invoke(vif: ConditionView) {
        // The cast gives this code the View and etfDepthEvaluation builder extensions, which need
        // a ViewContainer receiver.
        val viewContainer = vif as ViewContainer<ContainerAttr, Event>
        viewContainer.View(EvaluationDividerBlock(page))
        // This is added after the divider, so it comes after it in child order.
        viewContainer.etfDepthEvaluation(EvaluationViewBlock(page))
    }
}
