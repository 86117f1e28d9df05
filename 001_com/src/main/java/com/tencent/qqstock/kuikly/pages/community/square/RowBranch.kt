/*
 * Fills a condition branch with a single Row whose attributes and children are all built by
 * RowContent from the same context.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.layout.Row
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

/**
 * 生成 row
 */
internal class RowBranch(private val ctx: SubjectComposeView) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.run {
            Row(RowContent(ctx))
        }
    }
}
