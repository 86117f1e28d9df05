/*
 * Returns a ContainerAttr block for a layer that is placed absolutely, masked with the theme color
 * and sized to the pager window, and that centers its children along the main axis.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.ContainerAttr

internal fun overlayAttr(infoView: ETFDepthBaseInfoView): ContainerAttr.() -> Unit = {
    positionAbsolute()
    absolutePositionAllZero()
    backgroundColor_2(infoView.theme.mask)
    size(infoView.pager.screenSetting.windowWidth, infoView.pager.screenSetting.windowHeight)
    justifyContentCenter()
}
