/*
 * Lays the row out horizontally with children bottom-aligned and pushed to both ends, at the
 * density-scaled 63 height that every tip image uses.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class WelfareTipsRowAttr( private val item: UserCenterMyWelfareTipsItem ) : (DivAttr) -> Unit {
    override fun invoke( divAttr: DivAttr ) {
        divAttr.flexDirectionRow()
        divAttr.alignItemsFlexEnd()
        divAttr.justifyContentSpaceBetween()
        divAttr.height(item.scaleForDensity(63f))
    }
}
