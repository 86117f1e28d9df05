/*
 * Draws the delete icon as a single glyph from the QQStockIcon font. The glyph is centred on the
 * cross axis, sized at 12f (view-scaled) and coloured in the theme's lightGray.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class SearchStockCellDeleteIconAttr(private val ctx: SearchStockCellView) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.alignSelfCenter()
        it.text("\uE61A")  // 图标字体字符
        it.fontFamily("QQStockIcon")
        it.fontSize(ctx.scaleForView(12f))
        it.color(ctx.theme.lightGray)
    }
}
