package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView

/** 意图: 导航栏标题文本，展示当前股票名称与代码
 * 输入: 当前页面上下文数据
 * 输出: 标题视图的构建函数
 * 定位: feature/stockdetail/pankou/page 的导航栏积木之一，用于管理标题文本展示
 * 关键逻辑: 样式由 attr 控制
 */
internal class NavBarTitleText(private val ctx: FenJiaDetailPage) : (TextView) -> Unit {
    /**
     * Only attaches the style; the text content itself is set inside the attr.
     */
    override fun invoke(p1: TextView) {
        // 意图：配置标题文本属性。
        // 输入：p1 TextView。
        // 输出：无。
        p1.apply { attr(NavBarTitleTextAttr(ctx)) }
    }
}
