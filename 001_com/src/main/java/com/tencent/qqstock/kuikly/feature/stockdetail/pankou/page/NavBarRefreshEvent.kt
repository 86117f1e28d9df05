package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.qqstock.kuikly.widget.refresh.RefreshButtonEvent

/** 意图: 顶部栏刷新按钮的事件回调
 * 输入: 页面上下文
 * 输出: RefreshButtonEvent 的回调配置
 * 定位: feature/stockdetail/pankou/page 的导航栏刷新交互
 * 关键逻辑: 仅设置刷新回调为页面 initData
 */
internal class NavBarRefreshEvent(private val ctx: FenJiaDetailPage) : (RefreshButtonEvent) -> Unit {
    /**
     * Only the click handler is set; a tap reloads the page data through NavBarRefreshClick.
     */
    override fun invoke(p1: RefreshButtonEvent) {
        // 意图：挂上点击回调，调用初始化。
        // 输入：p1 RefreshButtonEvent。
        // 输出：无。
        // 关键逻辑：1. 设置 handler；2. 调用 initData。
        p1.apply { onRefreshClick = NavBarRefreshClick(ctx) }
    }
}
