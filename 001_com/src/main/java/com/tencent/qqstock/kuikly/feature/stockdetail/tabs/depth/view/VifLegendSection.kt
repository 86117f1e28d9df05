/*
 * Builds a legend section with two text views, a label followed by a value, each configured from
 * the holder.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class VifLegendSection(private val holder: ETFDepthHolderStructureView) : (DivView) -> Unit {
    override operator fun invoke(view: DivView) {
        view.attr(VifLegendAttr)
        // the leading flag is left at its default
        view.addText { VifLegendLabel(holder)(this) }
        view.addText { VifLegendValue(holder)(this) }
    }
}
