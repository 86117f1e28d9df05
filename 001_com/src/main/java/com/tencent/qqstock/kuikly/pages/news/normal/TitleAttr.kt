package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleByGear
import com.tencent.qqstock.kuikly.base.screen.scaleByGearPlain
import com.tencent.qqstock.kuikly.base.screen.scaleDensity
import unnamed.NormalListItem

/**
 * Styles the bold white news title over the thumbnail.
 */
internal class TitleAttr(
    private val item: NormalListItem,
    private val ctx: NormalPageView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(item.title)
        // The font uses scaleByGearPlain while the line height uses scaleByGear, so the two may
        // scale differently.
        attr.fontSize(ctx.scaleByGearPlain(17f))
        attr.color(ctx.theme.white)
        attr.fontWeight600()
        attr.lineHeight(ctx.scaleByGear(24f))
        // The title is capped at two lines.
        attr.lines(2)
        attr.marginLeft(ctx.scaleDensity(15f))
        attr.marginBottom(ctx.scaleDensity(4f))
    }
}
