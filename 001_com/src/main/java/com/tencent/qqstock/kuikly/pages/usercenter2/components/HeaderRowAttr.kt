/*
 * Stretches the top row across the header's contentWidth, pushing its children to both ends and
 * aligning them to the top.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr

internal class HeaderRowAttr(private val header: UserCenterLoginHeader) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(header.contentWidth)
        attr.flexDirectionRow()
        attr.justifyContentSpaceBetween()
        attr.alignItemsFlexStart()
    }
}
