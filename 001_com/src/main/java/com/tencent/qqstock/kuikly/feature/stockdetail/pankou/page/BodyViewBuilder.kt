/*
 * Builds the page body by applying the root attributes, then the navigation bar, then the content
 * area, so the bar is added before the content.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * UI: FenJiaDetailPage
 * - 功能: body：导航栏 + bodyInner
 */
internal class BodyViewBuilder(
    private val page: FenJiaDetailPage,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(FenJiaDetailRootAttr(page))

        // 导航栏（标题返回栏）
        with(page) { view.buildNavigationBar() }
        // bodyInner: 内容区域
        view.View(BodyInnerViewBuilder(page))
    }
}
