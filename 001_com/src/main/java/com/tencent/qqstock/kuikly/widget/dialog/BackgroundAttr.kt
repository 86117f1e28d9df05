/*
 * Styles a div as a full-cover layer, absolutely pinned to all four parent edges, with a
 * 40%-opaque black fill.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr

internal object BackgroundAttr : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.absolutePositionAllZero()
        attr.backgroundColor(Color(0, 0, 0, 0.4f))
    }
}
