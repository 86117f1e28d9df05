/*
 * Styles the "全部删除" (delete all) text in the theme's heavy gray, with a font scaled from a 14f
 * base and centered on its parent's cross axis.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class SearchHistoryClearText(private val ctx: CSearchPage) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("全部删除")
        attr.color(ctx.theme.heavyGray)
        attr.fontSize(ctx.scaleLimitedGear3(14f))
        attr.alignSelfCenter()
    }
}
