/*
 * Hooks the footer's tipsClicked event to FundFooterTipsClick, which jumps through the router and
 * then logs a custom report event.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.SearchContentFooterViewEvent

/**
 * 配置 Search 基金 - FooterView：event。
 */
internal class FundFooterEventConfig(
    private val view: CSearchFundView,
) : (SearchContentFooterViewEvent) -> Unit {
    override fun invoke(event: SearchContentFooterViewEvent) {
        event.tipsClicked(FundFooterTipsClick(view))
    }
}
