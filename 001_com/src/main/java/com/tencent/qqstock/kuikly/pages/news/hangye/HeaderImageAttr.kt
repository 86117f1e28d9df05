/*
 * Sets the header image's attributes: a path chosen through ctx.theme.value goes to a, and the
 * size is 3 by 20 units, both scaled for density.
 */
package com.tencent.qqstock.kuikly.pages.news.hangye

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.industry.page.HangYePageView

internal class HeaderImageAttr(
    private val ctx: HangYePageView,
) : ((ImageAttr) -> Unit) {
    override fun invoke(attr: ImageAttr) {
        attr.a("https://static.example/resources/shy/news/event/images/${ctx.theme.value("white", "black")}/line.png")
        attr.size(ctx.scaleForDensity(3f), ctx.scaleForDensity(20f))
    }

}
