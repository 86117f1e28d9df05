/*
 * Applies a shared card style to a div: a shadow, a thin solid border, a background, corners
 * rounded by 7 and padding of 8 on the sides and 4 on top and bottom, with children laid out in a
 * row.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.BoxShadow
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr

/**
 * Stateless, so the same instance can be passed to any div's attr block.
 */
object BoxStyleAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.boxShadow(BoxShadow(0f, 2f, 4f, Color(0x9f030703)))
        attr.border(Border(0.5f, BorderStyle.SOLID, Color(0xffe9ebf0)))
        attr.backgroundColor(Color(0xffffffff))
        attr.borderRadius(7f)
        attr.paddingLeft(8f)
        attr.paddingRight(8f)
        attr.paddingTop(4f)
        attr.paddingBottom(4f)
        attr.flexDirectionRow()
    }

}
