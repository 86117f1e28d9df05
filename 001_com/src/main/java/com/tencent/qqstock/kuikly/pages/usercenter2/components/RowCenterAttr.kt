/*
 * Places children in a horizontal row, centred on the cross axis; one stateless singleton is
 * shared by all callers.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr

/**
 * 横向排列，垂直居中
 */
object RowCenterAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
    }
}
