/*
 * Sizes a div to the item's image width and a density-scaled 63 height, then positions it
 * absolutely instead of in normal flow.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class WelfareTipsAbsoluteAttr( private val item: UserCenterMyWelfareTipsItem ) : (DivAttr) -> Unit {
    override fun invoke( divAttr: DivAttr ) {
        divAttr.width(item.imageWidth)
        divAttr.height(item.scaleForDensity(63f))
        divAttr.positionAbsolute()
    }
}
