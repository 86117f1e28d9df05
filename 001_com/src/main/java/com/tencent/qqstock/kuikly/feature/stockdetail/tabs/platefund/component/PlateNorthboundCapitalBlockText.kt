/*
 * Keeps only the shared view context and passes it to a new attr object on each invoke, adding no
 * attributes of its own.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextView

/** 资金块底部文本，属性由 [PlateNorthboundCapitalBlockTextAttr] 设置。 */
internal class PlateNorthboundCapitalBlockText(
    private val ctx: PlateMoneyFlowNorthboundView,
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(PlateNorthboundCapitalBlockTextAttr(ctx))
    }
}
