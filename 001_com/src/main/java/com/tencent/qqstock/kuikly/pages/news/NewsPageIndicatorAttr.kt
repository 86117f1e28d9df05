/*
 * Draws the tab indicator as a 3-high rounded bar in the theme's primary colour, 2 above the
 * bottom.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.views.DivAttr

internal class NewsPageIndicatorAttr(private val ctx: NewsPage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // Equal left and right insets centre a 12-wide bar: an item width of 80 gives 34 on each
        // side.
        attr.absolutePosition(left = (ctx.getPagerItemWidth(ctx.pageData) - 12f)/2f, bottom = 2f, right = (ctx.getPagerItemWidth(ctx.pageData) - 12f)/2f)//底部间距
        attr.height(3f)
        attr.borderRadius(3f)
        attr.backgroundColor(ctx.theme.primary)
    }
}
