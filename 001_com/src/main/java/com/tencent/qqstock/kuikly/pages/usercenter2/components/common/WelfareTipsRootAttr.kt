/*
 * Gives a div the item's image width and density-scaled 63 height, the same size as the absolute
 * layer but kept in normal flow.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class WelfareTipsRootAttr( private val item: UserCenterMyWelfareTipsItem ) : (DivAttr) -> Unit {
    override fun invoke( divAttr: DivAttr ) {
        divAttr.width(item.imageWidth)
        divAttr.height(item.scaleForDensity(63f))
    }
}
