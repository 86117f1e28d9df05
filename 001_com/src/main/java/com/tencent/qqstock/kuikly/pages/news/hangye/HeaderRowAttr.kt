/*
 * Styles the header row as a 32-unit-tall horizontal flex box with vertically centred children, 5
 * units of top and bottom padding and the theme background, with every length passed through
 * scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.news.hangye

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.industry.page.HangYePageView

internal class HeaderRowAttr(
    private val ctx: HangYePageView,
) : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.height(ctx.scaleForDensity(32f))
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.paddingTop(ctx.scaleForDensity(5f))
        attr.paddingBottom(ctx.scaleForDensity(5f))
        attr.backgroundColor(ctx.theme.background)    }

}
