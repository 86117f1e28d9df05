/*
 * Styles a panel cell's upper value text. The colour comes from the caller so each cell can tint
 * its number, and only the font size is scaled through the view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * 上方数值：16sp，字重 500，颜色由调用方传入，居中。
 */
internal class PanelValueAttr(
    private val valueText: String,
    private val view: PlateMoneyFlowNorthboundView,
    private val valueColor: Color,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(valueText)
        // This uses the same scaleLimitedGear5 scaling as the label's 12f size, and no margin is
        // set here.
        attr.fontSize(view.scaleLimitedGear5(16f))
        attr.fontWeight500()
        attr.color(valueColor)
        attr.textAlignCenter()
    }
}
