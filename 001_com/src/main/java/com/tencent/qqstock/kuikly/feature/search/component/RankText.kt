/*
 * TextView builder used by RankTextCondition; the number and its colour come from the cell's index
 * through RankTextAttr.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.TextView

/**
 * 编号文本
 * 功能：为排名编号的文本设置属性（见 RankTextAttr）。
 */
class RankText(private val ctx: SearchStockCellView) : (TextView) -> Unit {
    override fun invoke(target: TextView) {
        target.attr(
            RankTextAttr(ctx)
        )
    }
}
