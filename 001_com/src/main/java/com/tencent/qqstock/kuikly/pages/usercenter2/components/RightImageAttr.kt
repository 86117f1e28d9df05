/*
 * Styles one rights icon. It is a square of 25.5 density-scaled units with a 2-unit right margin,
 * and its source comes from the owner's imageForIndex for this item's position in the rights list.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RightImageAttr(
    private val owner: UserCenterMyPrivilegeNew,
    private val index: Int,
) : (ImageAttr) -> Unit {
    override operator fun invoke(attr: ImageAttr) {
        attr.width(owner.scaleForDensity(25.5f))
        attr.height(owner.scaleForDensity(25.5f))
        attr.marginRight(owner.scaleForDensity(2f))
        attr.src(owner.imageForIndex(index))
    }
}
