/*
 * Builds a list item's content div: applies shared container attributes, then adds an image, a
 * spacer div, a text and a 30-high footer div, in that order.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class ContentInit(
    private val ctx: CStockDetailHKZSStockListDetailPage
) : (DivView) -> Unit {
    override fun invoke(p1: DivView) {
        p1.attr(ContentAttrInit)
        p1.addImage(ContentImageInit(ctx)) // 图片
        p1.View(DivSpacerInit)
        // 文字；第一个参数取默认值
        p1.addText { TextInit(ctx).invoke(this) }
        p1.View(DivFooterInit)
    }
}
