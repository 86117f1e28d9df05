package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView

/** 意图: 顶部栏涨跌额文本
 * 输入: 页面状态中的价格变化
 * 输出: NavBar 涨跌额视图构建 lambda
 * 定位: feature/stockdetail/pankou/page 的导航栏分积木，用于管理涨跌额展示
 * 关键逻辑: 样式由 attr 控制
 */
internal class NavBarPriceChangeText(private val ctx: FenJiaDetailPage) : (TextView) -> Unit {
    /**
     * Only attaches the style; the change amount text and colour come from the attr.
     */
    override fun invoke(p1: TextView) {
        // 意图：配置涨跌额文本属性。
        // 输入：p1 TextView。
        // 输出：无。
        p1.apply { attr(NavBarPriceChangeAttr(ctx)) }
    }
}
