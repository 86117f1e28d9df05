/*
 * Fills the third list branch with three children in order: one row per FundLoopCount entry built
 * by FundLoopItem, then the results footer, then the bottom spacer.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.search.component.searchContentFooterView

/**
 * 配置 Search 基金 - 搜索结果 - Item 循环，搜索结果 Footer，列表尾部 Divider。
 */
internal class FundElseIfBlock(
    private val view: CSearchFundView
) : (ConditionView) -> Unit {
    override fun invoke(condition: ConditionView) {
        // Rows are added first, so the footer and spacer always follow the last result.
        condition.vforIndex(FundLoopCount(view), FundLoopItem(view))
        condition.searchContentFooterView(
            FundFooterConfig(view)
        )
        // 底部空白占位
        condition.View(FundDividerConfig(view))
    }
}
