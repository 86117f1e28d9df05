/*
 * Predicate that reads the cell's showBottomDivider attribute afresh on every call.
 */
package com.tencent.qqstock.kuikly.feature.search.component

/** 底部分割线是否显示 */
internal class BottomDividerCondition(private val ctx: SearchStockCellView) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.attr.showBottomDivider
    }
}
