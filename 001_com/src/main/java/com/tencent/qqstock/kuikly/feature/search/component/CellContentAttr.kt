/*
 * Reusable row style kept as a function object; StockInfoRow passes it to attr so the row's
 * children sit side by side.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivAttr

/**
 * 表示“行”（横向布局）的属性
 * flexDirectionRow()：设置横向布局（元素按水平方向排列）；
 * alignSelfStretch()：行自身在交叉轴方向拉伸；
 * 作用：股票信息行（StockInfoRow）的布局。
 */
object CellRowAttr : (DivAttr) -> Unit {
    override fun invoke(target: DivAttr) {
        target.flexDirectionRow()
        target.alignSelfStretch()
    }
}
