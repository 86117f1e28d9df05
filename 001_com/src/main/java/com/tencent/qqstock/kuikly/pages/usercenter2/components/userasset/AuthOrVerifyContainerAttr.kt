/*
 * Lays out the auth/verify overlay as a column pinned to all four edges of its parent, covering
 * the card's content area in the theme's contentLayer colour.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class AuthOrVerifyContainerAttr(
    private val view: QSSafeAssetCardView
) : Function1<ContainerAttr, Unit> {

    override fun `invoke`(attr: ContainerAttr) {
        attr.flexDirectionColumn()
        attr.marginTop(view.scaleForDensity(6f))
        attr.positionAbsolute()
        attr.left(0f)
        attr.top(0f)
        attr.right(0f)
        attr.bottom(0f)
        attr.backgroundColor(view.theme.contentLayer)
    }
}
