/*
 * True while the cell's showBottomDivider attr is set, which defaults to true.
 */
package com.tencent.qqstock.kuikly.pages.search.components

class BottomDividerCondition(private val ctx: SearchStockCellView): () ->Boolean {
    override fun invoke(): Boolean = ctx.attr.showBottomDivider
}
