/*
 * Sets the left image used when the task type is not "0": the skin's left-day asset, stretched
 * into a fixed density-scaled 85 by 63 box.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class WelfareTipsLeftDayImageAtt( private val item: UserCenterMyWelfareTipsItem ) : (ImageAttr) -> Unit {
    override fun invoke(imageAttr: ImageAttr ) {
        imageAttr.src(item.theme.pageSkinImageAsset("task_img_left_day.png") )
        imageAttr.width(item.scaleForDensity(85f) )
        imageAttr.height(item.scaleForDensity(63f) )
        imageAttr.resizeStretch()
    }

}
