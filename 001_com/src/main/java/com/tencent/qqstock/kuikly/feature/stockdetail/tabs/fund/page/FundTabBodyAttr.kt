package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.views.DivAttr

/**
 * Lays the tab body out as a column (the body's first attr, as the page's body set it).
 */
internal class FundTabBodyAttr : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.flexDirectionColumn()
    }
}
