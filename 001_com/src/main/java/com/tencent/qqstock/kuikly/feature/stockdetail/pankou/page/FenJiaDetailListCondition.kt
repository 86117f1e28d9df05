/*
 * Builds the price-level list inside a conditional branch by handing the page to
 * FenJiaDetailListBlock, which fills the list view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.List

/**
 * 渲染分价列表
 */
internal class FenJiaDetailListCondition(
    private val page: FenJiaDetailPage
) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.List(FenJiaDetailListBlock(page))
    }
}
