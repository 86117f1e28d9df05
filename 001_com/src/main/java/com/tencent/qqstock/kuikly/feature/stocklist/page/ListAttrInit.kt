/*
 * Makes the list take the leftover main-axis space, stretch across the cross axis and use the
 * theme's content-layer background.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.ListAttr

/**
 * list 样式
 */
internal class ListAttrInit(
    private val ctx: CStockDetailHKZSStockListDetailPage
) : (ListAttr) -> Unit {
    override fun invoke(p1: ListAttr) {
        p1.flex(1f)
        p1.alignSelfStretch()
        p1.backgroundColor(ctx.theme.contentLayer)
    }
}
