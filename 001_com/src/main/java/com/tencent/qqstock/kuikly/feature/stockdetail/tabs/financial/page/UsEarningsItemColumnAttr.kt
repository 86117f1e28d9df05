/*
 * Style for a vertical column that takes up the leftover row space through flex_2(1f).
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.views.DivAttr

internal object UsEarningsItemColumnAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
        flexDirectionColumn()
        flex_2(1f)
    }
}
}
