/*
 * Styles the empty-state message: centered fixed text saying there is no data and offering a tap
 * to retry, a font size derived from 15 by page.scaleLimitedGear3, and the theme's light gray
 * color.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3

internal class EmptyTextAttrBuilder(
    private val page: CStockDetailHKZSStockListDetailPage,
) : (TextAttr) -> Unit {

    override fun invoke(emptyText: TextAttr) {
        emptyText.alignSelfCenter()
        emptyText.text("暂无数据，点击重试")
        emptyText.fontSize(page.scaleLimitedGear3(15f))
        emptyText.color(page.theme.lightGray)
    }

}
