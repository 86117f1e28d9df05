package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView

/**
 * UI: FenJiaDetailPage
 * Navigation bar sections
 * - 功能: statusBar 的 View 构建，只设置 Attr
 * - 类型: View Builder
 */
internal class StatusBarViewBuilder(
    private val page: FenJiaDetailPage,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        // Carries no children or events; it exists only to reserve vertical space.
        view.attr(StatusBarHeightAttr(page))
    }
}
