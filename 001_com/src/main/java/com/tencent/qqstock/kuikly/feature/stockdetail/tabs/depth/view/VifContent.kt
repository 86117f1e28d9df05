/*
 * Builds the conditional content: it applies its attributes, then adds the left, middle and right
 * divs and a legend section, in that order.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class VifContent(private val holder: ETFDepthHolderStructureView) : (DivView) -> Unit {
    override operator fun invoke(view: DivView) {
        view.attr(VifContentAttr(holder))
        view.View(VifLeft(holder))
        view.View(VifMiddle(holder))
        view.View(VifRight(holder))
        view.View(VifLegendSection(holder))
    }
}
