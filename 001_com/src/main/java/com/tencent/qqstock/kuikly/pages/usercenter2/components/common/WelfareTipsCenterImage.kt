/*
 * Gives an image view the centre-image attribute block for the same item; the row adds it after
 * the left image.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.ImageView

internal class WelfareTipsCenterImage( private val item: UserCenterMyWelfareTipsItem ) : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        imageView.attr( WelfareTipsCenterImageAttr(item) )
    }

}
