package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.ScrollParams

internal class CSearchFundViewBody1_7_3_2_2(private val ctx: CSearchFundView) : (ScrollParams) -> Unit {
    override fun invoke(it: ScrollParams) {
        // Uses the last params recorded while scrolling, not the scroll-end event's own
        this.ctx.listScrollParams?.let {
            // The manager tab never triggers a browse report. If no scroll was recorded, nothing
            // is reported either.
            if (!(this.ctx.attr.curItemConfig.title == "基金经理")) {
                this.ctx.reportAddStockBrow(it)
            }
        }
    }
}
