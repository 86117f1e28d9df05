package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/** 意图: 导航栏内容容器的布局属性
 * 输入: 当前页面上下文
 * 输出: DivAttr 布局配置
 * 定位: feature/stockdetail/pankou/page 的导航栏样式
 * 关键逻辑: 横向排列、垂直居中与顶部边距
 */
internal class NavBarActionsAttr(private val ctx: FenJiaDetailPage) : (DivAttr) -> Unit {
    /**
     * Row direction with centred cross axis keeps the info, title and button blocks on one line;
     * the top margin is scaled for density like the other spacing.
     */
    override fun invoke(p1: DivAttr) {
        // 意图：定义容器布局，主轴横向。
        // 输入：p1 当前属性。
        // 输出：无，完成布局设置。
        // 关键逻辑：1. 设定横向；2. 对齐居中；3. 顶部边距。
        p1.apply { flexDirectionRow() }
        // 意图：垂直居中对齐
        p1.apply { alignItemsCenter() }
        // 意图：距离顶部
        p1.apply { marginTop(ctx.scaleForDensity(2f)) }
    }
}
