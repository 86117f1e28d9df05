/*
 * Applies the close-icon style to an image view; MarketViewConfig adds this image inside the close
 * container.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ImageView

/**
 * 关闭按钮图
 */
class MarketCloseImageConfig(private val list: UserCenterMarketList) : (ImageView) -> Unit {
    override fun invoke(image: ImageView) {
        image.attr(MarketCloseImageAttr(list))
    }
}
