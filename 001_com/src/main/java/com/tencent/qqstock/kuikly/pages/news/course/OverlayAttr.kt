/*
 * Stateless style for a dimming layer that covers its parent.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr

/**
 * 半透明遮罩层属性：绝对定位铺满、30% 黑色遮罩。
 */
object OverlayAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        attr.backgroundColor(Color(0x4C000000))
        // Setting all four edges to zero makes the layer span the parent's whole area without an
        // explicit size.
        attr.left(0f)
        attr.right(0f)
        attr.top(0f)
        attr.bottom(0f)
    }
}
