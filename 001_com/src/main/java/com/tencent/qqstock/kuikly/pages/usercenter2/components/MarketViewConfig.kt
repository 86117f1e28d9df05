/*
 * Builds the close button in three steps: it sets the container style, attaches the tap handler,
 * then adds the icon as a child, so taps anywhere in the 50-unit square are handled.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage

/**
 * 关闭按钮容器配置（容器样式、点击事件、关闭图标）
 */
class MarketViewConfig(private val list: UserCenterMarketList) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(MarketCloseContainerAttr(list))
        view.event(MarketViewEventConfig(list))
        view.addImage(MarketCloseImageConfig(list))
    }
}
