package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.views.DivAttr

/**
 * Lays the tab body out as a column.
 */
internal class FundTabBodyAttr : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.flexDirectionColumn()
    }
}
