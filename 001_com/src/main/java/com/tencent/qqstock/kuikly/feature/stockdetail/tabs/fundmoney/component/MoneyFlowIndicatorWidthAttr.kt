/*
 * Sets a fixed, unscaled width of 40, used for the spacer between the indicators.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.DivAttr

internal object MoneyFlowIndicatorWidthAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(40f)
    }
}
