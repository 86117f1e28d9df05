package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleDensity

/**
 * Horizontal row for source, comment count and time, set 32 density units above the bottom.
 */
internal class RowAttr(
    private val ctx: NormalPageView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.marginLeft(ctx.scaleDensity(15f))
        attr.marginBottom(ctx.scaleDensity(32f))
    }
}
