/*
 * Sets the footer's info line from the number of loaded result managers and gives it a fixed tip
 * line.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.SearchContentFooterViewAttr

/**
 * 配置 Search 基金 - FooterView：attr。
 */
internal class FundFooterAttrConfig(
    private val view: CSearchFundView,
) : (SearchContentFooterViewAttr) -> Unit {
    override fun invoke(attr: SearchContentFooterViewAttr) {
        val resultSize = view.managers.size
        // At 50 or more results, e.g. 50, the info states how many are shown; below that, e.g. 12,
        // it says there is nothing more.
        attr.info = if (resultSize >= 50) {
            "仅展示 $resultSize 条搜索结果"
        } else {
            "没有更多了"
        }
        attr.tips = "去基金首页，帮你有方法的选择基金"
    }
}
