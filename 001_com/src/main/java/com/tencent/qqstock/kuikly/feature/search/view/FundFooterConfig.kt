/*
 * Configures the results footer: FundFooterAttrConfig fills its info and tips text, and
 * FundFooterEventConfig makes a tap on the tips navigate and report.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.SearchContentFooterView

/**
 * 配置 Search 基金 - FooterView。
 */
internal class FundFooterConfig(
    private val view: CSearchFundView,
) : (SearchContentFooterView) -> Unit {
    override fun invoke(footer: SearchContentFooterView) {
        footer.attr(FundFooterAttrConfig(view))
        footer.event(FundFooterEventConfig(view))
    }
}
