package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.directives.ConditionView
/**
 * Else-branch body for a stock not yet added; builds the add icon through QSText.
 */
class AddIconVelse(private val ctx: SearchStockCellView): (ConditionView)->Unit {
    override fun invoke(view: ConditionView) {
        com.tencent.qqstock.kuikly.widget.basic.addText(AddIconText(ctx))
    }
}
