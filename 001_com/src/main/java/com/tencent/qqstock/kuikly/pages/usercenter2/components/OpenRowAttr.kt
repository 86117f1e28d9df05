/*
 * Same row layout as FinishRowAttr: children laid out horizontally, centred on the cross axis,
 * with flex 1.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr

object OpenRowAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.flex(1f)
        attr.alignItemsCenter()
    }
}
