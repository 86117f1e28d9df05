/*
 * Styles a header div as a vertical column whose children align to its start edge, with a scaled
 * left margin of 4 and flex 0.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class LoginHeaderColumnAttr(private val header: UserCenterLoginHeader) : (DivAttr) -> Unit {
    override fun invoke(divAttr: DivAttr) {
        divAttr.flexDirectionColumn()
        divAttr.alignItemsFlexStart()
        divAttr.marginLeft(header.scaleForDensity(4.0f))
        divAttr.marginTop(header.scaleForDensity(0f))
        divAttr.flex(0f)
    }
}
