/*
 * Makes the empty-results view stretch across its parent and shows the hot stocks held in the fund
 * view's attr.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.SearchEmptyViewAttr

/**
 * 配置 Search 基金 - 空白页面：attr。
 */
internal class FundEmptyAttrConfig(
    private val view: CSearchFundView
) : (SearchEmptyViewAttr) -> Unit {
    override fun invoke(attr: SearchEmptyViewAttr) {
        attr.alignSelfStretch()
        attr.hotStocks = view.attr.hotStocks
    }
}
