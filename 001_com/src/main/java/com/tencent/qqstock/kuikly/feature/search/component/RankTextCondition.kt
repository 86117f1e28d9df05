/*
 * Content of a condition view: when that branch renders, it adds one text built by RankText
 * showing the cell's rank number.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 编号文本条件渲染
 * 在条件视图中添加编号文本（RankText）。
 */
class RankTextCondition(private val ctx: SearchStockCellView) : (ConditionView) -> Unit {
    override fun invoke(target: ConditionView) {
        target.addText(init = RankText(ctx))
    }
}
