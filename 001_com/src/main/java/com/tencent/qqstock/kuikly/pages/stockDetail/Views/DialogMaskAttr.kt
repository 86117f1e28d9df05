/*
 * Makes the dialog mask: pinned absolutely at all edges, sized to the window's width and height,
 * filled with the theme mask colour and centring its content.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

internal class DialogMaskAttr(private val view: ETFDepthBaseInfoView) : (ContainerAttr) -> Unit {
    override fun invoke(attr: ContainerAttr) {
        attr.positionAbsolute()
        attr.absolutePositionAllZero()
        attr.backgroundColor(view.theme.mask)
        attr.size(view.pager.screenSetting.windowWidth, view.pager.screenSetting.windowHeight)
        attr.justifyContentCenter()
    }
}
