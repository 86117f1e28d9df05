/*
 * Lays children out in a row, centred on the cross axis, with the row taking flex 1.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr

object FinishRowAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.flex(1f)
        attr.alignItemsCenter()
    }
}
