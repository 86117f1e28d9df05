/*
 * Pins the canvas absolutely with every edge offset zero, so it covers its parent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.base.Attr

internal object CanvasAttr : (Attr) -> Unit {
    override fun invoke(attr: Attr) {
        attr.positionAbsolute()
        attr.absolutePositionAllZero()
    }
}
