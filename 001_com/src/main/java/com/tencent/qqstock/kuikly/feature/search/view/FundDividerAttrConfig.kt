/*
 * Sets the height of the trailing list divider to 24, passed through scaleForDensity on the fund
 * search view so the spacer scales with screen density.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 配置 Search 基金 - .vif() 列表尾部 Divider：attr。
 */
internal class FundDividerAttrConfig(
    private val view: CSearchFundView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(
            view.scaleForDensity(24f)
        )
    }
}
