package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

/** 意图: 导航栏标题与行情区的布局
 * 输入: 无
 * 输出: Kuikly FlexBox 属性配置
 * 定位: feature/stockdetail/pankou/page 的导航栏样式
 * 关键逻辑: 横向排列与居中对齐
 */
internal class NavBarPriceBlockAttr : (DivAttr) -> Unit {
    /**
     * Lays the title and the price row side by side, centred vertically so their differing font
     * sizes line up.
     */
    override fun invoke(p1: DivAttr) {
        // 意图：设置横向排列
        // 输入：DivAttr 属性。
        // 输出：无直接返回，修改布局属性。
        // 关键逻辑：1. 水平方向；2. 垂直居中。
        p1.apply { flexDirectionRow() }
        p1.apply { alignItemsCenter() }
    }
}
