/*
 * Shared stateless attribute block that stacks a row's children vertically in a column.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.views.DivAttr

internal object EarningsRowColumnAttr : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
    }
}
