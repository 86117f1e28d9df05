/*
 * Supplies the content of the fenjia empty-state ConditionView by passing that view to the page,
 * which builds it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.directives.ConditionView

/** 分价表空 ConditionView 的内容构建器 */
internal class FenjiaEmptyViewBuilder(
    private val page: FenJiaDaDanPage,
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        page.buildFenjiaEmptyView(vif)
    }
}
