/*
 * Covers the whole window with the theme's mask color, using zero insets and the window's width
 * and height, and centers whatever it contains.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.base.ContainerAttr

internal class MaskContainerAttr(
    private val ctx: CSearchPage,
) : (ContainerAttr) -> Unit {
    override fun invoke(attr: ContainerAttr) {
        attr.positionAbsolute()
        attr.absolutePositionAllZero()
        attr.backgroundColor(ctx.theme.mask)
        attr.size(ctx.screenSetting.windowWidth, ctx.screenSetting.windowHeight)
        attr.allCenter()
    }
}
