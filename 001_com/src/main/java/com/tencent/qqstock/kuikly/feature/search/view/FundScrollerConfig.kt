/*
 * Sets up the scroller that hosts the empty-results view with shared layout attr and a drag-aware
 * scroll handler. The empty view inside it is configured with hot stocks and click reporting.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.ScrollerView
import com.tencent.qqstock.kuikly.feature.search.component.searchEmptyView

/**
 * 配置 Search 基金 - scroller。
 */
internal class FundScrollerConfig(
    private val view: CSearchFundView,
) : (ScrollerView<*, *>) -> Unit {
    override fun invoke(scroller: ScrollerView<*, *>) {
        scroller.attr(FundScrollerAttrConfig)
        scroller.event(FundScrollerEventConfig(view))
        scroller.searchEmptyView(
            FundEmptyConfig(view),
        )
    }
}
