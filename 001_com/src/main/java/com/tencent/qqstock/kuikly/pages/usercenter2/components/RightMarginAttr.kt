/*
 * Gives a rights item's outer div a 2-unit, density-scaled right margin, on top of the image's own
 * 2-unit right margin inside it.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RightMarginAttr(private val owner: UserCenterMyPrivilegeNew) : (DivAttr) -> Unit {
    override operator fun invoke(attr: DivAttr) {
        attr.marginRight(owner.scaleForDensity(2f))
    }
}
