/*
 * Builds the sheet body as a column that holds the broker list when brokers exist, and the
 * empty-menu state otherwise.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView

internal class BrokerSheetVifContent(
    private val sheet: BrokerSelectActionSheetView,
) : (DivView) -> Unit {
    override fun invoke(column: DivView) {
        column.attr(ColumnDirectionAttr)
        column.vif(HasBrokersCondition(sheet), BrokerSheetListBranchBuilder(sheet))
        // velse pairs with the vif just before it, so this order matters.
        column.velse(EmptyMenuStateBuilder(sheet))
    }
}
