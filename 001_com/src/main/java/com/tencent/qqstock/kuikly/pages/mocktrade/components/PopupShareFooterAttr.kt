/*
 * Styles the popup footer container: it is positioned absolutely with all four edges at a scaled
 * zero and flex 1, and is given the same 550 scaled height as the root and overlay, so it covers
 * them.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PopupShareFooterAttr(private val share: PopupShare) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        attr.top(share.scaleForDensity( 0f))
        attr.left(share.scaleForDensity( 0f))
        attr.right(share.scaleForDensity( 0f))
        attr.bottom(share.scaleForDensity( 0f))
        attr.flex(1f)
        attr.height(share.scaleForDensity( 550f))
    }
}
