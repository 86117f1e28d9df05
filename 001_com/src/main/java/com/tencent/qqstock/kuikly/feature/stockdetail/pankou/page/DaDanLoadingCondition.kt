/*
 * Fills the big-order loading ConditionView with an activity indicator. Its size and style come
 * from DaDanLoadingIndicatorBuilder and DaDanLoadingIndicatorAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.ActivityIndicator

/** 大单加载中 ConditionView 的内容：显示 loading 指示器 */
internal class DaDanLoadingCondition(
    private val page: FenJiaDaDanPage,
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.ActivityIndicator(DaDanLoadingIndicatorBuilder(page))
    }
}
