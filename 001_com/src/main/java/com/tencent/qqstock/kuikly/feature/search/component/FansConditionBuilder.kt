/*
 * Content for a conditional view: adds one text view to the condition root and lets
 * FansTextBuilder style it for the same cell.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class FansConditionBuilder(private val ctx: SearchUserCellView) : (ConditionView) -> Unit {

    override fun invoke(root: ConditionView) {
        root.addText { FansTextBuilder(ctx)(this) }
    }
}
