/*
 * Sets the row's right image: the skin's right asset, stretched into a fixed density-scaled 85 by
 * 63 box, the same size as either left image.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class WelfareTipsRightImageAttr( private val item: UserCenterMyWelfareTipsItem ) : (ImageAttr) -> Unit {
    override fun invoke( imageAttr: ImageAttr ) {
        imageAttr.src(item.theme.pageSkinImageAsset("task_img_right.png") )
        imageAttr.width(item.scaleForDensity(85f) )
        imageAttr.height(item.scaleForDensity(63f) )
        imageAttr.resizeStretch()
    }

}
