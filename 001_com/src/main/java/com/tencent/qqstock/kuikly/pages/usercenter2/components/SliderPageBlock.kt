/*
 * Configures the horizontal market pager. Each page spans the pager's view width and the max
 * height less 44, and the pages come from ctx.navs through SliderItemBuilder.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.compose.SliderPageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SliderPageBlock(private val ctx: UserCenterMarketList) : (SliderPageAttr) -> Unit {
    override fun invoke(attr: SliderPageAttr) {
        attr.run {
            horizontal = true
            pageItemWidth = pagerData.pageViewWidth
            pageItemHeight = ctx.scaleForDensity((ctx.getMaxHeight() - 44).toFloat())
            initSliderItems(ctx.navs, SliderItemBuilder(ctx))
        }
    }
}
