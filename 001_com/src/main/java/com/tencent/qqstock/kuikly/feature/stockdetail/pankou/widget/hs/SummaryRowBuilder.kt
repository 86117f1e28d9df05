/*
 * Builds the first summary line from the owner's buyVolumeData as three columns split by two
 * 15-unit spacers. The values come from formatTotalCjlStr, formatHighestVolPriceStr and
 * formatHighestVolAmountStr, each passed with true. Labels are read from indices 0, 1 and 2 of
 * summaryLineOneKeyArray, so that array must hold at least three keys or the build fails.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class SummaryRowBuilder(private val owner: Lv2AllHqGraphView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(SummaryRowAttr(owner))
        val lv2View = owner
        lv2View.buildSummaryColumn(
            divView,
            Lv2AllHqGraphView.summaryLineOneKeyArray[0],
            lv2View.formatTotalCjlStr(lv2View.buyVolumeData),
            lv2View.theme.heavyGray,
            true
        )
        divView.View(SummaryFirstColumnBuilder(owner))
        val highestVolPrice = lv2View.formatHighestVolPriceStr(lv2View.buyVolumeData)
        // 无最高价时用灰色，否则用上涨色
        val highestVolPriceColor = if (highestVolPrice == "--") lv2View.theme.heavyGray else lv2View.theme.priceUp
        lv2View.buildSummaryColumn(
            divView,
            Lv2AllHqGraphView.summaryLineOneKeyArray[1],
            highestVolPrice,
            highestVolPriceColor,
            true
        )
        divView.View(SummaryThirdColumnBuilder(owner))
        lv2View.buildSummaryColumn(
            divView,
            Lv2AllHqGraphView.summaryLineOneKeyArray[2],
            lv2View.formatHighestVolAmountStr(lv2View.buyVolumeData),
            lv2View.theme.heavyGray,
            true
        )
    }
}
