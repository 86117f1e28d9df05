/*
 * Applies ProfitIconAttr to the ImageView that ProfitToggleView adds inside the toggle button.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ImageView

/**
 * 盈亏切换按钮内的图标。
 */
internal class ProfitIconImage(private val broker: UserCenterStockBroker2) : (ImageView) -> Unit {
    override fun invoke(context: ImageView) {
        context.attr(ProfitIconAttr(broker))
    }
}
