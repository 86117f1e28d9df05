/*
 * Sets the institutional legend's title, and takes its colour from the holder theme's primary
 * colour when this attribute block runs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.qqstock.kuikly.widget.legend.QSNormalLegendViewAttr

internal class PrimaryLegendAttr(private val holder: ETFDepthHolderStructureView) : (QSNormalLegendViewAttr) -> Unit {
    override operator fun invoke(attr: QSNormalLegendViewAttr) {
        attr.config.title = "机构持仓(%)"
        attr.config.color = holder.theme.primary
    }
}
