/*
 * Draws the tab indicator as a thin, rounded bar in the theme's primary color.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.views.DivAttr

internal class NewsPageIndicatorAttr(private val ctx: NewsPage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // Equal insets of (item width − 12)/2 on each side leave a bar 12 wide, centered; for
        // example, an item width of 60 gives insets of 24.
        attr.absolutePosition(left = (ctx.getPagerItemWidth(ctx.pageData)-12f)/2, bottom = 2f, right = (ctx.getPagerItemWidth(ctx.pageData)-12f)/2)
        attr.height(3f)
        attr.borderRadius(3f)
        attr.backgroundColor(ctx.theme.primary)
    }
}
