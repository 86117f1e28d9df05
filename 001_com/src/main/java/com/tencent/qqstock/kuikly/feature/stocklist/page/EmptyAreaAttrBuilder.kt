/*
 * Styles the empty-state container so it takes the remaining flex space, stretches across its
 * parent, uses the theme's content-layer background and centers its children.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.DivAttr

internal class EmptyAreaAttrBuilder(
    private val page: CStockDetailHKZSStockListDetailPage,
) : (DivAttr) -> Unit {

    override fun invoke(emptyArea: DivAttr) {
        emptyArea.flex_2(1f)
        emptyArea.alignSelfStretch()
        emptyArea.backgroundColor_2(page.theme.contentLayer)
        emptyArea.justifyContentCenter()
    }

}
