/*
 * Applies ListLogoImageAttr to an ImageView, passing along the market list and the newLogo source
 * string unchanged.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ImageView

internal class ListLogoImage(
    private val marketList: UserCenterMarketList,
    private val newLogo: String,
) : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        imageView.attr(
            ListLogoImageAttr(
                marketList = marketList,
                newLogo = newLogo,
            )
        )
    }
}
