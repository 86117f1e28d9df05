/*
 * Stretches a view over its whole parent by positioning it absolutely, with all four edge offsets
 * at zero.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.Attr

internal object CanvasSectionCanvasAttr : (Attr) -> Unit {

    override fun invoke(attr: Attr) {
        attr.positionAbsolute()
        attr.absolutePositionAllZero()
    }
}
