/*
 * Configures the text view for one row's xdrdate column: a single-line, right-aligned, heavy-gray
 * label in a 90-wide column.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.widthOf
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.data.BJBriefDividentModel

/**
 * 分红除权日 — 右对齐，宽 90
 */
internal class BjFenhongExDateCell(
    private val item: BJBriefDividentModel,
    private val page: QSStockDetailBJBriefTabPage
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr {
            // An empty xdrdate shows as "--". Other text passes through unchanged.
            text(if (item.xdrdate.isEmpty()) "--" else item.xdrdate)
            fontSize(page.scaleLimitedGear5(14f))
            color(page.theme.heavyGray)
            // Width 90 and right alignment repeat the 除权除息日 header in BjFenhongSectionContent, so
            // each value sits under that label.
            width(widthOf(page, 90f))
            textAlignRight()
            lines(1)
        }
    }
}
