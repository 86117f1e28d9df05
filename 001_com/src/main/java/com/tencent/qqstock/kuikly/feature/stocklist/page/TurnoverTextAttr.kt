/*
 * Formats a row's raw "turnover" number into a compact string using 亿 and 万 units, then applies it
 * in heavy gray with fixed right-aligned, single-line styling.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatFloat

class TurnoverTextAttr(
    private val item: JSONObject,
    private val page: CStockDetailHKZSStockListDetailPage
) : Function1<TextAttr, Unit> {
    override fun invoke(textAttr: TextAttr) {
        var turnoverString = item.optString("turnover", "--")
        if (turnoverString != "--") {
            val turnover = turnoverString.toFloatOrNull()
            // Unparseable values fall back to "--", just as a missing key does through the
            // optString default.
            if (turnover == null) {
                turnoverString = "--"
            } else if (turnover > 10000 * 10000) {
                turnoverString  = "${((turnover / (10000 * 10000))).formatFloat(2)}亿"
            } else if (turnover > 10000) {
                turnoverString  = "${(turnover / 10000).toInt()}万"
            } else {
                // Values up to 10,000, including negatives, are truncated to whole numbers, e.g.
                // 9999.9 shows as 9999.
                turnoverString = turnover.toInt().toString()
            }
        }
        textAttr.textAlignRight()
        textAttr.lines(1)
        textAttr.flex(1f)
        textAttr.alignSelfCenter()
        textAttr.margin(0f)
        textAttr.text(turnoverString)
        textAttr.color(page.theme.heavyGray)
        textAttr.fontSize(page.scaleWithGear5(16f))
        textAttr.fontWeightMedium()  // 500字重，中等粗细
    }
}
