/*
 * Pins the chart canvas absolutely at zero offsets so that it fills its parent div.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.Attr

internal object CanvasAttrLambda : Function1<Attr, Unit> {
    override fun invoke(attr: Attr) {
        attr.positionAbsolute()
        attr.absolutePositionAllZero()
    }
}
