/*
 * Lays an absolutely positioned overlay with zero offsets over the whole window, sized to the
 * pager's window dimensions, in the theme's mask colour with content centred.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.ContainerAttr

internal class MaskOverlayAttr(private val ctx: ETFDepthPerformanceView) : (ContainerAttr) -> Unit {

    override fun invoke(it: ContainerAttr) {
        it.positionAbsolute()
        it.absolutePositionAllZero()
        it.backgroundColor(ctx.theme.mask)
        it.size(ctx.pager.screenSetting.windowWidth, ctx.pager.screenSetting.windowHeight)
        it.justifyContentCenter()
    }
}
