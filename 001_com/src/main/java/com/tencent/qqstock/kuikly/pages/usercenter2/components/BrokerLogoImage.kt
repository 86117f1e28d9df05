/*
 * Applies the broker logo styling to an image view by passing the stored logo and the page context
 * into a BrokerLogoAttr.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ImageView

// BrokerLogo 图片构建函数类
internal class BrokerLogoImage(
    private val traderLogo: String,
    private val ctx: UserCenterMarketList
) : (ImageView) -> Unit {
    override fun invoke(image: ImageView) {
        image.attr(BrokerLogoAttr(traderLogo, ctx))
    }
}
