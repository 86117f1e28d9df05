/*
 * Builds one summary row from the context's sellVolumeData as three key/value columns, with a
 * fixed-width spacer between each pair. Layout comes from SummaryAreaRowAttr, and each column is
 * made by buildSummaryColumn with keys summaryLineTwoKeyArray[0] to [2], all with isLineOne false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class SummaryAreaRow(private val ctx: Lv2AllHqGraphView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(SummaryAreaRowAttr(ctx = ctx))
        // with(ctx) exposes the context's formatters, theme and buildSummaryColumn; children join
        // the row in call order.
        with(ctx) {
            // 第一列
            buildSummaryColumn(
                view,
                Lv2AllHqGraphView.summaryLineTwoKeyArray[0],
                formatTotalCjlStr(sellVolumeData),
                theme.heavyGray,
                isLineOne = false
            )
            // 第二列
            view.View(SummaryAreaSecondColumn(ctx = ctx))
            // The value is kept so its color can depend on it: the placeholder "--" stays
            // heavyGray, any other text uses priceDown.
            val value = formatHighestVolPriceStr(sellVolumeData)
            buildSummaryColumn(
                view,
                Lv2AllHqGraphView.summaryLineTwoKeyArray[1],
                value,
                if ("--" == value) theme.heavyGray else theme.priceDown,
                isLineOne = false
            )
            // 第三列
            view.View(SummaryAreaThirdColumn(ctx = ctx))
            buildSummaryColumn(
                view,
                Lv2AllHqGraphView.summaryLineTwoKeyArray[2],
                formatHighestVolAmountStr(sellVolumeData),
                theme.heavyGray,
                isLineOne = false
            )
        }
    }
}
