/*
 * Styles a full-screen mask container, using the theme mask colour from ctx and the window size
 * from ctx.pager.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.ContainerAttr

/**
 * 遮罩容器样式
 */
internal class ContainerMaskAttr(private val ctx: ETFDepthHolderStructureView) : (ContainerAttr) -> Unit {
    override fun invoke(attr: ContainerAttr) {
        attr.positionAbsolute()
        // Pins all four edges to zero after switching to absolute positioning, so the mask
        // overlays the page instead of taking space in the layout.
        attr.absolutePositionAllZero()
        attr.backgroundColor(ctx.theme.mask)
        // 容器宽高为窗口大小，确保遮罩层铺满屏幕
        attr.size(ctx.pager.screenSetting.windowWidth, ctx.pager.screenSetting.windowHeight)
        // Centers the children along the main axis, so a card placed inside sits mid-mask.
        attr.justifyContentCenter()
    }
}
