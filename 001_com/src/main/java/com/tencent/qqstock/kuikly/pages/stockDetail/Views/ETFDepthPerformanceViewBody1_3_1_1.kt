/*
 * Styles an overlay container that is absolutely positioned at zero offsets, filled with the theme
 * mask colour and centres its children on the main axis.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class ETFDepthPerformanceViewBody1_3_1_1(
    private val ctx: ETFDepthPerformanceView,
): Function1<ContainerAttr, Unit> {
    override fun invoke(it: ContainerAttr) {
        it.positionAbsolute()
        it.absolutePositionAllZero()
        it.backgroundColor(ctx.theme.mask)
        // The size is the pager's window width and height, read from screenSetting whenever these
        // attributes are applied.
        it.size(width = ctx.pager.screenSetting.windowWidth, height = ctx.pager.screenSetting.windowHeight)
        it.justifyContentCenter()
    }
}
