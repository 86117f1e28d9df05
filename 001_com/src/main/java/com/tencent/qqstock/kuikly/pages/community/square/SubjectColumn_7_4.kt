/*
 * Body of the velseif branch in SubjectColumn_7's chain. It adds a single View, and
 * SubjectColumn_7_4_1 fills that View from ctx.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class SubjectColumn_7_4(
    private val ctx: SubjectComposeView,
) : (ConditionView) -> Unit {
    override fun invoke(`$this`: ConditionView) {
                 `$this`.View(SubjectColumn_7_4_1(ctx))
    }
}
