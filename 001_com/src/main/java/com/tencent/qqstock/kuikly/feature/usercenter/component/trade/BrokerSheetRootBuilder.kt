/*
 * Sets up the sheet's outer column: flex column attributes, a CloseEventConfig for its events,
 * then BrokerSheetContentBuilder handed to a.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.a

internal class BrokerSheetRootBuilder(
    private val ctx: BrokerSelectActionSheetView,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(ColumnFlexAttr)
        view.event(CloseEventConfig(ctx))
        view.a(BrokerSheetContentBuilder(ctx))
    }
}
