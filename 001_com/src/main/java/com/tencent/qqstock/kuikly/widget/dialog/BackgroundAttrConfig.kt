/*
 * Styles the dim backdrop. It fills its parent with zero offsets on every edge and is black at 20%
 * opacity.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr

internal object BackgroundAttrConfig : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.run {
            absolutePositionAllZero()
            backgroundColor(Color(0, 0, 0, 0.2f))
        }
    }
}
