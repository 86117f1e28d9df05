/*
 * Registers the list's scroll handlers: CSearchFundViewBody1_7_3_2_1 records each scroll position,
 * and CSearchFundViewBody1_7_3_2_2 reports from that record once scrolling ends.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.ListEvent

internal class CSearchFundViewBody1_7_3_2(private val ctx: CSearchFundView) : (ListEvent) -> Unit {
    override fun invoke(it: ListEvent) {
        it.scroll(CSearchFundViewBody1_7_3_2_1(this.ctx))
        it.scrollEnd(CSearchFundViewBody1_7_3_2_2(this.ctx))
    }
}
