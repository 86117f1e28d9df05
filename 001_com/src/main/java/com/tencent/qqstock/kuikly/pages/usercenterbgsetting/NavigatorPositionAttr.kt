/*
 * Pins a div to the top-left corner with absolute positioning, taking it out of normal flow.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.kuikly.core.views.DivAttr

/**
 * 导航栏样式
 */
object NavigatorPositionAttr : (DivAttr) -> Unit {
    override fun invoke(pAttr: DivAttr) {
        pAttr.positionAbsolute()
        pAttr.left(0f)
        pAttr.top(0f)
    }
}
