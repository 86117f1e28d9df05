/*
 * Styles a text slot div with a scaled left margin of 4, a zero minimum width and flex 0, so it
 * does not grow.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class LoginHeaderTextSlotAttr(private val header: UserCenterLoginHeader) : (DivAttr) -> Unit {
    override fun invoke(divAttr: DivAttr) {
        divAttr.marginLeft(header.scaleForDensity(4.0f))
        divAttr.minWidth(header.scaleForDensity(0f))
        divAttr.flex(0f)
    }
}
