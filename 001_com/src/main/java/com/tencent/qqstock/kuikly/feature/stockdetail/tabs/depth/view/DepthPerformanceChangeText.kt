/*
 * Styles the main percentage-change label in the depth performance row. It reads curData and
 * value1 from the parent view's curViewModel and takes its colours from the parent view's theme.
 * The text and colour are recomputed from the view model each time this builder runs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatDouble

/**
 * [DepthPerformanceChangeText] — 主要涨跌幅文本。
 *
 * 显示格式: "+67.15%"，颜色跟随涨跌
 */
internal class DepthPerformanceChangeText(private val view: ETFDepthPerformanceView) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr {
            alignSelfCenter()
            fontSize(view.scaleWithGear3(13f))
            fontWeight600()
            // When curData is null, a gray "--" replaces the number, whatever value1 holds.
            if (view.curViewModel.curData == null) {
                text("--")
                color(color = view.theme.lightGray)
            } else {
                // Only values above zero get a "+" prefix. Negative values keep the minus sign
                // from the formatted number, and zero gets no sign.
                val prefix = if (view.curViewModel.value1 > 0) "+" else ""
                text("$prefix${view.curViewModel.value1.formatDouble(2)}%")
                // The colour uses the same sign test as the prefix, so a zero value is drawn in
                // the flat colour.
                when {
                    view.curViewModel.value1 > 0 -> color(color = view.theme.priceUp)
                    view.curViewModel.value1 < 0 -> color(color = view.theme.priceDown)
                    else -> color(color = view.theme.priceFlat)
                }
            }
        }
    }
}
