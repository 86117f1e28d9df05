/*
 * Gives an image view the left-day attribute block for the same item; the row uses it in its else
 * branch.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.ImageView

internal class WelfareTipsLeftDayImage( private val item: UserCenterMyWelfareTipsItem ): (ImageView) -> Unit {
    override fun invoke( imageView: ImageView) {
        imageView.attr( WelfareTipsLeftDayImageAtt(item) )
    }
}
