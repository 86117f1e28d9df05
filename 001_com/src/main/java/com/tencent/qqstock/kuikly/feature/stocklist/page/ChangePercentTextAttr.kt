/*
 * Turns a row's raw "zdf" value into the displayed change percent and picks its color, then
 * applies it with fixed right-aligned, single-line, medium-weight styling.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

class ChangePercentTextAttr(
    private val page: CStockDetailHKZSStockListDetailPage,
    private val item: JSONObject
) : Function1<TextAttr, Unit> {
    
    override fun invoke(textAttr: TextAttr) {
        var textColor = page.theme.heavyGray
        var changePercent = item.optString("zdf", "--")
        // A missing key or any value that does not parse as a float is shown as "--" in heavy
        // gray.
        if (changePercent.toFloatOrNull() == null) changePercent = "--"
        if (changePercent != "--") {
            // Non-numeric strings were already replaced by "--" above, so toFloat succeeds here.
            val changePercentValue = changePercent.toFloat()
            if (changePercentValue > 0) {
                textColor = page.theme.priceUp
                // Positive values get an explicit plus sign, e.g. "1.25" becomes "+1.25%" in the
                // rise color, while negatives already carry their minus.
                changePercent = "+$changePercent%"
            } else if (changePercentValue < 0f) {
                textColor = page.theme.priceDown
                changePercent = "$changePercent%"
            } else {
                // Zero values such as "0.00" or "-0" are neither above nor below zero, so they use
                // the flat color.
                textColor = page.theme.priceFlat
                changePercent = "$changePercent%"
            }
        }
        textAttr.textAlignRight()
        textAttr.lines(1)
        textAttr.flex(1f)
        textAttr.alignSelfCenter()
        textAttr.margin(0f)
        textAttr.text(changePercent)
        textAttr.color(textColor)
        textAttr.fontSize(page.scaleWithGear5(16f))
        textAttr.fontWeightMedium()  // 500字重，中等粗细
    }
}
