/*
 * Shared styling for each nav item: it takes an equal flex share and centres its content on both
 * axes.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr

internal object NavItemContainerAttr : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.alignItemsCenter()
        attr.justifyContentCenter()
    }
}
