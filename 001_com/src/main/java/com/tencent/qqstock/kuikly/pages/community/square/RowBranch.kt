package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.shared.widget.Row

/**
 * 生成 row
 */
internal class RowBranch(private val ctx: SubjectComposeView) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.run {
            // Each row builds its own RowContent, which picks the if or else-if branch for this
            // item.
            Row(RowContent(ctx))
        }
    }
}
