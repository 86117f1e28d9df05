/*
 * Spacer that applies FlexOneAttr; DetailRowView places it between its two labels.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivView

/** 占位区域视图 */
internal object FlexOneView : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(FlexOneAttr)
    }
}
