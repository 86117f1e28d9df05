package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

/** 意图: 导航栏刷新按钮点击后的回调
 * 输入: 页面上下文
 * 输出: 无
 * 定位: feature/stockdetail/pankou/page 的导航栏刷新行为
 * 关键逻辑: 调用页面 initData
 */
internal class NavBarRefreshClick(private val ctx: FenJiaDetailPage) : () -> Unit {
    /**
     * Refreshing reruns the page's full initData rather than a partial update.
     */
    override fun invoke() {
        // 意图：主动触发 initData。
        // 输入：无。
        // 输出：无。
        ctx.initData()
    }
}
