/*
 * Gives an image view the right-image attribute block for the same item; the row adds it last.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.ImageView

internal class WelfareTipsRightImage( private val item: UserCenterMyWelfareTipsItem ) : (ImageView) -> Unit {
    override fun invoke( imageView: ImageView ) {
        imageView.attr( WelfareTipsRightImageAttr(item) )
    }

}
