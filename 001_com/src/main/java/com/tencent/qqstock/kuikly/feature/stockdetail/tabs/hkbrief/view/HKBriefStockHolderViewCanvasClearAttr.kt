/*
 * Stretches a canvas's attributes to fill its parent by pinning all four edges at zero.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.Attr

internal object HKBriefStockHolderViewCanvasClearAttr : Function1<Attr, Unit> {
    override fun invoke(attr: Attr) {
        attr.absolutePosition(top = 0f, left = 0f, bottom = 0f, right = 0f)
    }
}
