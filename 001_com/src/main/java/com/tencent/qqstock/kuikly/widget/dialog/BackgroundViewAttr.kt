/*
 * Pins the backdrop to every edge of its parent so it fills it, and tints it black at 0.2 alpha.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr

internal object BackgroundViewAttr : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.absolutePositionAllZero()
        attr.backgroundColor(Color(0, 0, 0, 0.2f))
    }
}
