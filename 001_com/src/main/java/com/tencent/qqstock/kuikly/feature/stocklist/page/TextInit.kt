/*
 * Styles the text view with TextStyleAttr built from the same page.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.TextView

internal class TextInit(
    private val ctx: CStockDetailHKZSStockListDetailPage
) : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        p1.attr(TextStyleAttr(ctx))
    }
}
