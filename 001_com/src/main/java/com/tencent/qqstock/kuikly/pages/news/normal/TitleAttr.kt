/*
 * Styles the news headline: item.title in white text at weight 600, capped at two lines, inset on
 * the left and with a small gap below.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class TitleAttr(
    private val item: NormalListItem,
    private val ctx: NormalPageView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(item.title)
        // Font size and line height go through two different scaling helpers, so they can scale
        // apart from each other.
        attr.fontSize(ctx.scaleWithGear5(17f))
        attr.color(ctx.theme.white)
        attr.fontWeight600()
        attr.lineHeight(ctx.scaleLimitedGear5(24f))
        // At most two lines, so the title's block height is bounded by twice the scaled line
        // height of 24.
        attr.lines(2)
        attr.marginLeft(ctx.scaleForDensity(15f))
        attr.marginBottom(ctx.scaleForDensity(4f))
    }
}
