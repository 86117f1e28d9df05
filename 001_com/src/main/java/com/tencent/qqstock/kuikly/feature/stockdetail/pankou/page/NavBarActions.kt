package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.refresh.addRefreshButton

/** 意图: 导航栏内容容器
 * 输入: 当前页面上下文
 * 输出: 导航栏内容视图构建 lambda
 * 定位: feature/stockdetail/pankou/page 的导航栏分积木，用于组装导航栏内容
 * 关键逻辑: 依次加入信息区、股票标题与行情区、刷新按钮
 */
internal class NavBarActions(private val ctx: FenJiaDetailPage) : (DivView) -> Unit {
    /**
     * Children are added in the order they appear left to right in the row: info block, title and
     * price block, then the refresh button last so it sits at the far end.
     */
    override fun invoke(p1: DivView) {
        // 意图：搭建导航栏内容区域。
        // 输入：p1 当前容器。
        // 输出：无，通过视图 DSL 生效。
        // 关键逻辑：1. 布局；2. 信息区；3. 标题与行情区；4. 刷新按钮。
        p1.apply { attr(NavBarActionsAttr(ctx)) }
        // 意图：信息区
        p1.apply { View(BackButtonBuilder(ctx)) }
        // 意图：股票标题与行情区
        p1.apply { View(NavBarPriceBlock(ctx)) }
        // 意图：容器内含刷新按钮
        p1.apply { addRefreshButton(NavBarRefresh(ctx)) }
    }
}
