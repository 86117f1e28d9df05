/*
 * Builds the stock name span, which shows the item's text, a dot, the display symbol and a
 * trailing space in the link color. A click opens the stock detail page.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem
import com.tencent.qqstock.kuikly.feature.community.model.StockContentItem

/**
 * Stock name span ("name.symbol") that opens the stock detail page.
 */
internal class ShortSubjectStockSpan6(
    private val item: ContentItem,
    private val view: ShortSubjectView,
) : (TextSpan) -> Unit {
    override operator fun invoke(qsSpan: TextSpan) {
        // For example, text "ABC" with symbolShow "XYZ" yields "ABC.XYZ ". The item must be a
        // StockContentItem, or the cast throws.
        qsSpan.text(item.text + "." + (item as StockContentItem).symbolShow + " ")
        qsSpan.color(view.theme.link)
        qsSpan.fontSize(view.textSize())
        qsSpan.click(
            ShortSubjectStockClick6(view = view, span = qsSpan, item = item),
        )
    }
}
