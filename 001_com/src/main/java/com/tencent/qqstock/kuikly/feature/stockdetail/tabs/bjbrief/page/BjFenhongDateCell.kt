/*
 * Configures the text view for one row's date column: a single-line, heavy-gray label in a 70-wide
 * column, showing the model's date.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.widthOf
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.data.BJBriefDividentModel

/**
 * 分红日期单元格 — 宽 70
 */
internal class BjFenhongDateCell(
    private val item: BJBriefDividentModel,
    private val page: QSStockDetailBJBriefTabPage
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr {
            // An empty date shows as "--". Only emptiness is checked, so whitespace-only text is
            // shown as it is.
            text(if (item.date.isEmpty()) "--" else item.date)
            fontSize(page.scaleLimitedGear5(14f))
            color(page.theme.heavyGray)
            width(widthOf(page, 70f))
            lines(1)
        }
    }
}
