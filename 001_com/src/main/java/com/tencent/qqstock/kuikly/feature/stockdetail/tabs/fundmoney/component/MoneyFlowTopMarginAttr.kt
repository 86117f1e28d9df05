/*
 * Applies a fixed, unscaled top margin of 16, used to space the teach row from what comes above
 * it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.DivAttr

internal object MoneyFlowTopMarginAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.marginTop(16f)
    }
}
