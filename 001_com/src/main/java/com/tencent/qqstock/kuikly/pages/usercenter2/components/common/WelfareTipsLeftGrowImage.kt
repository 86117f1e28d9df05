/*
 * Gives an image view the left-grow attribute block for the same item; the row uses it in its vif
 * branch.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.ImageView

internal class WelfareTipsLeftGrowImage( private val item: UserCenterMyWelfareTipsItem ): (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        imageView.attr( WelfareTipsLeftGrowImageAttr(item) )
    }
}
