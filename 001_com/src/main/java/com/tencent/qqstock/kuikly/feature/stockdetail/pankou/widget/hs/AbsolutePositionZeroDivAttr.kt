/*
 * The same absolutePositionAllZero block, typed for DivAttr; TouchOverlayInit applies it to the
 * touch overlay div.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr

object AbsolutePositionZeroDivAttr : Function1<DivAttr, Unit> {
    override fun invoke(it: DivAttr) {
        it.absolutePositionAllZero()
    }
}
