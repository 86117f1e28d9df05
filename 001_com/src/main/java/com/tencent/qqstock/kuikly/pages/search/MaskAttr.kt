/*
 * Styles the backdrop behind the dialog. It is absolutely positioned with every edge at zero,
 * tinted with the theme's mask color, sized to the window's width and height, and centers its
 * children.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

/**
 * 遮罩层样式
 */
internal class MaskAttr(private val page: CSearchPage) : (ContainerAttr) -> Unit {
    override fun invoke(attr: ContainerAttr) {
        attr.positionAbsolute()
        attr.absolutePositionAllZero()
        attr.backgroundColor(page.theme.mask)
        attr.size(
            page.screenSetting.windowWidth,
            page.screenSetting.windowHeight
        )
        attr.allCenter()
    }
}
