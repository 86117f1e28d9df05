/*
 * Fills a normal legend view by applying HoldersLegendAttr, forwarding the holder so its theme can
 * be read.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.qqstock.kuikly.widget.legend.QSNormalLegendView

internal class HoldersLegend(private val holder: ETFDepthHolderStructureView) : (QSNormalLegendView) -> Unit {
    override operator fun invoke(view: QSNormalLegendView) {
        view.attr(HoldersLegendAttr(holder))
    }
}
