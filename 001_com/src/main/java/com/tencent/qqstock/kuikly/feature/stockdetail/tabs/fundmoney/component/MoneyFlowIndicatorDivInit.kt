/*
 * Sizes the spacer between the row's two indicators by applying MoneyFlowIndicatorWidthAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.DivView

internal object MoneyFlowIndicatorDivInit : (DivView) -> Unit {
    override fun invoke(divider: DivView) {
        divider.attr(MoneyFlowIndicatorWidthAttr)
    }
}
