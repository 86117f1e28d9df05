/*
 * Turns a div into a spacer that stretches to fill the remaining row space, by applying
 * RowFlexAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivView

/**
 * Row flex spacer.
 */
internal object RowFlexSpacer : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(RowFlexAttr)
    }
}
