/*
 * Fills one broker row's DivView as a column, adding a DividerVif block under
 * IndexNotZeroCondition and then a BrokerItemContainer for this row's model.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.a as divA
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.BrokerItemModel

internal class BrokerItemRowBuilder(
    private val index: Int,
    private val ctx: BrokerSelectActionSheetView,
    private val brokerItemModel: BrokerItemModel,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(ColumnDirectionAttr)
        // The row's position in the list decides this condition, so the list order sets which rows
        // get the block.
        view.a(IndexNotZeroCondition(index), DividerVif(ctx))
        view.divA(BrokerItemContainer(ctx, brokerItemModel))
    }
}
