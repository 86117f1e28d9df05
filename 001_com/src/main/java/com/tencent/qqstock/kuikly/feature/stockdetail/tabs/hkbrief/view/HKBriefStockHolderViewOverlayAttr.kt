/*
 * Pins an overlay div to all four edges of its parent, so it covers the parent exactly.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr

internal object HKBriefStockHolderViewOverlayAttr : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.absolutePosition(top = 0f, left = 0f, bottom = 0f, right = 0f)
    }
}
