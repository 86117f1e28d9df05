/*
 * Attr block for the touch-line canvas, calling absolutePositionAllZero like
 * AbsolutePositionZeroCanvasAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.base.Attr

object TouchLineCanvasAttr : Function1<Attr, Unit> {
    override fun invoke(it: Attr) {
        it.absolutePositionAllZero()
    }
}
