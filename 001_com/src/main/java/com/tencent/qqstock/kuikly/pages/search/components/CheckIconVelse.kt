package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.directives.ConditionView
/**
 * Else branch body paired with IconVif; shows the primary-colored icon.
 */
class CheckIconVelse(private val view: SearchRelatedFundCellView): (ConditionView) -> Unit {
    override fun invoke(branch: ConditionView) {
        com.tencent.qqstock.kuikly.widget.basic.addText(CheckIconTextInit(view))
    }
}
