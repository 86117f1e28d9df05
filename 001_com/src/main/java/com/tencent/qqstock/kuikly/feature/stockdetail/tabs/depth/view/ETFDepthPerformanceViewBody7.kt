/*
 * Fills a DivView as a row: applies DepthPerformanceRowAttr, then adds value text, a separator
 * view and change text, in that order.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ETFDepthPerformanceViewBody7(private val view: ETFDepthPerformanceView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(DepthPerformanceRowAttr(view))
        // Cast so the ViewContainer extensions addText and View can be called on the div.
        val `_context`: ViewContainer<*, *> = it as ViewContainer<*, *>
        `_context`.addText(init = ValueTextBuilder(view))
        `_context`.View(SeparatorBuilder)
        `_context`.addText(init = ChangeTextBuilder(view))
    }
}
