/*
 * Sets the row's centre image: the skin's centre asset, with the item's centre width and the
 * shared density-scaled 63 height.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class WelfareTipsCenterImageAttr( private val item: UserCenterMyWelfareTipsItem ) : (ImageAttr) -> Unit {
    override fun invoke( imageAttr: ImageAttr ) {
        imageAttr.src(item.theme.pageSkinImageAsset("task_img_center.png") )
        imageAttr.width(item.imageCenterWidth )
        imageAttr.height(item.scaleForDensity(63f) )
        // Stretching makes the centre asset fill whatever centre width the item supplies, while
        // the side images keep a fixed 85 width.
        imageAttr.resizeStretch()
    }

}
