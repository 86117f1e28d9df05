/*
 * Sets a div attribute's background to the owning component's current barBackgroundColor whenever
 * invoked.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr

internal class BarBackgroundAttrSetter(private val ctx : UserCenterMyPrivilegeNew): (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.backgroundColor_2(ctx.barBackgroundColor)
    }
}
