/*
 * Styles a divider DivView by running DividerAttrInit, bound to the same header, inside the view's
 * attr block.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView

internal class DividerViewInit(private val h: UserCenterLoginHeader) : Function1<DivView, Unit> {
    override fun invoke(_this: DivView) {
        _this.attr { DividerAttrInit(h)(this) }
    }
}
