package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

/**
 * UI: FenJiaDetailPage
 * Navigation bar sections
 * - 功能: 状态栏占位的 vif 条件：是否为 iOS
 * - 类型: Condition
 */
internal class IsIosProvider(
    private val page: FenJiaDetailPage,
) : () -> Boolean {
    /**
     * Read on each evaluation, so the spacer follows pagerData.isIOS.
     */
    override fun invoke(): Boolean = page.pagerData.isIOS
}
