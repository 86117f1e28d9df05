/*
 * Lays out the entrust list: a background attribute, one header view, then a loop in which
 * EntrustTabContent_1_1_2_3_1_3 supplies the items and EntrustOrderLoop builds each row.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * Entrust list with its header and order rows.
 */
internal class EntrustListBody(private val home: MockTradeHome): Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(EntrustTabRowBackgroundAttr(home))
        view.View(EntrustTabContent_1_1_2_3_1_2(home))
        view.vforIndex(EntrustTabContent_1_1_2_3_1_3(home), EntrustOrderLoop(home))
    }

}
