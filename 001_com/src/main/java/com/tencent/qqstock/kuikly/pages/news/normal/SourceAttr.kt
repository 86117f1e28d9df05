/*
 * Styles the item's source label as single-line white text, sized like the time and count labels.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class SourceAttr(
    private val item: NormalListItem,
    private val ctx: NormalPageView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(item.source)
        attr.fontSize(ctx.scaleLimitedGear3(12f))
        attr.color(ctx.theme.white)
        attr.lineHeight(ctx.scaleLimitedGear3(17f))
        // The width is capped and lines are limited to one, so a long source is held to one line
        // no wider than the scaled cap of 225.
        attr.maxWidth(ctx.scaleLimitedGear3(225f))
        attr.lines(1)
    }
}
