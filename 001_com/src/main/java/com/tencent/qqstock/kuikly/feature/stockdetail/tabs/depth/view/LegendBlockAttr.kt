/*
 * Centres the legend row in its parent, lays its children out horizontally and vertically centres
 * them.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class LegendBlockAttr(private val holder: ETFDepthHolderStructureView) : (DivAttr) -> Unit {
    override operator fun invoke(attr: DivAttr) {
        attr.alignSelfCenter()
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        // The 8f top margin is scaled by the holder's screen density, unlike the 28f gaps between
        // legends.
        attr.marginTop(holder.scaleForDensity(8f))
    }
}
