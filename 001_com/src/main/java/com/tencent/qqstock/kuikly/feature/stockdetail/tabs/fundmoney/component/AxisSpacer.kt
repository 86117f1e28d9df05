/*
 * An empty div that only applies AxisSpacerAttr and acts as the gap between the axis labels.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.DivView

internal object AxisSpacer : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(AxisSpacerAttr)
    }
}
