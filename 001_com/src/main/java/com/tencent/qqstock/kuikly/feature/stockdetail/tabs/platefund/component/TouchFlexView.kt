/*
 * Stateless div builder that applies TouchFlexAttr, giving an empty block that takes up the free
 * space in a row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivView

/**
 * flex=1 的占位块，供 Row 内部分布。
 */
internal object TouchFlexView : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(TouchFlexAttr)
    }
}
