/*
 * Applies PrimaryLegendAttr to a legend view, forwarding the holder so the attribute can take its
 * colour from the theme.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.qqstock.kuikly.widget.legend.QSNormalLegendView

internal class PrimaryLegend(private val holder: ETFDepthHolderStructureView) : (QSNormalLegendView) -> Unit {
    override operator fun invoke(view: QSNormalLegendView) {
        view.attr(PrimaryLegendAttr(holder))
    }
}
