/*
 * Builds the empty-state caption attributes: fixed placeholder text at size 14 scaled through
 * scaleLimitedGear5, the theme's light gray colour, and a density-scaled top margin of 10.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal fun ZiXuanPageViewTextBlock(ctx: ZiXuanPageView): TextAttr.() -> Unit {
    return {
        text("暂无自选新闻")
        fontSize(ctx.scaleLimitedGear5(14f))
        color(ctx.theme.lightGray2)
        marginTop(ctx.scaleForDensity(10f))
    }
}
