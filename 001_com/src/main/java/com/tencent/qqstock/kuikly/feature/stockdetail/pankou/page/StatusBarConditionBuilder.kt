package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

/**
 * UI: FenJiaDetailPage
 * Navigation bar sections
 * - 功能: 状态栏占位 ConditionView：if (isIOS) { DivView { 高度=statusBarHeight } }
 * - 类型: Condition Builder
 */
internal class StatusBarConditionBuilder(
    private val page: FenJiaDetailPage,
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        // Runs only inside the vif branch, so the spacer is created only when the iOS condition
        // holds.
        vif.View(StatusBarViewBuilder(page))
    }
}
