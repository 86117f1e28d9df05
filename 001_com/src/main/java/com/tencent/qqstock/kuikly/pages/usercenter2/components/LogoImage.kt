/*
 * Applies LogoImageAttr to an ImageView; it matches ListLogoImage in every way except for which
 * attribute class it uses.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ImageView

internal class LogoImage(
    private val marketList: UserCenterMarketList,
    private val newLogo: String,
) : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        imageView.attr(
            LogoImageAttr(
                marketList = marketList,
                newLogo = newLogo,
            )
        )
    }
}
