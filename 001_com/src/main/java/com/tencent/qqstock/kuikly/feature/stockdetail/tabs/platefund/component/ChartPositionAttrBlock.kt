/*
 * Makes a view absolutely positioned and applies absolutePositionAllZero, so it overlays its
 * parent instead of joining flex layout.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.Attr

internal class ChartPositionAttrBlock() : (Attr) -> Unit {
    override fun invoke(attr: Attr) {
        attr.apply {
            positionAbsolute()
            absolutePositionAllZero()
        }
    }
}
