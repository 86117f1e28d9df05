package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleByGearOrTable
import unnamed.NormalListItem

/**
 * Styles the source name as a single white line.
 */
internal class SourceAttr(
    private val item: NormalListItem,
    private val ctx: NormalPageView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(item.source)
        attr.fontSize(ctx.scaleByGearOrTable(12f))
        attr.color(ctx.theme.white)
        attr.lineHeight(ctx.scaleByGearOrTable(17f))
        // The width cap leaves room for the comment count and time in the same row.
        attr.maxWidth(ctx.scaleByGearOrTable(225f))
        attr.lines(1)
    }
}
