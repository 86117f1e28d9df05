/*
 * Styles the delay-tips icon as a centered 14-point glyph from the QQStockIcon font, tinted with
 * the page theme's primary color.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.TextAttr

internal class DelayTipsIconAttr(private val page: CStockDetailHKZSStockListDetailPage) : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {
        attr.alignSelfCenter()
        attr.fontFamily("QQStockIcon")
        attr.text("\ue61a")
        attr.color(page.theme.primary)
        attr.fontSize(14f)
    }
}
