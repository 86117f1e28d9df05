/*
 * Reusable attr block that calls absolutePositionAllZero on the given Attr; CanvasInit applies it
 * to the main chart canvas.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.base.Attr

object AbsolutePositionZeroCanvasAttr : Function1<Attr, Unit> {
    override fun invoke(it: Attr) {
        it.absolutePositionAllZero()
    }
}
