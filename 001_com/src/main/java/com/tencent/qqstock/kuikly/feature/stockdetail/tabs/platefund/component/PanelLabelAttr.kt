/*
 * Styles a panel cell's lower label text, scaling its size and top margin through the view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * 下方标签，12sp，颜色 midGray，居中，marginTop 4f。
 */
internal class PanelLabelAttr(
    private val labelText: String,
    private val view: PlateMoneyFlowNorthboundView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(labelText)
        // The 12f font size is scaled with scaleLimitedGear5, whereas the 4f top margin below uses
        // scaleForDensity.
        attr.fontSize(view.scaleLimitedGear5(12f))
        attr.color(view.theme.midGray)
        attr.textAlignCenter()
        // The top margin separates the label from the value text that PanelCell adds above it.
        attr.marginTop(view.scaleForDensity(4f))
    }
}
