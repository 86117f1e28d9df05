/*
 * Content for a conditional branch that adds one child view built by LoadingStateView, a centered
 * loading label.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

// 加载状态视图
internal class LoadingStateCondition(
    private val page: QSStockTipsSettingPage
) : (ConditionView) -> Unit {

    override fun invoke(vif: ConditionView) {
        vif.View(LoadingStateView(page = this.page))
    }
}
