/*
 * Applies FundDividerAttrConfig to a DivView, so the trailing divider takes its scaled 24-unit
 * height from the fund view.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.DivView

/**
 * 配置 Search 基金 - .vif() 列表尾部 Divider。
 */
internal class FundDividerConfig(
    private val view: CSearchFundView,
) : (DivView) -> Unit {
    override fun invoke(div: DivView) {
        div.attr(FundDividerAttrConfig(view))
    }
}
