/*
 * Sets up the outer div with attributes and event handlers built from the page, then nests the
 * content block from ContentInit inside it.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class DivContentInit(
    private val ctx: CStockDetailHKZSStockListDetailPage
) : (DivView) -> Unit {
    override fun invoke(p1: DivView) {
        p1.attr(DivViewAttrInit(ctx)) // 属性
        p1.event(DivViewEventInit(ctx)) // 事件
        p1.View(ContentInit(ctx))
    }
}
