/*
 * Styles the header's row: children are laid out horizontally and centered vertically, with a
 * scaled top margin of 8.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class LoginHeaderRowAttr(private val header: UserCenterLoginHeader) : (DivAttr) -> Unit {
    override fun invoke(divAttr: DivAttr) {
        divAttr.marginTop(header.scaleForDensity(8.0f))
        divAttr.minWidth(header.scaleForDensity(0f))
        divAttr.flexDirectionRow()
        divAttr.alignItemsCenter()
        // Flex 0 together with the fixed scaled height of 32 keeps the row at its own size instead
        // of taking free space.
        divAttr.flex(0f)
        divAttr.height(header.scaleForDensity(32.0f))
        divAttr.minWidth(header.scaleForDensity(122.5f))
    }
}
