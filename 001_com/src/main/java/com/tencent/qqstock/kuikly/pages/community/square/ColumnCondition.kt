/*
 * Fills a conditional branch with one column whose setup is handed to ColumnContent, passing along
 * the same host view and item.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem
import com.tencent.qqstock.kuikly.widget.basic.addColumn
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

/**
 * Column 渲染的条件分支。
 */
class ColumnCondition(
    private val ctx: SubjectComposeView,
    private val turnBean: SubjectItem
) : ((ConditionView) -> Unit) {
    override fun invoke(vif: ConditionView) {
        // ctx and turnBean are passed through unchanged, so ColumnContent reads the same item.
        vif.addColumn(com.tencent.qqstock.kuikly.pages.community.square.ColumnContent(ctx, turnBean))
    }
}
