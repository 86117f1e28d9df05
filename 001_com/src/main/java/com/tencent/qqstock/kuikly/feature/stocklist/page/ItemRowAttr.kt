/*
 * Lays out one row horizontally, stretched across its parent, with 15-unit side padding. Its
 * height is 50 passed through scaleLimitedGear5, and its background is the theme's contentLayer
 * colour.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

class ItemRowAttr(
    private val page: CStockDetailHKZSStockListDetailPage
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.paddingLeft(15f)
        attr.paddingRight(15f)
        attr.flexDirectionRow()
        attr.height(page.scaleLimitedGear5(50f))
        attr.alignSelfStretch()
        attr.backgroundColor(page.theme.contentLayer)
    }
}
