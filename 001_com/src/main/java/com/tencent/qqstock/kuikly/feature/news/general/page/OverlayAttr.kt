/*
 * Overlay styling: absolutely positioned with all four edges at zero, so it covers its whole
 * parent, and filled with a fixed color.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr

internal object OverlayAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        attr.backgroundColor(Color(0x4C000000))
        attr.left(0f)
        attr.right(0f)
        attr.top(0f)
        attr.bottom(0f)
    }
}
