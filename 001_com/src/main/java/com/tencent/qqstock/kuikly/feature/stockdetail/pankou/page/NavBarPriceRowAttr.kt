package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/** 意图: 顶栏行情数据区的布局样式
 * 输入: 当前页面上下文
 * 输出: DivAttr 横向布局配置
 * 定位: feature/stockdetail/pankou/page 的顶栏行情布局
 * 关键逻辑: 主轴横向排列 + 垂直居中，顶部留出边距
 */
internal class NavBarPriceRowAttr(private val ctx: FenJiaDetailPage) : (DivAttr) -> Unit {
    /**
     * The 2f top margin is density scaled, matching the outer container's spacing.
     */
    override fun invoke(p1: DivAttr) {
        // 意图：设置价格文本行的布局。
        // 输入：p1 DivAttr。
        // 输出：无。
        // 关键逻辑：1. 横向排列；2. 垂直居中；3. 顶部边距。
        p1.apply { flexDirectionRow() }
        p1.apply { alignItemsCenter() }
        p1.apply { marginTop(ctx.scaleForDensity(2f)) }
    }
}
