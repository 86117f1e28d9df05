package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

/**
 * UI: FenJiaDetailPage
 * Navigation bar sections
 * - 功能: 状态栏占位，高度=statusBarHeight
 * - 类型: View Attr
 */
internal class StatusBarHeightAttr(
    private val page: FenJiaDetailPage,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // Uses statusBarHeight unscaled, as supplied by pagerData, unlike the density-scaled
        // heights elsewhere.
        attr.height(page.pagerData.statusBarHeight)
    }
}
