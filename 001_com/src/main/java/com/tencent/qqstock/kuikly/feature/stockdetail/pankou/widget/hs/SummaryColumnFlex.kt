/*
 * Makes a plain view the stretching gap between key and value by applying SummaryColumnFlexAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivView

internal object SummaryColumnFlex : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(SummaryColumnFlexAttr)
    }
}
