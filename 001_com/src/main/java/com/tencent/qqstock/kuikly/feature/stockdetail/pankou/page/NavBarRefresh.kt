package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.qqstock.kuikly.widget.refresh.RefreshButton

/** 意图: 顶部栏刷新按钮
 * 输入: 当前页面上下文，包含刷新动作
 * 输出: NavBar 刷新按钮的构建 lambda
 * 定位: feature/stockdetail/pankou/page 的导航栏分积木，用于管理刷新按钮的布局与行为
 * 关键逻辑: 记录按钮引用，绑定属性与事件
 */
internal class NavBarRefresh(private val ctx: FenJiaDetailPage) : (RefreshButton) -> Unit {
    /**
     * The button is stored on the page before styling so the page can reach it after the build.
     */
    override fun invoke(p1: RefreshButton) {
        // 意图：配置刷新按钮。
        // 输入：p1 RefreshButton。
        // 输出：无。
        // 关键逻辑：1. 保存引用到页面；2. 附加 attr；3. 接入事件。
        ctx.refreshButtonRef = p1
        p1.apply { attr(NavBarRefreshAttr(ctx)) }
        p1.apply { event(NavBarRefreshEvent(ctx)) }
    }
}
