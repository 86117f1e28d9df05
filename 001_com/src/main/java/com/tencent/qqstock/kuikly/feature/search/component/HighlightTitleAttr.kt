/*
 * Fills the highlight text from the owning cell's state: the stock name as title, the cell's input
 * for matching, heavy gray and text gear 5.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.qqstock.kuikly.feature.search.model.TextGearType

/**
 * 股票名称高亮文本属性
 * 标题为股票名称，按搜索输入高亮，普通文字使用主题深灰色；
 * flex(1f) 占满剩余空间，alignSelfStretch() 在交叉轴方向拉伸。
 */
class HighlightTitleAttr(private val ctx: SearchStockCellView) : (SearchResultHighlightTextAttr) -> Unit {
    override fun invoke(target: SearchResultHighlightTextAttr) {
        target.flex(1f)
        // Title stays null when the cell has no stock.
        target.title = ctx.attr.stock?.stockName
        target.input = ctx.attr.input
        target.normalColor = ctx.theme.heavyGray
        target.textGearType = TextGearType.GEAR5
        target.alignSelfStretch()
    }
}
