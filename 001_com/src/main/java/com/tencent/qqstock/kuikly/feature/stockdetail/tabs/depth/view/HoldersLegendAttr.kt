/*
 * Sets the holders legend's title, and takes its colour from the holder theme's orange each time
 * this attribute block runs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.qqstock.kuikly.widget.legend.QSNormalLegendViewAttr

internal class HoldersLegendAttr(private val holder: ETFDepthHolderStructureView) : (QSNormalLegendViewAttr) -> Unit {
    override operator fun invoke(attr: QSNormalLegendViewAttr) {
        attr.config.title = "持有人户数(万)"
        attr.config.color = holder.theme.orange
    }
}
