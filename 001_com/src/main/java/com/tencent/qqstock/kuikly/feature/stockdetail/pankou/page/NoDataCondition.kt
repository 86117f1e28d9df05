/*
 * Renders the no-data hint as a plain view built by NoDataDivBlock, used when HasNoDataCondition
 * holds in the list.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

/**
 * 渲染无数据提示
 */
internal class NoDataCondition(
    private val page: FenJiaDetailPage
) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.View(NoDataDivBlock(page))
    }
}
